/*
 * Stand-in for the app's REST server: the routing table of the endpoints the app's Retrofit
 * services call (com.evrinex.data.EvrinexService, UnauthorizedEvrinexService, CompanyAuthAPI,
 * CompanySignUpAPI, FeedAPI, LearningProgramsAPI, TorveFenAPI, CytaTixAPI, SalesScriptAPI,
 * EnrollmentAPI, the to-do API), each computed from the request and the store in StubServer.
 */
package stubserver;

import com.google.gson.*;
import stubserver.StubServer.Http;
import stubserver.StubServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.stream.Collectors;

import static stubserver.StubServer.*;

final class Routes {
    private Routes() { }

    static void install(StubServer s) {
        auth(s);
        users(s);
        communities(s);
        posts(s);
        tasks(s);
        learning(s);
        library(s);
        contacts(s);
        chats(s);
        misc(s);
        files(s);
    }

    static List<JsonObject> where(StubServer s, String table, java.util.function.Predicate<JsonObject> p) {
        return s.t(table).stream().filter(p).collect(Collectors.toList());
    }

    static JsonObject ok() { return new JsonObject(); }

    static JsonObject userOf(StubServer s, String idOrIri) { return s.need("users", idOrIri); }

    // ---- config, translations, tokens, sign-up, password recovery ----

    static void auth(StubServer s) {
        s.open("GET", "api/public/config", r -> s.seed.get("config"));
        s.open("GET", "api/public/companies/{id}/config", r -> s.seed.get("config"));
        s.on("GET", "api/config", r -> s.seed.get("config"));
        s.open("GET", "api/public/translation/catalogue/{lang}", r -> {
            JsonObject cats = s.seed.getAsJsonObject("catalogues");
            String lang = cats.has(r.p("lang")) ? r.p("lang") : cats.keySet().iterator().next();
            JsonObject c = cats.getAsJsonObject(lang).deepCopy();
            c.addProperty("locale", r.p("lang"));
            return c;
        });
        Handler token = r -> {
            JsonObject b = r.b();
            String grant = any(b, "grant_type", "grantType");
            if ("password".equals(grant)) {
                String name = any(b, "username", "userName", "email"), pass = any(b, "password");
                for (JsonObject u : s.t("users"))
                    if (name != null && name.equalsIgnoreCase(str(u, "email")) && Objects.equals(pass, str(u, "password"))
                            && (r.p("company") == null || memberOf(u, r.p("company")))) {
                        // Signing in to a company makes it the user's active one.
                        if (r.p("company") != null) u.addProperty("company_id", r.p("company"));
                        return s.issueTokens(u, r);
                    }
                throw new Http(400, "invalid_grant: Invalid username and password combination.");
            }
            if ("refresh_token".equals(grant)) {
                Long uid = s.refreshTokens.remove(any(b, "refresh_token", "refreshToken"));
                if (uid == null) throw new Http(400, "invalid_grant: Invalid refresh token.");
                return s.issueTokens(s.find("users", String.valueOf(uid)), r);
            }
            throw new Http(400, "unsupported_grant_type: " + grant);
        };
        s.open("POST", "oauth/v2/token", token);
        s.open("POST", "oauth/v2/token/{company}", token);
        s.on("GET", "api/logout", r -> { s.sessions.remove(r.token); return null; });
        s.on("POST", "api/akamai/logout", r -> null);
        s.open("POST", "api/public/companies/by_email", r -> {
            List<JsonObject> users = where(s, "users", u -> String.valueOf(any(r.b(), "email")).equalsIgnoreCase(str(u, "email")));
            return s.col(r, where(s, "companies", c -> users.stream().anyMatch(u -> memberOf(u, str(c, "id")))));
        });
        // The web sign-in page (the app's WebView opens the base URL): its form answers with a page
        // that goes on to a URL carrying access_tkn and refresh_tkn, which the app picks up.
        s.open("GET", "", r -> html("<html><body><h1>Sign in</h1><form method=\"post\" action=\"" + s.base + "oauth/web/login\">"
                + "<input name=\"username\" type=\"email\"><input name=\"password\" type=\"password\"><button type=\"submit\">Sign in</button></form></body></html>"));
        // The privacy policy and the terms the app's legal links open (the config's privacy_policy_page_path).
        s.open("GET", "privacy", r -> html("<html><body><h1>Privacy policy</h1><p>How the company keeps and uses your data.</p></body></html>"));
        s.open("GET", "terms", r -> html("<html><body><h1>Terms of use</h1><p>The terms under which you use the app.</p></body></html>"));
        s.open("POST", "oauth/web/login", r -> {
            String name = any(r.b(), "username"), pass = any(r.b(), "password");
            for (JsonObject u : s.t("users"))
                if (name != null && name.equalsIgnoreCase(str(u, "email")) && Objects.equals(pass, str(u, "password"))) {
                    JsonObject t = s.issueTokens(u, r);
                    String next = s.base + "oauth/web/done?access_tkn=" + str(t, "access_token") + "&refresh_tkn=" + str(t, "refresh_token");
                    return html("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + next + "\"></head><body><a href=\"" + next + "\">Continue</a></body></html>");
                }
            return html("<html><body><p>Invalid username and password combination.</p><a href=\"" + s.base + "\">Back</a></body></html>");
        });
        s.open("POST", "api/public/recover_password", r -> {
            String email = any(r.b(), "email");
            if (where(s, "users", u -> String.valueOf(email).equalsIgnoreCase(str(u, "email"))).isEmpty()) throw new Http(404, "No user with this email");
            JsonObject o = new JsonObject();
            o.addProperty("email", email);
            o.addProperty("message", "A reset link has been sent to " + email);
            s.insert("password_resets", o.deepCopy(), true);
            return o;
        });
        s.open("POST", "api/public/c/{company}/recover_password", r -> {
            JsonObject reset = new JsonObject();
            reset.addProperty("email", any(r.b(), "email"));
            reset.addProperty("company_id", r.p("company"));
            s.insert("password_resets", reset, true);
            return null;
        });
        s.open("GET", "api/public/change_password/{token}/info", r -> {
            JsonObject reset = s.need("password_resets", r.p("token"));
            if (expired(reset)) throw new Http(400, "The link has expired");
            return s.out(s.need("companies", str(reset, "company_id")), r);
        });
        s.open("POST", "api/public/change_password/{token}", r -> {
            JsonObject reset = s.need("password_resets", r.p("token"));
            if (expired(reset)) throw new Http(400, "The link has expired");
            s.t("password_resets").remove(reset);
            for (JsonObject u : s.t("users"))
                if (String.valueOf(str(reset, "email")).equalsIgnoreCase(str(u, "email"))) {
                    u.addProperty("password", any(r.b(), "password"));
                    return s.issueTokens(u, r);
                }
            throw new Http(404, "User not found");
        });
        s.open("GET", "api/public/sign-up/config", r -> {
            if (r.q("invitation") == null) return s.seed.get("sign_up_config");
            // The invitation is answered with its status (pending, expired, completed): the app tells an old link by it.
            JsonObject inv = s.need("invitations", r.q("invitation"));
            JsonObject o = new JsonObject();
            o.add("invitation", s.out(inv, r));
            return o;
        });
        s.open("POST", "api/public/sign-up/invitation/{uuid}", r -> {
            JsonObject inv = s.need("invitations", r.p("uuid")), b = r.b();
            if (!"pending".equals(str(inv, "status"))) throw new Http(400, "Invitation already used");
            if (!Objects.equals(any(b, "password_first"), any(b, "password_second"))) throw new Http(422, "Passwords do not match");
            inv.addProperty("status", "completed");
            return s.issueTokens(newUser(s, str(inv, "email"), any(b, "first_name"), any(b, "last_name"), any(b, "password_first"), str(inv, "company_uuid")), r);
        });
        s.open("POST", "api/public/sign-up", r -> {
            JsonObject fields = new JsonObject();
            JsonElement body = r.bodyElement();
            if (body.isJsonArray()) for (JsonElement f : body.getAsJsonArray()) {
                JsonObject fo = f.getAsJsonObject();
                fields.add(String.valueOf(any(fo, "name", "key", "field")), fo.get("value"));
            } else if (body.isJsonObject()) fields = body.getAsJsonObject();
            String email = any(fields, "email");
            if (email == null || !where(s, "users", u -> email.equalsIgnoreCase(str(u, "email"))).isEmpty()) throw new Http(422, "Email is empty or taken");
            JsonObject u = newUser(s, email, any(fields, "first_name"), any(fields, "last_name"), any(fields, "password_first", "password", "plainPassword"), str(s.t("companies").get(0), "id"));
            u.addProperty("is_email_verified", false);
            verificationMail(s, email);
            return s.issueTokens(u, r);
        });
        s.open("GET", "email/verify/{token}", r -> {
            String to = str(s.need("mails", r.p("token")), "to");
            for (JsonObject u : s.t("users")) if (to.equalsIgnoreCase(str(u, "email"))) u.addProperty("is_email_verified", true);
            return html("<html><body><p>Your e-mail address is confirmed.</p></body></html>");
        });
        s.open("POST", "api/sso/login", r -> {
            JsonObject sso = s.need("sso_tokens", String.valueOf(Optional.ofNullable(r.q("sso_token")).orElse(any(r.b(), "token", "sso_token"))));
            s.t("sso_tokens").remove(sso);
            return s.issueTokens(s.need("users", str(sso, "user_id")), r);
        });
        s.open("POST", "api/public/notifications/stat/push", r -> {
            for (JsonElement d : arr(r.b(), "data")) s.insert("push_stats", d.getAsJsonObject(), true);
            return null;
        });
        s.open("PUT", "api/streams/{stream}/record", r -> { s.insert("analytics", r.b(), true); return null; });
    }

    /** Whether the user belongs to the company: the seed lists a user's companies in _companies, else the one company_id. */
    static boolean memberOf(JsonObject u, String company) {
        return Objects.equals(company, str(u, "company_id")) || (u.has("_companies") && arr(u, "_companies").contains(new JsonPrimitive(company)));
    }

    /** A reset link whose expires_at has passed. */
    static boolean expired(JsonObject reset) {
        String at = str(reset, "expires_at");
        return at != null && java.time.OffsetDateTime.parse(at).toInstant().isBefore(java.time.Instant.now());
    }

