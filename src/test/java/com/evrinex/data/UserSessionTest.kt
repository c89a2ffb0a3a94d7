/*
 * Exercises the signed-in user's storage and token handling under Robolectric. Storage is
 * RWUserCacheImpl over a real DBManager database. Token handling is an OkHttp client whose
 * AuthHeaderInterceptor refreshes through DefaultSignIn against a LoopbackServer. Writes go
 * through the shared userCache, and reads go through a newly built cache, so the database is what
 * gets checked rather than memory. The interceptor's unauthorized listener counts sign-outs in
 * signOuts, which the refresh tests compare.
 */
package com.evrinex.data

import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.common.exception.unauthorized.UnauthorizedExceptionListener
import com.evrinex.data.auth.defaultAuth.repository.AuthRepositoryImpl
import com.evrinex.data.common.cache.DBManager
import com.evrinex.data.di.module.interceptors.AuthHeaderInterceptor
import com.evrinex.data.user.cache.RWUserCacheImpl
import com.evrinex.data.user.cache.UserDataParser
import com.evrinex.data.user.entity.UserEntity
import com.evrinex.data.user.manager.UserDataManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The signed-in user as the app keeps it: stored in SQLite with its token expiry, and sent as a
 * Bearer token that AuthHeaderInterceptor refreshes once when the server rejects it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserSessionTest {
    /**
     * One database per test instance; closeDb releases it after each test.
     */
    private val dbManager = DBManager(RuntimeEnvironment.getApplication())
    private val userCache = RWUserCacheImpl(dbManager, UserDataParser())

    @After
    fun closeDb() = dbManager.close()

    /**
     * Builds the stored user entity. Only the access token, refresh token and expires_in vary
     * between tests.
     */
    private fun user(access: String, refresh: String, expiresIn: Int) = UserEntity(
        hydraId = "/api/users/7", id = 7, country_code = null, state_code = null, email = "ann@example.test",
        first_name = "Ann", last_name = "Lee", lang_code = "en", last_login = null, scores = 0, cover = null,
        avatar = null, is_email_verified = true, is_activated = true, is_rules_agreed = true, external_id = null,
        provisioning_member = false, full_name = "Ann Lee", access_token = access, expires_in = expiresIn,
        token_type = "bearer", refresh_token = refresh
    )

    @Test
    fun userIsStoredInSqliteAndExpiresTenMinutesEarly() {
        // An expiry of 3600 seconds leaves well over the margin, so the re-read user is not
        // expired.
        userCache.put(user("a1", "r1", 3600))

        // A second cache over the same database has nothing in memory, so this reads the row back.
        val reread = RWUserCacheImpl(dbManager, UserDataParser())
        assertEquals("a1", reread.get()?.access_token)
        assertEquals("Ann Lee", reread.get()?.toModel()?.fullName)
        assertFalse(reread.isExpired())

        // 5 minutes left is inside the 10-minute margin; 11 minutes left is not.
        userCache.put(user("a2", "r2", 300))
        assertTrue(RWUserCacheImpl(dbManager, UserDataParser()).isExpired())
        userCache.put(user("a3", "r3", 660))
        assertFalse(RWUserCacheImpl(dbManager, UserDataParser()).isExpired())

        // cleanAll removes the stored user, so a new cache finds none.
        userCache.cleanAll()
        assertNull(RWUserCacheImpl(dbManager, UserDataParser()).get())
    }

    /** The API answers 401 to any token but "fresh"; the token endpoint accepts only "good-refresh". */
    private fun server() = LoopbackServer { exchange, body ->
        when {
            // The refresh is matched on its JSON body. AuthRepositoryImpl must therefore send
            // refresh_token and grant_type as JSON fields for the refresh to succeed.
            exchange.requestURI.path == "/oauth/v2/token" ->
                if (body.contains("\"refresh_token\":\"good-refresh\"") && body.contains("\"grant_type\":\"refresh_token\"")) {
                    // A successful refresh returns a new access and refresh token pair, which the
                    // cache is expected to store.
                    200 to """{"@id":"/api/users/7","id":7,"full_name":"Ann Lee","access_token":"fresh",
                        "refresh_token":"next-refresh","expires_in":3600,"token_type":"bearer"}"""
                } else 401 to """{"error":"invalid_grant"}"""
            // Only the refreshed access token passes the API. Every other request, including one
            // carrying the stale token, gets 401.
            exchange.requestHeaders.getFirst("Authorization") == "Bearer fresh" -> 200 to """{"id":7}"""
            else -> 401 to """{"code":401,"message":"Expired JWT Token"}"""
        }
    }

    /**
     * JUnit creates a new instance per test, so this counter starts at zero in each test.
     */
    private var signOuts = 0

    /**
     * Wires the real chain. The Retrofit service reaches the token endpoint, DefaultSignIn runs
     * over AuthRepositoryImpl on the test's userCache, and the interceptor reads the user through
     * UserDataManager over that same cache.
     */
    private fun client(baseUrl: String): OkHttpClient {
        val service = Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(UnauthorizedEvrinexService::class.java)
        val signIn = DefaultSignIn(AuthRepositoryImpl(userCache, service))
        // The listener is set after construction, and it is the only way the test observes a
        // forced sign-out.
        val interceptor = AuthHeaderInterceptor(UserDataManager(userCache), signIn).apply {
            unauthorizedExceptionListener = object : UnauthorizedExceptionListener {
                override fun onUnauthorizedException() {
                    signOuts++
                }
            }
        }
        return OkHttpClient.Builder().addInterceptor(interceptor).build()
    }

    @Test
    fun rejectedTokenIsRefreshedOnceAndTheRequestRetried() = server().use { server ->
        userCache.put(user("stale", "good-refresh", 3600))

        // The server rejects "stale", so the interceptor refreshes and retries, and the caller
        // sees only the final 200.
        client(server.baseUrl).newCall(Request.Builder().url(server.baseUrl + "api/users/me").build()).execute()
            .use { assertEquals(200, it.code) }

        // There are exactly three requests: the rejected call, one token POST with no
        // Authorization header, and the retry carrying the new token.
        assertEquals(
            listOf("GET /api/users/me Bearer stale", "POST /oauth/v2/token null", "GET /api/users/me Bearer fresh"),
            server.requests
        )
        // The refreshed tokens are written to the database, so a new cache sees the new refresh
        // token.
        assertEquals("next-refresh", RWUserCacheImpl(dbManager, UserDataParser()).get()?.refresh_token)
        // A successful refresh must not trigger the sign-out listener.
        assertEquals(0, signOuts)
    }

    @Test
    fun failedRefreshSignsTheUserOut() = server().use { server ->
        userCache.put(user("stale", "revoked-refresh", 3600))

        // The refresh itself gets 401, and the original 401 reaches the caller.
        client(server.baseUrl).newCall(Request.Builder().url(server.baseUrl + "api/users/me").build()).execute()
            .use { assertEquals(401, it.code) }

        // There is one refresh attempt and no retry of the API call, so a failing refresh does not
        // loop.
        assertEquals(1, server.requests.count { it.startsWith("POST /oauth/v2/token") })
        assertEquals(1, server.requests.count { it.startsWith("GET /api/users/me") })
        // A failed refresh clears the stored user and notifies the listener exactly once.
        assertNull(RWUserCacheImpl(dbManager, UserDataParser()).get())
        assertEquals(1, signOuts)
    }
}
