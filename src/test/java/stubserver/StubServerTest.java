package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import static org.junit.Assert.*;

/** The server stand-in over plain HTTP: tokens, Hydra paging, and state that follows what was posted. */
public class StubServerTest {
    private static String base;
    private final HttpClient client = HttpClient.newHttpClient();
    private int status;

    @BeforeClass public static void startServer() { base = StubServer.start(); }
    @AfterClass public static void stopServer() { StubServer.stop(); }

    private JsonObject call(String method, String path, String token, String json) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json")
                .method(method, json == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(json));
        if (token != null) b.header("Authorization", "Bearer " + token);
        HttpResponse<String> r = client.send(b.build(), HttpResponse.BodyHandlers.ofString());
        status = r.statusCode();
        return r.body().isEmpty() ? null : JsonParser.parseString(r.body()).getAsJsonObject();
    }

    private JsonObject signIn(String user, String password) throws Exception {
        return call("POST", "oauth/v2/token", null, "{\"grant_type\":\"password\",\"username\":\"" + user + "\",\"password\":\"" + password + "\"}");
    }

    @Test public void tokensArePasswordCheckedExpireAndRefresh() throws Exception {
        signIn("anna@example.com", "wrong");
        assertEquals(400, status);
        JsonObject tokens = signIn("anna@example.com", "anna-pass-1");
        String access = tokens.get("access_token").getAsString();
        assertEquals("Anna", call("GET", "api/users/me", access, null).get("first_name").getAsString());

        StubServer.expireTokens();
        call("GET", "api/users/me", access, null);
        assertEquals(401, status);
        JsonObject renewed = call("POST", "oauth/v2/token", null,
                "{\"grant_type\":\"refresh_token\",\"refresh_token\":\"" + tokens.get("refresh_token").getAsString() + "\"}");
        call("GET", "api/users/me", renewed.get("access_token").getAsString(), null);
        assertEquals(200, status);
    }

    @Test public void collectionsPageAndPostsChangeWhatIsReadBack() throws Exception {
        String ben = signIn("ben@example.com", "ben-pass-2").get("access_token").getAsString();
        JsonObject first = call("GET", "api/posts?itemsPerPage=2", ben, null);
        assertEquals(2, first.getAsJsonArray("hydra:member").size());
        String next = first.getAsJsonObject("hydra:view").get("hydra:next").getAsString();
        JsonObject second = call("GET", next.substring(1), ben, null);
        assertEquals(first.get("hydra:totalItems").getAsInt() - 2, second.getAsJsonArray("hydra:member").size());

        JsonObject post = call("GET", "api/posts/2", ben, null);
        assertFalse(post.get("is_liked_by_you").getAsBoolean());
        call("POST", "api/posts/2/likes", ben, null);
        call("POST", "api/posts/2/comments", ben, "{\"body\":\"Practice every day\"}");
        JsonObject after = call("GET", "api/posts/2", ben, null);
        assertTrue(after.get("is_liked_by_you").getAsBoolean());
        assertEquals(post.get("likes_count").getAsInt() + 1, after.get("likes_count").getAsInt());
        assertEquals(post.get("comments_count").getAsInt() + 1, after.get("comments_count").getAsInt());
        assertEquals("Practice every day", call("GET", "api/posts/2/comments", ben, null)
                .getAsJsonArray("hydra:member").get(0).getAsJsonObject().get("body").getAsString());
    }
}