    static Raw html(String page) { return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8)); }

    /** The mail asking to confirm an e-mail address: its link, opened in a browser, confirms it. */
    static void verificationMail(StubServer s, String to) {
        String token = UUID.randomUUID().toString();
        s.insert("mails", obj("uuid", token, "to", to, "link", s.base + "email/verify/" + token), true);
    }

    static JsonObject newUser(StubServer s, String email, String first, String last, String password, String company) {
        JsonObject u = s.t("users").get(0).deepCopy();
        for (String k : new String[]{"id", "@id", "avatar", "cover", "_config", "mark_types", "external_id", "last_login", "level", "kpi", "greeting_text", "_companies"}) u.remove(k);
        u.addProperty("email", email);
        u.addProperty("first_name", first);
        u.addProperty("last_name", last);
        u.addProperty("full_name", first + " " + last);
        u.addProperty("password", password);
        u.addProperty("company_id", company);
        u.addProperty("scores", 0);
        u.addProperty("is_rules_agreed", false);
        s.insert("users", u, false);
        return u;
    }

    // ---- the signed-in user, profiles, devices, settings, companies ----

    static void users(StubServer s) {
        s.on("GET", "api/users/me", r -> s.out(r.me, r));
        s.on("GET", "api/users/me/profile", r -> {
            // _locale names the language the user picked: it becomes the profile's language.
            String locale = r.q("_locale");
            if (locale != null && !where(s, "languages", l -> locale.equals(str(l, "lang_code"))).isEmpty()) r.me.addProperty("lang_code", locale);
            return s.out(r.me, r);
        });
        s.on("PUT", "api/users/me/profile", r -> {
            merge(r.me, r.b());
            r.me.addProperty("full_name", str(r.me, "first_name") + " " + str(r.me, "last_name"));
            return s.out(r.me, r);
        });
        s.on("POST", "api/users/me/avatar/{id}/save", r -> { r.me.addProperty("avatar", str(s.need("files", r.p("id")), "url")); return s.out(r.me, r); });
        s.on("POST", "api/users/me/cover/{id}/save", r -> { r.me.addProperty("cover", str(s.need("files", r.p("id")), "url")); return s.out(r.me, r); });
        s.on("POST", "api/users/me/rules_agree", r -> { r.me.addProperty("is_rules_agreed", true); return null; });
        s.on("POST", "api/users/resend-email-verification-email", r -> { verificationMail(s, str(r.me, "email")); return null; });
        s.on("POST", "api/users/me/deletion-request", r -> { r.me.addProperty("deletion_requested_at", now()); return null; });
        s.on("PUT", "api/users/me/change_password", r -> {
            JsonObject b = r.b();
            String current = any(b, "current_password", "old_password", "oldPassword", "currentPassword");
            if (current != null && !current.equals(str(r.me, "password"))) throw new Http(400, "The current password is wrong");
            // The app sends the new password twice, as {"first": ..., "second": ...}.
            JsonObject np = b.has("new_password") && b.get("new_password").isJsonObject() ? b.getAsJsonObject("new_password") : new JsonObject();
            String first = any(np, "first"), second = any(np, "second");
            if (first == null || first.isEmpty()) throw new Http(400, "new_password: This value should not be blank.");
            if (!first.equals(second)) throw new Http(400, "new_password: The password fields must match.");
            r.me.addProperty("password", first);
            return null;
        });
        s.on("GET", "api/users/me/config-parameters", r -> s.col(r, jsonList(arr(r.me, "_config"))));
        s.on("PUT", "api/users/me/config-parameters", r -> {
            JsonArray cfg = arr(r.me, "_config");
            JsonElement body = r.b().has("parameters") ? r.b().get("parameters") : r.bodyElement();
            List<JsonObject> changes = body.isJsonArray() ? jsonList(body.getAsJsonArray()) : Collections.singletonList(r.b());
            for (JsonObject c : changes) {
                String name = any(c, "name", "key", "parameter");
                for (Iterator<JsonElement> it = cfg.iterator(); it.hasNext(); )
                    if (name != null && name.equals(any(it.next().getAsJsonObject(), "name", "key", "parameter"))) it.remove();
                cfg.add(c);
            }
            return null;
        });
        s.on("GET", "api/users/me/notification_preferences", r -> s.seed.get("notification_preferences"));
        s.on("PUT", "api/users/me/notification_preferences", r -> { s.seed.add("notification_preferences", r.bodyElement()); return r.bodyElement(); });
        s.on("POST", "api/users/me/devices", r -> {
            s.t("devices").removeIf(d -> Objects.equals(str(d, "firebaseToken"), any(r.b(), "firebaseToken")));
            JsonObject d = r.b();
            d.addProperty("user_id", r.meId());
            s.insert("devices", d, false);
            return null;
        });
        s.on("POST", "api/users/me/devices/unset_firebase_token", r -> {
            s.t("devices").removeIf(d -> Objects.equals(str(d, "firebaseToken"), any(r.b(), "firebaseToken")));
            return null;
        });
        s.on("GET", "api/users/me/languages", r -> s.col(r, s.t("languages")));
        s.on("GET", "api/users/me/companies", r -> {
            for (JsonObject c : s.t("companies")) c.addProperty("is_current", Objects.equals(str(c, "id"), str(r.me, "company_id")));
            return s.col(r, where(s, "companies", c -> memberOf(r.me, str(c, "id"))));
        });
        s.on("POST", "api/users/me/companies/{company}/switch", r -> {
            // A company signed into with a password asks for it again; a SAML one has its own web sign-in next.
            if (!"saml".equals(any(r.b(), "auth_method")) && !Objects.equals(any(r.b(), "password"), str(r.me, "password")))
                throw new Http(400, "invalid_grant: Wrong password");
            s.need("companies", r.p("company"));
            if (!memberOf(r.me, r.p("company"))) throw new Http(403, "Not a member of this company");
            r.me.addProperty("company_id", r.p("company"));
            return s.issueTokens(r.me, r);
        });
        s.on("GET", "api/users/{id}/profile", r -> s.out(userOf(s, r.p("id")), r));
        s.on("POST", "api/users/{id}/mark/{type}", r -> { mark(userOf(s, r.p("id")), r.p("type"), true); return null; });
        s.on("DELETE", "api/users/{id}/mark/{type}", r -> { mark(userOf(s, r.p("id")), r.p("type"), false); return null; });
        s.on("GET", "api/users/me/teammates-for-new-conversation", r -> s.col(r, others(s, r)));
        s.on("GET", "api/users/me/todos/personal/targets/users", r -> s.col(r, others(s, r)));
        s.on("GET", "api/users/me/users/linkable-for-contacts", r -> s.col(r, where(s, "users", u ->
                u != r.me && s.t("contacts").stream().noneMatch(c -> Objects.equals(str(c, "related_user_id"), key(u))))));
        s.on("GET", "api/users/{id}/badges/available", r -> s.col(r, s.t("badges")));
        s.on("GET", "api/badges/{id}/users", r -> s.col(r, members(s, arr(s.need("badges", r.p("id")), "_unlocked_by"))));
        s.on("GET", "api/communities/{id}/participants", r -> s.col(r, members(s, arr(s.need("communities", r.p("id")), "_members"))));
        s.on("GET", "api/posts/{id}/participants", r -> {
            JsonArray ids = new JsonArray();
            for (JsonElement c : arr(s.need("posts", r.p("id")), "communities")) ids.addAll(arr(s.need("communities", c.getAsString()), "_members"));
            return s.col(r, members(s, ids));
        });
        s.on("GET", "api/user_tasks/{id}/participants", r -> { s.need("user_tasks", r.p("id")); return s.col(r, s.t("users")); });
        s.on("GET", "api/users/{id}/widgets", r -> {
            // A widget placed at some locations shows only there (location[] names the screen's); one placed nowhere shows everywhere.
            List<String> at = r.q.remove("location[]");
            r.q.putIfAbsent("itemsPerPage", Collections.singletonList("100")); // a screen's widgets come in one answer
            return s.col(r, widgets(s, userOf(s, r.p("id"))).stream()
                    .filter(w -> at == null || !w.has("location") || matches(w.get("location"), at)).collect(Collectors.toList()));
        });
        s.on("GET", "api/users/me/rewards", r -> {
            // earned=true|false: the rewards received, or those still open.
            List<String> earned = r.q.remove("earned");
            return s.col(r, where(s, "rewards", w -> earned == null || earned.get(0).equals(String.valueOf(w.has("received") && w.get("received").getAsBoolean()))));
        });
        s.on("GET", "api/users/me/rewards/companies", r -> s.col(r, s.t("companies")));
        s.on("GET", "api/rewards/{uuid}/user/{user}/progress_details", r -> s.out(s.need("rewards", r.p("uuid")), r));
    }

    /** The level groups a level widget shows for one user. */
    static List<JsonObject> levelGroups(StubServer s, String widget, JsonObject user) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement g : s.seed.getAsJsonArray("level_groups"))
            if (widget.equals(str(g.getAsJsonObject(), "widget_id")) && Objects.equals(key(user), str(g.getAsJsonObject(), "user_id"))) groups.add(g.getAsJsonObject());
        return groups;
    }

    /** A downline page with the Hydra search template naming the fields it can be filtered by. */
    static JsonObject searchable(JsonObject page, Req r) {
        page.add("hydra:search", obj("@type", "hydra:IriTemplate", "hydra:template", "/" + r.path + "{?search,enroller_name[],enroller_highest_level[],user_highest_level[]}"));
        return page;
    }

    /** The members below an upline in one dashboard item or attribute (any widget when widget is null). */
    static List<JsonObject> downline(StubServer s, String widget, JsonObject upline, String item) {
        return where(s, "dashboard_users", d -> (widget == null || widget.equals(str(d, "widget_id")))
                && Objects.equals(key(upline), str(d, "upline_id")) && arr(d, "items").contains(new JsonPrimitive(item)));
    }

    /** Widgets whose data follows the store: the user's badges, open to-dos and communities. */
    static List<JsonObject> widgets(StubServer s, JsonObject user) {
        JsonElement uid = user.get("id");
        for (JsonObject w : s.t("widgets")) {
            JsonObject d = w.getAsJsonObject("data");
            switch (String.valueOf(str(w, "type"))) {
                case "ext.badge.widget":
                    d.add("badges", GSON.toJsonTree(s.t("badges")));
                    d.addProperty("badgesCount", s.t("badges").size());
                    d.addProperty("userBadgeCount", where(s, "badges", b -> arr(b, "_unlocked_by").contains(uid)).size());
                    d.addProperty("user", "@ref:users:" + uid);
                    break;
                case "widget.to_do":
                    d.add("items", GSON.toJsonTree(where(s, "todos", t -> "new".equals(str(t, "status")) || "sent".equals(str(t, "status")))));
                    break;
                case "widget.user_communities":
                    d.add("communities", GSON.toJsonTree(where(s, "communities", c -> arr(c, "_members").contains(uid))));
                    break;
                case "widget.level.new":
                    JsonArray levels = new JsonArray();
                    for (JsonObject g : levelGroups(s, str(w, "id"), user)) levels.addAll(arr(g, "levels"));
                    d.add("levels", levels);
                    break;
                case "company.mel.widget.order_history":
                case "company.mel.china.widget.order_history":
                    d.addProperty("order_count", where(s, "orders", o -> Objects.equals(str(o, "user_id"), key(user))).size());
                    break;
                case "widget.reward":
                    d.add("reward_progresses", GSON.toJsonTree(s.t("rewards")));
                    break;
                case "ext.task.program_progress":
                    JsonArray programs = new JsonArray();
                    for (JsonObject p : s.t("task_programs")) {
                        List<JsonObject> of = where(s, "user_tasks", t -> key(p).equals(String.valueOf(lookup(t, "task_program.id"))));
                        programs.add(obj("id", p.get("id"), "title", str(p, "title"), "cover", str(p, "cover"), "task_count", of.size(),
                                "completed_task_count", of.stream().filter(t -> "completed".equals(str(t, "status"))).count()));
                    }
                    d.add("task_programs", programs);
                    break;
                default:
            }
        }
        return s.t("widgets");
    }

    /** Adds a notification-centre entry for a user (the entry types the client's NotificationsTypeAdapter reads). */
    static void notify(StubServer s, long userId, String type, JsonObject data) {
        JsonObject n = obj("user", "/api/users/" + userId, "type", type, "read_at", null);
        n.add("data", data);
        s.insert("notifications", n, false);
    }

    static JsonObject author(JsonObject user) {
        return obj("firstName", str(user, "first_name"), "lastName", str(user, "last_name"), "fullName", str(user, "full_name"));
    }

    static List<JsonObject> members(StubServer s, JsonArray ids) { return where(s, "users", u -> ids.contains(u.get("id"))); }

    static List<JsonObject> others(StubServer s, Req r) { return where(s, "users", u -> u != r.me); }

    static void mark(JsonObject o, String type, boolean on) {
        JsonArray marks = arr(o, "mark_types");
        JsonPrimitive t = new JsonPrimitive(type);
        if (on && !marks.contains(t)) marks.add(t);
        if (!on) marks.remove(t);
    }

    static List<JsonObject> jsonList(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    // ---- communities ----

    static void communities(StubServer s) {
        s.on("GET", "api/users/me/communities", r -> s.col(r, mine(s, r, true)));
        s.on("GET", "api/users/me/communities/all-for-posts", r -> s.col(r, mine(s, r, true)));
        s.on("GET", "api/posts/communities", r -> s.col(r, mine(s, r, true)));
        s.on("GET", "api/communities/possible-to-join", r -> s.col(r, mine(s, r, false)));
        s.on("GET", "api/communities/upline", r -> s.col(r, s.t("communities")));
        s.on("GET", "api/users/{id}/communities", r -> {
            JsonPrimitive uid = userOf(s, r.p("id")).getAsJsonPrimitive("id");
            return s.col(r, where(s, "communities", c -> arr(c, "_members").contains(uid)));
        });
        s.on("GET", "api/communities/{id}", r -> s.out(s.need("communities", r.p("id")), r));
        s.on("GET", "api/communities/{id}/tabs", r -> s.col(r, jsonList(arr(s.need("communities", r.p("id")), "tabs"))));
        s.on("GET", "api/communities/{id}/participation", r -> s.participation(s.need("communities", r.p("id")), r.meId()));
        s.on("POST", "api/communities/{id}/participation", r -> {
            JsonObject c = s.need("communities", r.p("id"));
            boolean isOpen = c.has("is_open") && c.get("is_open").getAsBoolean();
            toggle(c, isOpen ? "_members" : "_pending", r.meId(), true);
            return s.participation(c, r.meId());
        });
        s.on("DELETE", "api/communities/{id}/participation", r -> {
            JsonObject c = s.need("communities", r.p("id"));
            toggle(c, "_members", r.meId(), false);
            toggle(c, "_pending", r.meId(), false);
            return s.participation(c, r.meId());
        });
    }

    static List<JsonObject> mine(StubServer s, Req r, boolean member) {
        JsonPrimitive me = new JsonPrimitive(r.meId());
        return where(s, "communities", c -> arr(c, "_members").contains(me) == member);
    }

    // ---- posts (discussions and the company feed), comments, likes, flags, reads, notifications ----

    static void posts(StubServer s) {
        s.on("GET", "api/posts", r -> s.col(r, where(s, "posts", p -> !p.has("company") && visible(s, r, p))));
        s.on("GET", "api/company/feed", r -> s.col(r, where(s, "posts", p -> p.has("company"))));
        s.on("GET", "api/company/feed/companies", r -> s.col(r, s.t("companies")));
        s.on("POST", "api/posts", r -> {
            JsonObject b = r.b(), p = new JsonObject();
            p.addProperty("title", any(b, "title"));
            p.addProperty("content", any(b, "content", "body", "text"));
            JsonArray cs = new JsonArray();
            for (String c : ids(b.get("communities"))) cs.add("@ref:communities:" + s.need("communities", c).get("id"));
            p.add("communities", cs);
            p.addProperty("author", "@ref:users:" + r.meId());
            p.addProperty("comments_count", 0);
            p.add("_liked_by", new JsonArray());
            p.add("_read_by", new JsonArray());
            p.addProperty("can_be_flagged", true);
            s.insert("posts", p, false);
            s.insert("feed_items", obj("type", "ext.post.created", "user", "@ref:users:" + r.meId(), "post", "@ref:posts:" + key(p)), false);
            return s.out(p, r);
        });
        s.on("GET", "api/posts/{id}", r -> s.out(s.need("posts", r.p("id")), r));
        likeFlag(s, "api/posts/{id}", "posts");
        likeFlag(s, "api/comments/{id}", "comments");
        likeFlag(s, "api/messages/{id}", "messages");
        s.on("POST", "api/posts/{id}/read", r -> { toggle(s.need("posts", r.p("id")), "_read_by", r.meId(), true); return null; });
        s.on("GET", "api/posts/{id}/comments", r -> comments(s, r, "post_id"));
        s.on("GET", "api/tasks/{id}/comments", r -> comments(s, r, "task_id"));
        s.on("POST", "api/posts/{id}/comments", r -> comment(s, r, "posts", "post_id"));
        s.on("POST", "api/tasks/{id}/comments", r -> comment(s, r, "user_tasks", "task_id"));
        s.on("DELETE", "api/comments/{id}", r -> {
            JsonObject c = s.need("comments", r.p("id"));
            if (!String.valueOf(r.meId()).equals(lastSegment(String.valueOf(str(c, "author"))))) throw new Http(403, "Not your comment");
            c.addProperty("is_deleted", true);
            c.addProperty("body", "");
            countComments(s, c, -1);
            return null;
        });
        s.on("GET", "api/flag_reasons", r -> s.col(r, s.t("flag_reasons")));
        s.on("GET", "api/feed_items", r -> s.col(r, s.t("feed_items")));
        s.on("GET", "api/users/me/feed_items", r -> s.col(r, where(s, "feed_items", f -> ("@ref:users:" + r.meId()).equals(str(f, "user")))));
        s.on("GET", "api/feeds/config", r -> s.seed.get("feed_filters"));
        s.on("GET", "api/notifications", r -> s.col(r, where(s, "notifications", n -> ("/api/users/" + r.meId()).equals(str(n, "user")))));
        s.on("GET", "api/notifications/types", r -> s.seed.get("notification_types"));
        s.on("POST", "api/notifications/mark-as-read", r -> {
            Set<String> ids = ids(r.b().get("id"));
            for (JsonObject n : s.t("notifications")) if ((ids.isEmpty() || ids.contains(key(n))) && str(n, "read_at") == null && ("/api/users/" + r.meId()).equals(str(n, "user"))) n.addProperty("read_at", now());
            return null;
        });
        s.on("POST", "api/notifications/batch_delete", r -> {
            Set<String> ids = ids(r.b().get("id"));
            s.t("notifications").removeIf(n -> ids.contains(key(n)) && ("/api/users/" + r.meId()).equals(str(n, "user")));
            return null;
        });
    }

    static boolean visible(StubServer s, Req r, JsonObject post) {
        for (JsonElement c : arr(post, "communities"))
            if (!arr(s.need("communities", c.getAsString()), "_members").contains(new JsonPrimitive(r.meId()))) return false;
        return true;
    }

    static Set<String> ids(JsonElement e) {
        Set<String> ids = new HashSet<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) ids.add(lastSegment(x.getAsString()));
        else if (e != null && !e.isJsonNull()) ids.add(lastSegment(e.getAsString()));
        return ids;
    }

    static void likeFlag(StubServer s, String path, String table) {
        s.on("POST", path + "/likes", r -> { toggle(s.need(table, r.p("id")), "_liked_by", r.meId(), true); return null; });
        s.on("DELETE", path + "/likes", r -> { toggle(s.need(table, r.p("id")), "_liked_by", r.meId(), false); return null; });
        s.on("POST", path + "/flags", r -> {
            JsonObject o = s.need(table, r.p("id"));
            if (toggle(o, "_flagged_by", r.meId(), true))
                s.insert("flags", obj("subject", str(o, "@id"), "user", r.meId(), "reason", any(r.b(), "reason", "flag_reason"), "comment", any(r.b(), "other_reason", "comment")), false);
            return null;
        });
        s.on("DELETE", path + "/flags", r -> { toggle(s.need(table, r.p("id")), "_flagged_by", r.meId(), false); return null; });
    }

    static Object comments(StubServer s, Req r, String parentField) {
        String thread = r.q("thread");
        return s.col(r, where(s, "comments", c -> r.p("id").equals(str(c, parentField))
                && (thread == null || (thread.isEmpty() ? str(c, "thread") == null : lastSegment(thread).equals(lastSegment(String.valueOf(str(c, "thread"))))))));
    }

    static Object comment(StubServer s, Req r, String table, String parentField) {
        JsonObject parent = s.need(table, r.p("id")), b = r.b(), c = new JsonObject();
        c.addProperty(parentField, key(parent));
        c.addProperty("body", any(b, "body", "text", "message"));
        String replyTo = any(b, "parent", "thread");
        if (replyTo != null) {
            JsonObject to = s.need("comments", replyTo);
            String thread = str(to, "thread") != null ? str(to, "thread") : str(to, "@id");
            c.addProperty("thread", thread);
            c.addProperty("parent", str(to, "@id"));
            JsonObject root = s.need("comments", thread);
            root.addProperty("comments_count", root.get("comments_count").getAsInt() + 1);
        }
        c.addProperty("author", "@ref:users:" + r.meId());
        c.addProperty(table.equals("posts") ? "post" : "task", "@ref:" + table + ":" + key(parent));
        c.addProperty("is_deleted", false);
        c.addProperty("comments_count", 0);
        c.addProperty("can_be_flagged", true);
        c.add("_liked_by", new JsonArray());
        c.add("_flagged_by", new JsonArray());
        s.insert("comments", c, false);
        countComments(s, c, 1);
        String owner = lastSegment(String.valueOf(str(parent, "author")));
        if (table.equals("posts") && !owner.equals(String.valueOf(r.meId())) && !owner.equals("null"))
            notify(s, Long.parseLong(owner), "ext.post_comment.new", obj("post", obj("title", str(parent, "title"), "id", parent.get("id"), "post_id", parent.get("id")),
                    "comment", obj("body", str(c, "body"), "author", author(r.me))));
        return s.out(c, r);
    }

    static void countComments(StubServer s, JsonObject comment, int delta) {
        String post = str(comment, "post_id");
        if (post == null) return;
        JsonObject p = s.need("posts", post);
        p.addProperty("comments_count", p.get("comments_count").getAsInt() + delta);
    }

    // ---- tasks, unit results, task programs ----

    static void tasks(StubServer s) {
        s.on("GET", "api/me/tasks_models", r -> items(s.col(r, tasks(s, null))));
        s.on("GET", "api/me/history_tasks", r -> items(s.col(r, tasks(s, null).stream() // the finished ones: completed and failed
                .filter(t -> "completed".equals(str(t, "status")) || "failed".equals(str(t, "status"))).collect(Collectors.toList()))));
        s.on("GET", "api/users/me/user_tasks", r -> s.col(r, tasks(s, null)));
        s.on("GET", "api/users/{id}/suggested", r -> items(s.col(r, tasks(s, "available"))));
        s.on("GET", "api/user_task/me/grouped", r -> {
            Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
            for (JsonObject t : tasks(s, null)) groups.computeIfAbsent(String.valueOf(lookup(t, "task_program.id")), k -> new ArrayList<>()).add(t);
            List<JsonObject> rows = new ArrayList<>();
            groups.forEach((program, list) -> {
                // hide-inactive leaves out a program with no task left to start or finish (the app's "no active tasks").
                if ("true".equals(r.q("hide-inactive")) && list.stream().noneMatch(t -> "available".equals(str(t, "status")) || "in_progress".equals(str(t, "status")))) return;
                long done = list.stream().filter(t -> "completed".equals(str(t, "status"))).count();
                JsonObject g = obj("task_program", s.find("task_programs", program), "total_tasks", list.size(), "completed_tasks_count", done, "tasks_left_count", list.size() - done,
                        "active_tasks_count", list.stream().filter(t -> "in_progress".equals(str(t, "status"))).count(), "is_featured", false);
                g.add("items", items(s.col(r, list)).get("hydra:member"));
                rows.add(g);
            });
            return s.col(r, rows);
        });
        s.on("GET", "api/user_tasks/{id}", r -> s.out(withResults(s, s.need("user_tasks", r.p("id")), r), r));
        s.on("PUT", "api/user_tasks/{id}/start", r -> taskStatus(s, r, "available", "in_progress"));
        s.on("PUT", "api/user_tasks/{id}/complete", r -> taskStatus(s, r, "in_progress", "completed"));
        s.on("GET", "api/users/me/task_programs", r -> s.col(r, s.t("task_programs")));
        s.on("GET", "api/task_programs/{id}", r -> s.out(s.need("task_programs", r.p("id")), r));
        s.on("GET", "api/tags", r -> s.col(r, s.t("tags")));
        s.on("GET", "api/tags/for-tasks", r -> s.col(r, s.t("tags")));
        s.on("POST", "api/unit_results/save_draft", r -> unitResult(s, r, null, "draft"));
        s.on("POST", "api/unit_results/external_link", r -> unitResult(s, r, null, "draft"));
        s.on("POST", "api/unit_results/submit", r -> unitResult(s, r, null, "submitted"));
        s.on("PUT", "api/unit_results/{id}/save_draft", r -> unitResult(s, r, r.p("id"), "draft"));
        s.on("PUT", "api/unit_results/{id}/external_link", r -> unitResult(s, r, r.p("id"), "draft"));
        s.on("PUT", "api/unit_results/{id}/submit", r -> unitResult(s, r, r.p("id"), "submitted"));
        s.on("PUT", "api/unit_results/{id}/retry", r -> unitResult(s, r, r.p("id"), "submitted"));
        s.on("GET", "api/unit_results/reviewable", r -> s.col(r, where(s, "unit_results", u -> "in_review".equals(str(u, "status")) && !mine(u, r))
                .stream().map(u -> reviewable(s, u)).collect(Collectors.toList())));
        s.on("PUT", "api/unit_results/{id}/approve", r -> review(s, r, "approved"));
        s.on("PUT", "api/unit_results/{id}/reject", r -> review(s, r, "rejected"));
        s.on("GET", "api/submission_item/{id}", r -> {
            JsonObject latest = s.need("unit_results", r.p("id")), task = s.need("user_tasks", str(latest, "user_task"));
            JsonArray units = new JsonArray();
            for (JsonElement u : arr(task, "unit_configs")) {
                JsonObject uc = u.getAsJsonObject().deepCopy();
                JsonArray results = new JsonArray();
                for (JsonObject res : s.t("unit_results"))
                    if (str(uc, "id").equals(str(res, "unit_config")) && str(task, "@id").equals(str(res, "user_task")) && Objects.equals(str(latest, "user"), str(res, "user")))
                        results.add(flow(s, res));
                uc.add("unit_results", results);
                units.add(uc);
            }
            return s.out(obj("id", latest.get("id"), "unit_configs", units, "history_records", new JsonArray(), "user", str(latest, "user")), r);
        });
        // The user's submissions, one per task of the program: its latest result's id, status and results by status.
        s.on("GET", "api/users/{id}/dashboard/submissions/{program}", r -> {
            Map<String, List<JsonObject>> byTaskAndUser = new LinkedHashMap<>();
            String user = key(userOf(s, r.p("id")));
            for (JsonObject res : s.t("unit_results")) {
                JsonObject task = s.find("user_tasks", lastSegment(String.valueOf(str(res, "user_task"))));
                if (task != null && r.p("program").equals(String.valueOf(lookup(task, "task_program.id"))) && user.equals(lastSegment(String.valueOf(str(res, "user")))))
                    byTaskAndUser.computeIfAbsent(key(task) + "/" + str(res, "user"), k -> new ArrayList<>()).add(res);
            }
            List<JsonObject> rows = new ArrayList<>();
            byTaskAndUser.forEach((k, results) -> {
                JsonObject latest = results.get(0), task = s.need("user_tasks", str(latest, "user_task")), counts = new JsonObject();
                for (JsonObject res : results) counts.addProperty(str(res, "status"), (counts.has(str(res, "status")) ? counts.get(str(res, "status")).getAsInt() : 0) + 1);
                JsonObject row = obj("id", latest.get("id"), "user", str(latest, "user"), "status", str(latest, "status"), "task", task.get("task"),
                        "task_program_title", lookup(task, "task_program.title").getAsString(), "last_updated_date", str(latest, "updated_at"), "available_for_you", true);
                row.add("unit_results", counts);
                rows.add(row);
            });
            return s.col(r, rows);
        });
        // The SCORM player page a WebView opens, signed in by the token in its query: it starts the user's attempt at the
        // unit, kept as a draft result until the course reports back.
        s.open("GET", "task/{task}/unit/{unit}/scorm/player", r -> {
            r.me = s.userByToken(r.q("access_token"));
            if (r.me == null) throw new Http(401, "Expired JWT Token");
            JsonObject task = s.need("user_tasks", r.p("task")), unit = null;
            for (JsonElement u : arr(task, "unit_configs")) if (r.p("unit").equals(str(u.getAsJsonObject(), "id"))) unit = u.getAsJsonObject();
            if (unit == null || !"scorm_course".equals(str(unit, "type"))) throw new Http(404, "No SCORM unit " + r.p("unit"));
            if (where(s, "unit_results", u -> str(task, "@id").equals(str(u, "user_task")) && r.p("unit").equals(str(u, "unit_config")) && mine(u, r)).isEmpty())
                s.insert("unit_results", obj("user_task", str(task, "@id"), "unit_config", r.p("unit"), "user", "@ref:users:" + r.meId(), "status", "draft",
                        "editable", true, "points", 0, "data", new JsonObject(), "updated_at", now()), false);
            // A real SCORM player loads the course package and reports through the SCORM runtime
            // API; this page only shows the unit title and a Finish button that posts
            // lesson_status completed.
            return html("<html><body><h1>" + str(unit, "title") + "</h1><form method=\"post\">"
                    + "<input type=\"hidden\" name=\"cmi.core.lesson_status\" value=\"completed\"><button type=\"submit\">Finish</button></form></body></html>");
        });
    }

    /** A task collection whose members come wrapped as {"item": task} (the combined task lists). */
    static JsonObject items(JsonObject col) {
        JsonArray wrapped = new JsonArray();
        for (JsonElement m : col.getAsJsonArray("hydra:member")) wrapped.add(obj("item", m));
        col.add("hydra:member", wrapped);
        return col;
    }

    /** Tasks of the task screens (lessons' user tasks belong to learning programs), optionally of one status. */
    static List<JsonObject> tasks(StubServer s, String status) {
        List<JsonObject> list = where(s, "user_tasks", t -> !t.has("lesson") && (status == null || status.equals(str(t, "status"))));
        list.forEach(t -> flow(s, t));
        return list;
    }

    /** The task with the caller's unit results, newest first, on the task and on each unit they answer. */
    static JsonObject withResults(StubServer s, JsonObject task, Req r) {
        JsonArray results = new JsonArray();
        Map<String, JsonArray> byUnit = new HashMap<>();
        for (JsonObject u : s.t("unit_results"))
            if (key(task).equals(lastSegment(String.valueOf(str(u, "user_task")))) && mine(u, r)) {
                flow(s, u);
                results.add(u);
                byUnit.computeIfAbsent(str(u, "unit_config"), k -> new JsonArray()).add("@ref:unit_results:" + key(u));
            }
        task.add("unit_results", results);
        for (JsonElement unit : arr(task, "unit_configs")) {
            JsonObject uc = unit.getAsJsonObject();
            uc.add("unit_results", byUnit.getOrDefault(str(uc, "id"), new JsonArray()));
        }
        return flow(s, task);
    }

    static boolean mine(JsonObject result, Req r) { return String.valueOf(r.meId()).equals(lastSegment(String.valueOf(str(result, "user")))); }

    /**
     * The moves a workflow server offers from an object's status: a user task starts when available and
     * completes once in progress with each required unit approved; a unit result is saved and submitted
     * while a draft, approved or rejected while in review, retried when rejected with attempts left.
     */
    static JsonObject flow(StubServer s, JsonObject o) {
        JsonArray moves = new JsonArray();
        String status = String.valueOf(str(o, "status"));
        if (o.has("unit_configs")) {
            if (status.equals("available")) moves.add("start");
            boolean done = true;
            for (JsonElement u : arr(o, "unit_configs")) {
                JsonObject uc = u.getAsJsonObject();
                if (uc.has("is_required") && uc.get("is_required").getAsBoolean())
                    done &= s.t("unit_results").stream().anyMatch(res -> String.valueOf(str(uc, "id")).equals(str(res, "unit_config"))
                            && str(o, "@id").equals(str(res, "user_task")) && "approved".equals(str(res, "status")));
            }
            if (status.equals("in_progress") && done) moves.add("complete");
        } else switch (status) {
            case "draft": moves.add("save_draft"); moves.add("submit"); break;
            case "in_review": moves.add("approve"); moves.add("reject"); break;
            case "rejected": if (!o.has("retry_attempts_left") || o.get("retry_attempts_left").getAsInt() > 0) moves.add("retry"); break;
            default:
        }
        o.add("@workflow_transitions", moves);
        return o;
    }

    /** A result waiting for review as the reviewer reads it: the unit it answers, who sent it, its task. */
    static JsonObject reviewable(StubServer s, JsonObject res) {
        JsonObject o = flow(s, res).deepCopy(), task = s.need("user_tasks", str(res, "user_task"));
        for (JsonElement u : arr(task, "unit_configs"))
            if (String.valueOf(str(u.getAsJsonObject(), "id")).equals(str(res, "unit_config"))) o.add("unit_config", u.getAsJsonObject().deepCopy());
        o.add("user_task", obj("@id", str(task, "@id"), "id", task.get("id"), "title", str(task, "title")));
        return o;
    }

    static Object taskStatus(StubServer s, Req r, String from, String to) {
        JsonObject t = s.need("user_tasks", r.p("id"));
        if (!from.equals(str(t, "status")) && !to.equals(str(t, "status"))) throw new Http(400, "Task is " + str(t, "status"));
        t.addProperty("status", to);
        if (to.equals("completed")) award(s, r, t);
        return s.out(withResults(s, t, r), r);
    }

    /** A completed task gives its points to the user and unlocks the badges that name it. */
    static void award(StubServer s, Req r, JsonObject task) {
        for (JsonObject b : s.t("badges")) if (key(task).equals(str(b, "unlock_task"))) {
            if (!toggle(b, "_unlocked_by", r.meId(), true)) continue;
            b.addProperty("unlocked_at", now());
            arr(r.me, "badges").add(str(b, "@id")); // the profile lists the badges it holds by IRI
            notify(s, r.meId(), "ext.badge.new", obj("greeting", "Well done!", "badge", obj("id", b.get("id"), "title", str(b, "title"),
                    "subtitle", str(b, "subtitle"), "unlockedImage", str(b, "unlocked_image"), "unlockedDescription", str(b, "unlocked_description"))));
        }
        int points = task.has("scores") ? task.get("scores").getAsInt() : 0;
        task.addProperty("points_awarded", points);
        r.me.addProperty("scores", (r.me.has("scores") ? r.me.get("scores").getAsInt() : 0) + points);
    }

    /** Saves a unit result; a submitted quiz, report or other unit is approved (or put in review when the unit asks for it). */
    static Object unitResult(StubServer s, Req r, String resultId, String status) {
        JsonObject b = r.b(), res;
        if (resultId != null) {
            res = s.need("unit_results", resultId);
            if (b.has("data")) res.add("data", b.get("data"));
        } else {
            res = new JsonObject();
            res.addProperty("user_task", "/api/user_tasks/" + lastSegment(String.valueOf(any(b, "user_task", "userTask"))));
            res.addProperty("unit_config", lastSegment(String.valueOf(any(b, "unit_config", "unitConfig"))));
            res.add("data", b.has("data") ? b.get("data") : new JsonObject());
            res.addProperty("points", 0);
            res.addProperty("user", "@ref:users:" + r.meId());
            s.insert("unit_results", res, false);
        }
        JsonObject task = s.need("user_tasks", str(res, "user_task"));
        JsonObject unit = null;
        for (JsonElement u : arr(task, "unit_configs")) if (String.valueOf(str(u.getAsJsonObject(), "id")).equals(str(res, "unit_config"))) unit = u.getAsJsonObject();
        if (unit == null) throw new Http(422, "Unknown unit " + str(res, "unit_config"));
        boolean review = unit.has("needs_review") && unit.get("needs_review").getAsBoolean();
        String st = status.equals("draft") ? "draft" : review ? "in_review" : "approved";
        res.addProperty("status", st);
        res.addProperty("editable", !st.equals("approved"));
        res.addProperty("points", st.equals("approved") && unit.has("scores") ? unit.get("scores").getAsInt() : 0);
        res.addProperty("updated_at", now());
        progress(r, task, s, str(res, "user"));
        return s.out(flow(s, res), r);
    }

    /** Moves the task on from the approved results of the user who sent them. */
    static void progress(Req r, JsonObject task, StubServer s, String owner) {
        JsonArray units = arr(task, "unit_configs");
        long needing = 0, done = 0;
        for (JsonElement u : units) {
            String type = str(u.getAsJsonObject(), "type");
            if ("heading".equals(type) || "rich_text".equals(type) || "html".equals(type)) continue;
            needing++;
            String uid = str(u.getAsJsonObject(), "id");
            for (JsonObject res : s.t("unit_results"))
                if (uid.equals(str(res, "unit_config")) && str(task, "@id").equals(str(res, "user_task")) && "approved".equals(str(res, "status"))
                        && Objects.equals(owner, str(res, "user"))) { done++; break; }
        }
        task.addProperty("progress_by_units", needing == 0 ? 100 : (int) (done * 100 / needing));
        if ("available".equals(str(task, "status"))) task.addProperty("status", "in_progress");
        if (done == needing && !"completed".equals(str(task, "status"))) { task.addProperty("status", "completed"); award(s, r, task); }
    }

    static Object review(StubServer s, Req r, String status) {
        JsonObject res = s.need("unit_results", r.p("id"));
        res.addProperty("status", status);
        if (status.equals("rejected")) res.addProperty("reject_reason", any(r.b(), "reason", "reject_reason"));
        JsonObject task = s.need("user_tasks", str(res, "user_task"));
        progress(r, task, s, str(res, "user"));
        return s.out(flow(s, res), r);
    }

    // ---- learning: channels, programs, lessons ----

    static void learning(StubServer s) {
        s.on("GET", "api/users/me/channels", r -> s.col(r, s.t("channels")));
        s.on("GET", "api/users/me/channels/companies", r -> {
            Map<String, JsonObject> companies = new LinkedHashMap<>();
            for (JsonObject c : s.t("channels")) companies.putIfAbsent(key(c.getAsJsonObject("company")), c.getAsJsonObject("company"));
            return s.col(r, new ArrayList<>(companies.values()));
        });
        s.on("GET", "api/learning-program-channels/{uuid}/companies", r -> s.col(r, s.t("companies")));
        s.on("GET", "api/channels/{uuid}/programs", r -> {
            s.need("channels", r.p("uuid"));
            List<JsonObject> list = where(s, "programs", p -> r.p("uuid").equals(str(p, "channel_uuid")));
            list.forEach(p -> program(s, p));
            return s.col(r, list);
        });
        s.on("GET", "api/learning_programs/{id}", r -> s.out(program(s, s.need("programs", r.p("id"))), r));
        s.on("GET", "api/learning_programs/{id}/start", r -> {
            JsonObject p = s.need("programs", r.p("id"));
            p.addProperty("started", true);
            return s.out(program(s, p), r);
        });
        s.on("POST", "api/learning_programs/{id}/rewards", r -> {
            JsonObject p = program(s, s.need("programs", r.p("id")));
            for (JsonElement rw : arr(p, "rewards")) if ("completed".equals(str(p, "status"))) rw.getAsJsonObject().addProperty("received", true);
            return s.col(r, jsonList(arr(p, "rewards")));
        });
        // Finishing the course on the player page posts its runtime data back into the attempt's draft result.
        s.open("POST", "task/{task}/unit/{unit}/scorm/player", r -> {
            r.me = s.userByToken(r.q("access_token"));
            if (r.me == null) throw new Http(401, "JWT Token not found");
            List<JsonObject> attempt = where(s, "unit_results", u -> lastSegment(str(u, "user_task")).equals(r.p("task")) && r.p("unit").equals(str(u, "unit_config")) && mine(u, r));
            r.body = obj("user_task", r.p("task"), "unit_config", r.p("unit"), "data", r.b());
            unitResult(s, r, attempt.isEmpty() ? null : str(attempt.get(0), "id"), "draft");
            return html("<html><body><p>Course finished.</p></body></html>");
        });
        s.on("GET", "api/lessons/{id}", r -> {
            JsonObject l = s.need("lessons", r.p("id"));
            withResults(s, s.need("user_tasks", lastSegment(str(l, "user_task"))), r);
            return s.out(l, r);
        });
        s.on("POST", "api/lessons/{id}/start", r -> {
            JsonObject l = s.need("lessons", r.p("id"));
            JsonObject t = s.need("user_tasks", lastSegment(str(l, "user_task")));
            if (!"completed".equals(str(t, "status"))) t.addProperty("status", "in_progress");
            return s.out(l, r);
        });
        s.on("POST", "api/user_tasks/{id}/attempts", r -> {
            JsonObject t = s.need("user_tasks", r.p("id"));
            t.addProperty("attempts", (t.has("attempts") ? t.get("attempts").getAsInt() : 0) + 1);
            return null;
        });
        s.on("POST", "api/user_tasks/{id}/submit", r -> {
            JsonObject t = s.need("user_tasks", r.p("id"));
            boolean passed = true;
            for (JsonElement e : arr(r.b(), "unit_results")) {
                JsonObject u = e.getAsJsonObject(), res = new JsonObject();
                res.addProperty("user_task", str(t, "@id"));
                res.addProperty("unit_config", str(u, "unit_config"));
                res.add("data", u.get("data"));
                res.addProperty("user", "@ref:users:" + r.meId());
                s.insert("unit_results", res, false);
                JsonObject unit = null;
                for (JsonElement c : arr(t, "unit_configs")) if (String.valueOf(str(c.getAsJsonObject(), "id")).equals(str(u, "unit_config"))) unit = c.getAsJsonObject();
                boolean ok = unit == null || !"quiz".equals(str(unit, "type")) || quizPassed(unit, u.getAsJsonObject("data"));
                passed &= ok;
                res.addProperty("status", ok ? "approved" : "rejected");
                res.addProperty("points", ok && unit != null && unit.has("scores") ? unit.get("scores").getAsInt() : 0);
            }
            if (!passed) { t.addProperty("status", "failed"); return s.out(withResults(s, t, r), r); }
            progress(r, t, s, "@ref:users:" + r.meId());
            if (!"completed".equals(str(t, "status"))) { t.addProperty("status", "completed"); award(s, r, t); }
            return s.out(withResults(s, t, r), r);
        });
        s.on("POST", "api/user_tasks/{id}/retake", r -> {
            JsonObject t = s.need("user_tasks", r.p("id"));
            s.t("unit_results").removeIf(u -> str(t, "@id").equals(str(u, "user_task")));
            t.addProperty("status", "in_progress");
            t.addProperty("progress_by_units", 0);
            // The units' result references are refreshed, so none points at a removed result.
            return s.out(withResults(s, t, r), r);
        });
    }

    /** A quiz passes with at least its required number of questions answered with exactly their correct options. */
    static boolean quizPassed(JsonObject unit, JsonObject data) {
        JsonObject config = unit.getAsJsonObject("internal_config");
        int correct = 0;
        for (JsonElement q : arr(config, "questions")) {
            JsonArray options = arr(q.getAsJsonObject(), "options");
            Set<Integer> right = new HashSet<>(), given = new HashSet<>();
            for (int i = 0; i < options.size(); i++) if (options.get(i).getAsJsonObject().has("is_correct") && options.get(i).getAsJsonObject().get("is_correct").getAsBoolean()) right.add(i);
            JsonElement answer = data == null ? null : data.get(str(q.getAsJsonObject(), "uuid"));
            if (answer != null && answer.isJsonArray()) for (JsonElement a : answer.getAsJsonArray()) given.add(a.getAsInt());
            if (!right.isEmpty() && right.equals(given)) correct++;
        }
        int required = config.has("requiredCorrectAnswersCount") ? config.get("requiredCorrectAnswersCount").getAsInt() : 0;
        return correct >= required;
    }

    /** Program counters follow the states of its lessons' user tasks. */
    static JsonObject program(StubServer s, JsonObject p) {
        int total = 0, done = 0, going = 0;
        for (JsonElement l : arr(p, "lessons")) {
            JsonObject lesson = s.need("lessons", lastSegment(l.getAsString()));
            String st = str(s.need("user_tasks", lastSegment(str(lesson, "user_task"))), "status");
            total++;
            if ("completed".equals(st)) done++;
            if ("in_progress".equals(st)) going++;
        }
        p.addProperty("total_lessons", total);
        p.addProperty("lessons_completed", done);
        p.addProperty("lessons_in_progress", going);
        p.addProperty("status", done == total && total > 0 ? "completed" : done + going > 0 || p.has("started") ? "in_progress" : "not_started");
        return p;
    }

    // ---- digital library: company, personal and shared items, folders, moves, clones ----

    static void library(StubServer s) {
        s.on("GET", "api/users/me/digital_library/items", r -> s.col(r, folder(s, r, "global")));
        s.on("GET", "api/digital_library/items/{id}", r -> s.out(dl(s, s.need("dl_items", r.p("id"))), r));
        s.on("POST", "api/digital_library/items", r -> s.out(dl(s, newItem(s, r, "global")), r));
        s.on("GET", "api/digital_library/personal/items", r -> s.col(r, folder(s, r, "personal")));
        s.on("POST", "api/digital_library/personal/items", r -> s.out(dl(s, newItem(s, r, "personal")), r));
        s.on("POST", "api/digital_library/personal/items/bulk-move", r -> {
            String parent = any(r.b(), "parent");
            if (parent != null && !s.need("dl_items", parent).get("is_dir").getAsBoolean()) throw new Http(422, "Target is not a folder");
            for (String id : ids(r.b().get("children"))) setParent(s, s.need("dl_items", id), parent);
            return null;
        });
        s.on("POST", "api/digital_library/personal/items/bulk-clone", r -> { clone(s, r, "personal"); return null; });
        s.on("POST", "api/digital_library/shared/items/bulk-clone", r -> { clone(s, r, "personal"); return null; });
        s.on("GET", "api/digital_library/personal/items/{id}", r -> s.out(dl(s, s.need("dl_items", r.p("id"))), r));
        s.on("PUT", "api/digital_library/personal/items/{id}", r -> {
            JsonObject it = s.need("dl_items", r.p("id")), b = r.b();
            for (String k : new String[]{"name", "description", "sales_script"}) if (b.has(k)) it.add(k, b.get(k));
            if (b.has("coverImage")) it.add("cover_image", b.get("coverImage"));
            if (b.has("tags")) it.add("tags", tagTitles(s, b.get("tags")));
            if (b.has("parent")) setParent(s, it, any(b, "parent"));
            it.addProperty("updated_at", now());
            return s.out(dl(s, it), r);
        });
        s.on("DELETE", "api/digital_library/personal/items/{id}", r -> { delete(s, s.need("dl_items", r.p("id"))); return null; });
        s.on("PUT", "api/digital_library/personal/items/{id}/access", r -> {
            JsonObject it = s.need("dl_items", r.p("id")), b = r.b();
            // A user's access replaces that user's entry only; the others keep theirs
            if (b.has("users")) for (JsonElement u : b.remove("users").getAsJsonArray()) {
                for (Iterator<JsonElement> i = arr(it, "users").iterator(); i.hasNext(); )
                    if (key(i.next().getAsJsonObject()).equals(key(u.getAsJsonObject()))) i.remove();
                arr(it, "users").add(u);
            }
            merge(it, b);
            return null;
        });
        s.on("GET", "api/digital_library/personal/items/{id}/communities", r -> {
            Set<String> ids = ids(s.need("dl_items", r.p("id")).get("communities"));
            return s.col(r, where(s, "communities", c -> ids.contains(key(c))));
        });
        s.on("GET", "api/digital_library/personal/items/{id}/internal-sharing", r -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonObject it = s.need("dl_items", r.p("id"));
            if (it.has("users")) for (JsonElement u : it.getAsJsonArray("users"))
                rows.add(obj("id", key(u.getAsJsonObject()), "access", str(u.getAsJsonObject(), "access"), "user", "@ref:users:" + key(u.getAsJsonObject())));
            return s.col(r, rows);
        });
        s.on("POST", "api/digital_library/personal/items/{id}/internal-sharing-link", r -> {
            JsonObject it = s.need("dl_items", r.p("id"));
            it.addProperty("internal_sharing_link", "/digital-library/personal-sharing/" + UUID.randomUUID()); // a path, read from the base URL
            return s.out(dl(s, it), r);
        });
        s.on("GET", "api/digital_library/shared/items", r -> s.col(r, folder(s, r, null).stream().map(Routes::shared).collect(Collectors.toList())));
        s.on("GET", "api/digital_library/shared/items/{id}", r -> s.out(shared(dl(s, s.need("dl_items", r.p("id")))), r));
        s.on("GET", "api/digital_library/search", r -> s.col(r, where(s, "dl_items", i -> !i.get("is_dir").getAsBoolean())));
        s.on("POST", "api/users/me/digital_library/{id}/generate-message", r -> {
            JsonObject it = dl(s, s.need("dl_items", r.p("id")));
            return message(s, r, any(it, "sales_script", "name"), it); // the app adds the item's link
        });
        s.on("POST", "api/users/me/sales_scripts/{id}/generate-message", r -> message(s, r, str(s.need("sales_scripts", r.p("id")), "text"), null));
        s.on("POST", "api/content-sharings", r -> {
            JsonObject b = r.b(), sh = obj("type", any(b, "type"), "resource_id", Long.parseLong(any(b, "resource_id")), "views", 0);
            s.insert("sharings", sh, true);
            sh.addProperty("url", s.base + "share/" + str(sh, "uuid"));
            sh.addProperty("path", "/share/" + str(sh, "uuid"));
            return s.out(sh, r);
        });
    }

    /** A message for a contact as the client reads it (MessageEntity): its text and the library item it shares. */
    static Object message(StubServer s, Req r, String text, JsonObject item) {
        JsonObject contact = s.need("contacts", String.valueOf(any(r.b(), "contact", "contact_id", "uuid")));
        return s.out(obj("message_to_send", "Hi " + str(contact, "first_name") + ", " + text, "digital_library_item", item), r);
    }

    static List<JsonObject> folder(StubServer s, Req r, String kind) {
        String parent = Optional.ofNullable(r.q("parent.id")).orElse(Optional.ofNullable(r.q("parent")).orElse(r.q("parent_id")));
        if ("null".equals(parent)) parent = null;
        r.q.remove("parent.id"); r.q.remove("parent");
        boolean search = r.q.keySet().stream().anyMatch(TEXT::contains);
        String under = parent;
        return where(s, "dl_items", i -> (kind == null ? i.has("sharable") && i.get("sharable").getAsBoolean() : kind.equals(str(i, "dl_type")))
                && (search || (under == null ? str(i, "parent_id") == null : lastSegment(under).equals(str(i, "parent_id")))))
                .stream().map(i -> dl(s, i)).collect(Collectors.toList());
    }

    /** An item's tags as the client reads them: titles, from the tag ids it posts. */
    static JsonArray tagTitles(StubServer s, JsonElement ids) {
        JsonArray titles = new JsonArray();
        for (String id : ids(ids)) titles.add(str(s.need("tags", id), "title"));
        return titles;
    }

    /** Shared with me: a copy of the item as the shared list serves it. */
    static JsonObject shared(JsonObject it) {
        JsonObject copy = it.deepCopy();
        copy.addProperty("dl_type", "shared");
        return copy;
    }

    static JsonObject dl(StubServer s, JsonObject it) {
        JsonArray full = new JsonArray(); // the tags as objects, beside their titles in "tags"
        for (JsonElement title : arr(it, "tags")) for (JsonObject tag : where(s, "tags", t -> title.getAsString().equals(str(t, "title")))) full.add(tag.deepCopy());
        it.add("full_tags", full);
        List<JsonObject> kids = where(s, "dl_items", i -> key(it).equals(str(i, "parent_id")));
        it.addProperty("children_count", kids.size());
        it.addProperty("children_directories_count", kids.stream().filter(k -> k.get("is_dir").getAsBoolean()).count());
        it.addProperty("children_files_count", kids.stream().filter(k -> !k.get("is_dir").getAsBoolean()).count());
        JsonObject cover = str(it, "cover_image") == null ? null : s.find("files", lastSegment(str(it, "cover_image"))); // the cover's file, kept by its id
        it.addProperty("cover_image_path", cover == null ? null : str(cover, "url"));
        return it;
    }

    static JsonObject newItem(StubServer s, Req r, String kind) {
        JsonObject b = r.b(), it = new JsonObject();
        it.addProperty("name", any(b, "name"));
        it.addProperty("description", any(b, "description"));
        it.addProperty("is_dir", Boolean.parseBoolean(any(b, "is_dir", "isDir")));
        it.addProperty("dl_type", kind);
        it.addProperty("owner_id", r.meId());
        it.addProperty("owner", "@ref:users:" + r.meId());
        it.addProperty("sharable", false);
        it.add("tags", tagTitles(s, b.get("tags")));
        it.addProperty("sales_script", any(b, "sales_script"));
        it.addProperty("cover_image", any(b, "coverImage", "cover_image"));
        String file = any(b, "file");
        if (file != null) it.add("file", s.need("files", file).deepCopy());
        s.insert("dl_items", it, false);
        it.addProperty("@id", "/api/digital_library/items/" + key(it));
        setParent(s, it, any(b, "parent"));
        return it;
    }

    static void setParent(StubServer s, JsonObject it, String parent) {
        if (parent == null) { it.add("parent_id", JsonNull.INSTANCE); it.add("parent", JsonNull.INSTANCE); it.add("parent_name", JsonNull.INSTANCE); return; }
        JsonObject p = s.need("dl_items", parent);
        for (JsonObject up = p; up != null; up = str(up, "parent_id") == null ? null : s.find("dl_items", str(up, "parent_id")))
            if (up == it) throw new Http(422, "Cannot move a folder into itself");
        it.addProperty("parent_id", p.get("id").getAsLong());
        it.addProperty("parent", str(p, "@id"));
        it.addProperty("parent_name", str(p, "name"));
    }

    static void clone(StubServer s, Req r, String kind) {
        String parent = any(r.b(), "parent");
        for (String id : ids(r.b().get("id"))) {
            JsonObject copy = s.need("dl_items", id).deepCopy();
            copy.remove("id");
            copy.remove("@id");
            copy.addProperty("dl_type", kind);
            copy.addProperty("owner_id", r.meId());
            s.insert("dl_items", copy, false);
            setParent(s, copy, parent);
        }
    }

    static void delete(StubServer s, JsonObject it) {
        for (JsonObject kid : where(s, "dl_items", i -> key(it).equals(str(i, "parent_id")))) delete(s, kid);
        s.t("dl_items").remove(it);
    }

    // ---- contacts (TorveFen), labels, activity, to-dos ----

    static void contacts(StubServer s) {
        s.on("GET", "api/users/me/contacts", r -> s.col(r, s.t("contacts")));
        s.on("POST", "api/users/me/contacts", r -> s.out(s.insert("contacts", contact(s, new JsonObject(), r.b()), true), r));
        s.on("GET", "api/users/me/contacts/recent", r -> {
            List<JsonObject> l = new ArrayList<>(s.t("contacts"));
            l.sort(Comparator.comparing((JsonObject c) -> String.valueOf(str(c, "updated_at"))).reversed());
            return s.col(r, l);
        });
        s.on("GET", "api/users/me/contacts/linkable", r -> s.col(r, where(s, "contacts", c -> str(c, "related_user_id") == null)));
        s.on("POST", "api/users/me/contacts/import", r -> {
            int n = 0;
            for (JsonElement c : arr(r.b(), "contacts")) { s.insert("contacts", contact(s, new JsonObject(), c.getAsJsonObject()), true); n++; }
            return obj("imported", n);
        });
        s.on("POST", "api/users/me/contacts/link-user", r -> {
            JsonObject u = userOf(s, String.valueOf(any(r.b(), "user", "related_user", "user_id", "id")));
            JsonObject c = contact(s, new JsonObject(), obj("first_name", str(u, "first_name"), "last_name", str(u, "last_name")));
            link(c, u);
            return s.out(s.insert("contacts", c, true), r);
        });
        s.on("GET", "api/users/me/contacts/{id}", r -> s.out(s.need("contacts", r.p("id")), r));
        s.on("PATCH", "api/users/me/contacts/{id}", r -> s.out(contact(s, s.need("contacts", r.p("id")), r.b()), r));
        s.on("DELETE", "api/users/me/contacts/{id}", r -> {
            JsonObject c = s.need("contacts", r.p("id"));
            s.t("contacts").remove(c);
            s.t("activities").removeIf(a -> str(c, "uuid").equals(str(a, "contact_uuid")));
            return null;
        });
        s.on("POST", "api/users/me/contacts/{id}/link-user", r -> {
            JsonObject c = s.need("contacts", r.p("id"));
            link(c, userOf(s, String.valueOf(any(r.b(), "user", "related_user", "user_id", "id"))));
            return s.out(c, r);
        });
        s.on("DELETE", "api/users/me/contacts/{id}/unlink-user", r -> {
            JsonObject c = s.need("contacts", r.p("id"));
            c.remove("related_user_id");
            c.add("related_user", JsonNull.INSTANCE);
            return s.out(c, r);
        });
        s.on("POST", "api/users/me/contacts/{id}/mark/{type}", r -> { mark(s.need("contacts", r.p("id")), r.p("type"), true); return null; });
        s.on("DELETE", "api/users/me/contacts/{id}/mark/{type}", r -> { mark(s.need("contacts", r.p("id")), r.p("type"), false); return null; });
        s.on("PATCH", "api/users/me/contacts/{id}/communication-methods", r -> {
            JsonObject c = s.need("contacts", r.p("id"));
            JsonElement m = r.b().has("communication_methods") ? r.b().get("communication_methods") : r.bodyElement();
            c.add("communication_methods", m);
            return s.col(r, jsonList(m.getAsJsonArray()));
        });
        s.on("GET", "api/users/me/communication-methods", r -> s.col(r, s.t("communication_methods")));
        s.on("GET", "api/contact_types", r -> s.col(r, s.t("contact_types")));
        s.on("GET", "api/users/me/contact_labels", r -> s.col(r, s.t("contact_labels")));
        s.on("POST", "api/users/me/contact_labels", r -> {
            String title = any(r.b(), "label", "title", "name");
            if (s.t("contact_labels").stream().anyMatch(l -> String.valueOf(title).equalsIgnoreCase(str(l, "title")))) throw new Http(422, "Label exists");
            return s.out(s.insert("contact_labels", obj("title", title), true), r);
        });
        s.on("GET", "api/users/me/contacts/{id}/activity", r -> s.col(r, where(s, "activities", a -> r.p("id").equals(str(a, "contact_uuid")))));
        s.on("GET", "api/users/me/activity", r -> s.col(r, s.t("activities")));
        s.on("POST", "api/users/me/activity/{id}/done", r -> {
            JsonObject a = s.need("activities", r.p("id"));
            a.addProperty("state", "done");
            a.addProperty("updated_at", now());
            return s.out(a, r);
        });
        s.on("DELETE", "api/users/me/activity/{id}", r -> { s.t("activities").remove(s.need("activities", r.p("id"))); return null; });
        s.on("POST", "api/users/me/contacts/{id}/activity/notes", r -> activity(s, r, "note", "done"));
        s.on("POST", "api/users/me/contacts/{id}/activity/messages", r -> activity(s, r, "message", "draft"));
        s.on("POST", "api/users/me/contacts/{id}/activity/digital-library-message", r -> activity(s, r, "digital_library_message", "draft"));
        todos(s);
    }

    static JsonObject contact(StubServer s, JsonObject c, JsonObject b) {
        merge(c, b);
        if (b.has("labels")) {
            JsonArray labels = new JsonArray();
            for (JsonElement l : b.getAsJsonArray("labels"))
                labels.add(l.isJsonObject() ? l : s.need("contact_labels", l.getAsString()));
            c.add("labels", labels);
        }
        if (b.has("type") && b.get("type").isJsonPrimitive()) c.add("type", s.need("contact_types", b.get("type").getAsString()));
        return c;
    }

    static void link(JsonObject c, JsonObject u) {
        c.add("related_user_id", u.get("id"));
        c.addProperty("related_user", "@ref:users:" + key(u));
    }

    /** A message handed to another app stays a draft until the user confirms it was sent (…/done). */
    static Object activity(StubServer s, Req r, String type, String state) {
        JsonObject c = s.need("contacts", r.p("id")), b = r.b(), a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("state", state);
        a.addProperty("message", any(b, "note", "message", "text"));
        a.addProperty("contact_uuid", str(c, "uuid"));
        a.addProperty("contact", "@ref:contacts:" + str(c, "uuid"));
        a.addProperty("communication_method_type", any(b, "communication_method_type"));
        if (any(b, "sales_script") != null) a.addProperty("sales_script", "@ref:sales_scripts:" + lastSegment(any(b, "sales_script")));
        if (any(b, "digital_library_item") != null) a.addProperty("digital_library_item", "@ref:dl_items:" + lastSegment(any(b, "digital_library_item")));
        a.addProperty("to_do", any(b, "to_do"));
        s.insert("activities", a, true);
        a.addProperty("id", str(a, "uuid"));
        c.addProperty("updated_at", now());
        return s.out(a, r);
    }

    /** The to-do API (com.evrinex.data.oppmantodos.remote.TodosAPI): list, read, personal create/edit/delete, complete, decline, reminder, themes. */
    static void todos(StubServer s) {
        s.on("GET", "api/users/me/todos", r -> s.col(r, s.t("todos")));
        s.on("GET", "api/users/me/contacts/{id}/todos", r -> s.col(r, where(s, "todos", t -> t.has("contact") && str(t, "contact").endsWith(r.p("id")))));
        s.on("GET", "api/users/me/todos/action-themes", r -> s.col(r, s.t("action_themes")));
        s.on("POST", "api/users/me/todos/personal", r -> s.out(todo(s, null, r), r));
        s.on("PUT|PATCH", "api/users/me/todos/personal/{id}", r -> s.out(todo(s, s.need("todos", r.p("id")), r), r));
        s.on("DELETE", "api/users/me/todos/personal/{id}", r -> { s.t("todos").remove(s.need("todos", r.p("id"))); return null; });
        s.on("DELETE", "api/users/me/todos/{id}", r -> { s.t("todos").remove(s.need("todos", r.p("id"))); return null; });
        s.on("GET", "api/users/me/todos/{id}", r -> s.out(s.need("todos", r.p("id")), r));
        s.on("POST|PUT|PATCH", "api/users/me/todos/{id}/complete", r -> todoStatus(s, r, "completed"));
        s.on("POST|PUT|PATCH", "api/users/me/todos/{id}/decline", r -> todoStatus(s, r, "declined"));
        s.on("POST|PUT|PATCH", "api/users/me/todos/{id}/reminder", r -> {
            JsonObject t = s.need("todos", r.p("id"));
            t.addProperty("remind_at", any(r.b(), "remind_at", "remindAt"));
            return s.out(t, r);
        });
    }

    static JsonObject todo(StubServer s, JsonObject t, Req r) {
        JsonObject b = r.b();
        boolean fresh = t == null;
        if (fresh) t = obj("status", "new", "type", "personal", "system", false, "reason", "personal", "related_user", "@ref:users:" + r.meId());
        for (String k : new String[]{"title", "remind_at"}) if (b.has(k)) t.add(k, b.get(k));
        if (b.has("description")) t.add("message", b.get("description"));
        String contact = any(b, "contact"), target = any(b, "assignee"), theme = any(b, "action_theme");
        if (contact != null) t.addProperty("contact", "@ref:contacts:" + lastSegment(contact));
        if (target != null) t.addProperty("target_user", "@ref:users:" + lastSegment(target));
        if (theme != null) t.addProperty("action_theme", "@ref:action_themes:" + lastSegment(theme));
        if (fresh) { s.insert("todos", t, true); t.addProperty("id", str(t, "uuid")); }
        t.addProperty("updated_at", now());
        return t;
    }

    static Object todoStatus(StubServer s, Req r, String status) {
        JsonObject t = s.need("todos", r.p("id"));
        if (!"new".equals(str(t, "status")) && !"sent".equals(str(t, "status"))) throw new Http(400, "To-do is " + str(t, "status"));
        t.addProperty("status", status);
        t.addProperty("updated_at", now());
        return s.out(t, r);
    }

    // ---- conversations between users, and SMS chats with contacts (credit-metered) ----

    static void chats(StubServer s) {
        s.on("GET", "api/users/me/conversations", r -> s.col(r, where(s, "conversations", c -> member(c, r)).stream().map(c -> conversation(s, c, r)).collect(Collectors.toList())));
        s.on("POST", "api/users/me/conversations", r -> {
            Set<String> people = ids(r.b().get("participants"));
            people.add(String.valueOf(r.meId()));
            for (JsonObject c : s.t("conversations")) if (people.equals(ids(c.get("participant_ids")))) return s.out(conversation(s, c, r), r);
            JsonArray pids = new JsonArray(), parts = new JsonArray();
            for (String p : people) { pids.add(Long.parseLong(userOf(s, p).get("id").getAsString())); parts.add("@ref:users:" + p); }
            JsonObject c = obj("creator", "@ref:users:" + r.meId());
            c.add("participant_ids", pids);
            c.add("participants", parts);
            return s.out(conversation(s, s.insert("conversations", c, false), r), r);
        });
        s.on("GET", "api/users/me/conversations/{id}/messages", r -> {
            JsonObject c = s.need("conversations", r.p("id"));
            if (!member(c, r)) throw new Http(403, "Not a participant");
            List<JsonObject> msgs = where(s, "messages", m -> r.p("id").equals(str(m, "conversation_id")));
            JsonObject page = s.col(r, msgs);
            msgs.forEach(m -> { if (!str(m, "sender").endsWith(":" + r.meId())) m.addProperty("read", true); });
            return page;
        });
        s.on("POST", "api/users/me/conversations/{id}/messages", r -> {
            JsonObject c = s.need("conversations", r.p("id"));
            if (!member(c, r)) throw new Http(403, "Not a participant");
            JsonObject m = obj("sender", "@ref:users:" + r.meId(), "body", any(r.b(), "body", "message", "text"), "read", false,
                    "conversation", str(c, "@id"), "conversation_id", key(c));
            m.add("_liked_by", new JsonArray());
            s.insert("messages", m, false);
            for (JsonElement p : arr(c, "participant_ids"))
                if (p.getAsLong() != r.meId()) notify(s, p.getAsLong(), "ext.message.new", obj("message", obj("body", str(m, "body"), "author", author(r.me))));
            return s.out(m, r);
        });
        s.on("GET", "api/users/me/chats", r -> s.col(r, s.t("chats").stream().map(c -> chat(s, c)).collect(Collectors.toList())));
        s.on("POST", "api/users/me/chats", r -> {
            JsonObject contact = s.need("contacts", String.valueOf(any(r.b(), "contact")));
            for (JsonObject c : s.t("chats")) if (str(contact, "uuid").equals(str(c, "contact_id"))) return s.out(chat(s, c), r);
            JsonObject c = obj("contact_id", str(contact, "uuid"), "contact", "@ref:contacts:" + str(contact, "uuid"), "user_id", r.meId(),
                    "credits_left", s.seed.get("chat_credits").getAsInt(), "phone_number", phone(contact));
            s.insert("chats", c, true);
            contact.add("chat", obj("uuid", str(c, "uuid")));
            return s.out(chat(s, c), r);
        });
        s.on("GET", "api/users/me/chats/contacts", r -> s.col(r, where(s, "contacts", c -> phone(c) != null
                && s.t("chats").stream().noneMatch(ch -> str(c, "uuid").equals(str(ch, "contact_id"))))));
        s.on("GET", "api/users/me/chats/{id}", r -> s.out(chat(s, s.need("chats", r.p("id"))), r));
        s.on("DELETE", "api/users/me/chats/{id}", r -> {
            s.t("chats").remove(s.need("chats", r.p("id")));
            s.t("chat_messages").removeIf(m -> r.p("id").equals(str(m, "chat_id")));
            s.t("contacts").forEach(co -> { if (co.get("chat") instanceof JsonObject ch && r.p("id").equals(str(ch, "uuid"))) co.remove("chat"); });
            return null;
        });
        s.on("GET", "api/users/me/chats/{id}/messages", r -> s.col(r, where(s, "chat_messages", m -> r.p("id").equals(str(m, "chat_id")))));
        s.on("POST", "api/users/me/chats/{id}/messages", r -> {
            JsonObject c = s.need("chats", r.p("id"));
            JsonObject m = obj("message", any(r.b(), "message"), "direction", "out", "chat_id", str(c, "uuid"), "phone_number", str(c, "phone_number"));
            spend(c, m);
            s.insert("chat_messages", m, true);
            return s.out(m, r);
        });
        s.on("PATCH", "api/users/me/chats/messages/{id}/read", r -> {
            JsonObject m = s.need("chat_messages", r.p("id"));
            if ("in".equals(str(m, "direction"))) m.addProperty("status", "read");
            return s.out(m, r);
        });
        s.on("PATCH", "api/users/me/chats/messages/{id}/retry", r -> {
            JsonObject m = s.need("chat_messages", r.p("id"));
            if (!"failed".equals(str(m, "status"))) throw new Http(400, "Only failed messages can be retried");
            if (r.b().has("message")) m.add("message", r.b().get("message"));
            spend(s.need("chats", str(m, "chat_id")), m);
            return s.out(m, r);
        });
        s.on("DELETE", "api/users/me/chats/messages/{id}", r -> { s.t("chat_messages").remove(s.need("chat_messages", r.p("id"))); return null; });
    }

    static boolean member(JsonObject conversation, Req r) { return arr(conversation, "participant_ids").contains(new JsonPrimitive(r.meId())); }

    static JsonObject conversation(StubServer s, JsonObject c, Req r) {
        List<JsonObject> msgs = where(s, "messages", m -> key(c).equals(str(m, "conversation_id")));
        c.addProperty("last_message", msgs.isEmpty() ? null : "@ref:messages:" + key(msgs.get(0)));
        c.addProperty("unread_messages_count", msgs.stream().filter(m -> !str(m, "sender").endsWith(":" + r.meId()) && !m.get("read").getAsBoolean()).count());
        return c;
    }

    static String phone(JsonObject contact) {
        for (JsonElement m : arr(contact, "communication_methods"))
            if ("phone".equals(str(m.getAsJsonObject(), "type"))) return str(m.getAsJsonObject(), "data");
        return null;
    }

    /** One credit per 160 characters; a chat with too few credits gets the message marked failed. */
    static void spend(JsonObject chat, JsonObject m) {
        int cost = Math.max(1, (String.valueOf(str(m, "message")).length() + 159) / 160), left = chat.get("credits_left").getAsInt();
        boolean paid = left >= cost;
        if (paid) chat.addProperty("credits_left", left - cost);
        m.addProperty("status", paid ? "sent" : "failed");
        m.addProperty("credits_used", paid ? cost : 0);
        m.addProperty("credits_left", chat.get("credits_left").getAsInt());
        m.addProperty("updated_at", now());
    }

    static JsonObject chat(StubServer s, JsonObject c) {
        List<JsonObject> msgs = where(s, "chat_messages", m -> str(c, "uuid").equals(str(m, "chat_id")));
        c.addProperty("last_message", msgs.isEmpty() ? null : "@ref:chat_messages:" + str(msgs.get(0), "uuid"));
        c.addProperty("unread_messages", msgs.stream().filter(m -> "in".equals(str(m, "direction")) && !"read".equals(str(m, "status"))).count());
        c.addProperty("last_activity", msgs.isEmpty() ? str(c, "created_at") : str(msgs.get(0), "created_at"));
        return c;
    }

    // ---- navigation, help pages, leaderboards, search, products, reports, dashboards, enrollment ----

    static void misc(StubServer s) {
        s.on("GET", "api/mobile-navigation/items", r -> {
            // The whole menu in one answer: the app asks for it once, without pages
            r.q.putIfAbsent("itemsPerPage", new ArrayList<>(Collections.singletonList(String.valueOf(s.t("navigation").size()))));
            return s.col(r, s.t("navigation"));
        });
        s.on("GET", "api/help_pages", r -> s.col(r, where(s, "help_pages", h -> str(h, "group_id") == null)));
        s.on("GET", "api/help_pages/{id}", r -> s.out(s.need("help_pages", r.p("id")), r));
        s.on("GET", "api/help_page_groups/{id}/help_pages", r -> s.col(r, where(s, "help_pages", h -> r.p("id").equals(str(h, "group_id")))));
        s.on("GET", "api/help-page/{slug}", r -> s.col(r, where(s, "help_pages", h -> r.p("slug").equals(str(h, "slug")))));
        s.on("POST", "api/contact_us_email", r -> { JsonObject m = r.b(); m.addProperty("from", str(r.me, "email")); s.insert("mails", m, true); return null; });
        s.on("GET", "api/leaderboards", r -> s.col(r, where(s, "leaderboards", l -> r.q("community") == null || r.q("community").equals(str(l, "community_id")))
                .stream().map(l -> leaderboard(s, r, l)).collect(Collectors.toList())));
        s.on("GET", "api/leaderboards/{id}", r -> s.out(leaderboard(s, r, s.need("leaderboards", r.p("id"))), r));
        s.on("GET", "api/leaderboards/{id}/ranks", r -> s.col(r, ranks(s, r, s.need("leaderboards", r.p("id")))));
        s.on("GET", "api/leaderboards/{id}/ranks/{rank}/positions", r -> {
            List<List<JsonObject>> places = places(s, r, s.need("leaderboards", r.p("id")));
            int rank = Integer.parseInt(r.p("rank"));
            if (rank < 1 || rank > places.size()) throw new Http(404, "No rank " + rank);
            return s.col(r, positions(s.need("leaderboards", r.p("id")), places.get(rank - 1), rank));
        });
        s.on("GET", "api/inventory-items/{barcode}", r -> {
            for (JsonObject p : s.t("products")) if (r.p("barcode").equals(str(p, "barcode"))) return s.out(p, r);
            throw new Http(404, "No product with barcode " + r.p("barcode"));
        });
        String[][] kinds = {{"users", "users"}, {"communities", "communities"}, {"posts", "posts"}, {"feeds", "posts"}, {"tasks", "user_tasks"},
                {"badges", "badges"}, {"documents", "dl_items"}, {"help_pages", "help_pages"}, {"rewards", "rewards"}, {"learning_programs", "programs"}};
        for (String[] k : kinds)
            s.on("GET", "api/searching/" + k[0], r -> s.col(r, found(s, r, k[1]).stream().map(Routes::hit).collect(Collectors.toList())));
        s.on("GET", "api/searching", r -> {
            List<JsonObject> previews = new ArrayList<>();
            for (String[] k : kinds) {
                List<JsonObject> hits = found(s, r, k[1]);
                JsonArray items = new JsonArray();
                for (JsonObject o : hits.subList(0, Math.min(3, hits.size()))) items.add(hit(o));
                if (!hits.isEmpty()) previews.add(obj("provider_code", k[0], "total_items", hits.size(), "items", items));
            }
            r.q.remove("q"); r.q.remove("s"); r.q.remove("search"); r.q.remove("query");
            return s.col(r, previews);
        });
        s.on("GET", "api/reports-page/{id}", r -> s.out(s.need("report_pages", r.p("id")), r));
        s.on("GET", "api/reports-page/slug/{slug}", r -> {
            for (JsonObject p : s.t("report_pages")) if (r.p("slug").equals(str(p, "slug"))) return s.out(p, r);
            throw new Http(404, "No report page " + r.p("slug"));
        });
        s.on("GET", "api/data_attributes", r -> s.col(r, s.t("data_attributes")));
        s.on("GET", "api/commission_statements", r -> s.col(r, where(s, "commission_statements", c -> Objects.equals(str(c, "user_id"), key(r.me)))));
        s.on("GET", "commission-statements/{name}", r -> {
            // The app downloads a statement by its file name under the base URL; the file is the one its url names.
            for (JsonObject c : where(s, "commission_statements", c -> Objects.equals(str(c, "user_id"), key(r.me)) && r.p("name").equals(str(c, "file_name")))) {
                String url = str(c, "url");
                return file(s, url.substring(url.indexOf("files/") + 6));
            }
            throw new Http(404, "No statement " + r.p("name"));
        });
        s.on("GET", "api/melaleuca/users/{id}/orders_history", r -> s.col(r, where(s, "orders", o -> Objects.equals(str(o, "user_id"), key(userOf(s, r.p("id")))))));
        s.on("GET", "api/widgets/{id}/user/{user}/progress", r -> GSON.toJsonTree(levelGroups(s, r.p("id"), userOf(s, r.p("user")))));
        s.on("GET", "api/widgets/{id}/level/{level}/user/{user}/progress_details", r -> {
            for (JsonObject g : levelGroups(s, r.p("id"), userOf(s, r.p("user"))))
                for (JsonElement l : arr(g, "levels"))
                    if (r.p("level").equals(str(l.getAsJsonObject(), "id"))) return l;
            throw new Http(404, "No level " + r.p("level"));
        });
        // A dashboard item's overview is its attributes; its downline (or an attribute's) is the upline's members in it.
        s.on("GET", "api/dashboard/widgets/{w}/user/{u}/overview/{item}", r -> s.col(r, where(s, "dashboard_attributes", a ->
                r.p("w").equals(str(a, "widget_id")) && Objects.equals(key(userOf(s, r.p("u"))), str(a, "user_id")) && r.p("item").equals(str(a, "item")))));
        s.on("GET", "api/dashboard/widgets/{w}/user/{u}/downlines/{item}", r -> searchable(s.col(r, downline(s, r.p("w"), userOf(s, r.p("u")), r.p("item"))), r));
        s.on("GET", "api/dashboard/widgets/{w}/user/{u}/attributes/{item}/downlines", r -> searchable(s.col(r, downline(s, r.p("w"), userOf(s, r.p("u")), r.p("item"))), r));
        s.on("GET", "api/dashboard/widgets/{kind}/{item}/users/{u}/filters/{field}", r -> {
            String field = r.p("field");
            Set<String> values = new LinkedHashSet<>();
            for (JsonObject d : downline(s, null, userOf(s, r.p("u")), r.p("item"))) if (str(d, field) != null) values.add(str(d, field));
            if ("enroller_name".equals(field)) {
                JsonObject c = s.col(r, values.stream().map(v -> obj("value", v)).collect(Collectors.toList()));
                JsonArray names = new JsonArray();
                values.forEach(names::add);
                c.add("hydra:member", names);
                return c;
            }
            return s.col(r, where(s, "dashboard_levels", l -> values.contains(str(l, "id"))));
        });
        s.on("GET", "api/melaleuca/users/me/enrollments", r -> s.col(r, s.t("enrollment_links").stream().map(l -> obj("status", str(l, "status"), "invited_at", str(l, "created_at"),
                "expire_at", str(l, "expire_at"), "contact", str(l, "contact_id") == null ? null : s.out(s.find("contacts", str(l, "contact_id")), r))).collect(Collectors.toList())));
        s.on("GET", "api/melaleuca/enrollment/presenters", r -> s.col(r, s.t("presenters")));
        s.on("GET", "api/melaleuca/users/me/enrollments/market-settings", r -> s.seed.get("enrollment_config"));
        s.on("POST", "api/users/me/enrollment-links/melaleuca", r -> {
            JsonObject l = r.b();
            l.addProperty("status", "new");
            s.insert("enrollment_links", l, true);
            // The invitation belongs to the contact whose name it carries; the contact shows it.
            for (JsonObject c : s.t("contacts"))
                if (str(l, "contact_id") == null && Objects.equals(str(c, "first_name"), str(l, "first_name")) && Objects.equals(str(c, "last_name"), str(l, "last_name"))) {
                    l.addProperty("contact_id", str(c, "uuid"));
                    c.addProperty("enrollment_link", "@ref:enrollment_links:" + str(l, "uuid"));
                }
            l.addProperty("uri", s.base + "join/" + str(l, "uuid"));
            l.addProperty("expire_at", StubServer.at(java.time.Instant.now().plus(java.time.Duration.ofDays(30))));
            return s.out(l, r);
        });
        s.on("POST", "api/users/me/enrollment-links/{id}/sent", r -> {
            JsonObject l = s.need("enrollment_links", r.p("id"));
            l.addProperty("status", "sent");
            return s.out(l, r);
        });
        s.on("DELETE", "api/users/me/enrollment-links/{id}", r -> {
            s.t("enrollment_links").remove(s.need("enrollment_links", r.p("id")));
            s.t("contacts").forEach(c -> { if (("@ref:enrollment_links:" + r.p("id")).equals(str(c, "enrollment_link"))) c.remove("enrollment_link"); });
            return null;
        });
    }

    /**
     * The participants a leaderboard ranks (its community's members, or all users; communities when it ranks
     * communities), narrowed to the request's filter_communities[], grouped into places by score, best first.
     */
    static List<List<JsonObject>> places(StubServer s, Req r, JsonObject l) {
        boolean teams = "community".equals(str(l, "participant_type"));
        List<String> only = r.q.getOrDefault("filter_communities[]", Collections.emptyList());
        String scope = str(l, "community_id");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : s.t(teams ? "communities" : "users")) {
            boolean in = teams ? only.isEmpty() || only.contains(key(p))
                    : (scope == null || memberOf(s, p, scope)) && (only.isEmpty() || only.stream().anyMatch(c -> memberOf(s, p, c)));
            if (in) all.add(p);
        }
        all.sort(Comparator.comparingInt(Routes::score).reversed());
        List<List<JsonObject>> places = new ArrayList<>();
        for (JsonObject p : all) {
            if (places.isEmpty() || score(places.get(places.size() - 1).get(0)) != score(p)) places.add(new ArrayList<>());
            places.get(places.size() - 1).add(p);
        }
        return places;
    }

    static int score(JsonObject p) { return p.has("scores") ? p.get("scores").getAsInt() : 0; }

    static boolean memberOf(StubServer s, JsonObject user, String community) {
        JsonObject c = s.find("communities", community);
        return c != null && arr(c, "_members").contains(user.get("id"));
    }

    /** The participants of one place, as positions (rank, participant, value). */
    static List<JsonObject> positions(JsonObject l, List<JsonObject> place, int rank) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : place) {
            String name = p.has("full_name") ? str(p, "full_name") : str(p, "title");
            rows.add(obj("rank", rank, "value", String.valueOf(score(p)), "participant_type", str(l, "participant_type"), "participant",
                    obj("id", p.get("id"), "title", name, "full_name", str(p, "full_name"), "avatar", str(p, "avatar"))));
        }
        return rows;
    }

    static List<JsonObject> ranks(StubServer s, Req r, JsonObject l) {
        List<List<JsonObject>> places = places(s, r, l);
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < places.size(); i++) {
            List<JsonObject> top = positions(l, places.get(i), i + 1);
            rows.add(obj("@id", "/api/leaderboards/" + key(l) + "/ranks/" + (i + 1), "id", String.valueOf(i + 1), "rank", i + 1,
                    "leaderboard_title", str(l, "title"), "participants_count", top.size(), "data_attribute_values", Collections.singletonList(str(top.get(0), "value")),
                    "top_positions", top.subList(0, Math.min(3, top.size()))));
        }
        return rows;
    }

    static JsonObject leaderboard(StubServer s, Req r, JsonObject l) {
        JsonObject o = l.deepCopy();
        List<JsonObject> ranks = ranks(s, r, l);
        o.add("ranks", GSON.toJsonTree(ranks));
        o.add("top_ranks", GSON.toJsonTree(ranks.subList(0, Math.min(3, ranks.size()))));
        JsonPrimitive me = new JsonPrimitive(r.meId());
        for (JsonObject k : ranks)
            for (JsonElement p : arr(k, "top_positions"))
                if (!"community".equals(str(l, "participant_type")) && me.equals(p.getAsJsonObject().getAsJsonObject("participant").get("id"))) o.add("current_user_rank", k);
        return o;
    }

    static JsonObject hit(JsonObject o) { return obj("object", o, "result_model", obj("image_url", any(o, "avatar", "cover", "unlocked_image", "background"))); }

    static List<JsonObject> found(StubServer s, Req r, String table) {
        String q = any(obj("q", r.q("q"), "s", r.q("s"), "search", r.q("search"), "query", r.q("query")), "q", "s", "search", "query");
        return where(s, table, o -> q == null || hasText(o, q))
                .stream().map(o -> s.out(o, r).getAsJsonObject()).collect(Collectors.toList());
    }

    // ---- files: S3-style signed form posts, saved file records, downloads and thumbor resizes ----

    static void files(StubServer s) {
        s.on("GET", "api/s3/post_signed/{type}", r -> {
            String name = Optional.ofNullable(r.q("filename")).orElse("file"), fileId = UUID.randomUUID().toString();
            String dir = "uploads/" + r.p("type") + "/" + fileId + "/";
            JsonObject attrs = obj("action", s.base + "upload", "method", "POST", "enctype", "multipart/form-data");
            // A real S3 presigned POST also carries a policy and its signature among the form
            // fields; here there are only acl and key, and the upload route checks for nothing but
            // key and file.
            JsonObject inputs = obj("acl", "public-read", "key", dir + name);
            JsonObject o = obj("file_id", fileId, "s3_key", dir + name, "s3_filename", name, "db_path", dir);
            o.add("form_attributes", attrs);
            o.add("form_inputs", inputs);
            return o;
        });
        s.open("POST", "upload", r -> {
            Map<String, Object[]> parts = multipart(r);
            Object[] file = parts.get("file"), key = parts.get("key");
            if (file == null || key == null) throw new Http(400, "key and file fields are required");
            String k = new String((byte[]) key[2], StandardCharsets.UTF_8);
            s.files.put(k, (byte[]) file[2]);
            Object[] type = parts.get("Content-Type");
            s.fileTypes.put(k, type != null ? new String((byte[]) type[2], StandardCharsets.UTF_8) : file[1] != null ? (String) file[1] : "application/octet-stream");
            return new Raw(204, null, null);
        });
        s.on("POST", "api/s3/file/save", r -> {
            JsonObject b = r.b();
            String path = any(b, "path", "s3_path", "file_path", "filePath");
            if (path == null || !s.files.containsKey(path)) throw new Http(422, "No uploaded file at " + path);
            JsonObject f = obj("id", Optional.ofNullable(any(b, "id", "file_id", "fileId")).orElse(UUID.randomUUID().toString()),
                    "original_name", Optional.ofNullable(any(b, "original_name", "file_name", "fileName", "name")).orElse(lastSegment(path)), "mime_type", s.fileTypes.get(path),
                    "size", s.files.get(path).length, "url", s.base + "files/" + path, "storage", "s3", "path", path, "author", "@ref:users:" + r.meId());
            f.addProperty("@id", "/api/files/" + str(f, "id"));
            return s.out(s.insert("files", f, false), r);
        });
        s.on("GET", "api/files/{id}", r -> s.out(s.need("files", r.p("id")), r));
        s.open("GET", "files/{rest}", r -> file(s, r.p("rest")));
        s.open("GET", "thumbor/{rest}", r -> {
            String rest = r.p("rest");
            for (int i = 0; i < 3 && rest.contains("%"); i++) rest = java.net.URLDecoder.decode(rest, "UTF-8");
            int at = rest.indexOf("files/");
            if (at < 0) throw new Http(404, "Not a stored image: " + rest);
            // Thumbor crops and resizes as its URL asks; here the stored bytes after files/ come
            // back unchanged.
            return file(s, rest.substring(at + 6));
        });
    }

    static Object file(StubServer s, String path) {
        byte[] data = s.files.get(path);
        if (data == null) throw new Http(404, "No file " + path);
        return new Raw(200, s.fileTypes.getOrDefault(path, "application/octet-stream"), data);
    }
}
