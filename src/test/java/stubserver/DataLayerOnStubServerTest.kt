/*
 * Runs sign-in, discussion creation and paging, and a like under an expired token through the real
 * data module against StubServer, with Koin started by hand for the test. The test starts the
 * server first, so that its address can go into BaseUrlBridge before any repository makes a
 * request. Koin and the server are stopped after each test, so the next test can start both again.
 */
package stubserver

import com.evrinex.core.auth.defaultAuth.interactor.DefaultSignIn
import com.evrinex.core.auth.defaultAuth.model.Auth
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.discussions.model.DiscussionBody
import com.evrinex.core.discussions.repository.DiscussionsRepository
import com.evrinex.core.like.LikesRepository
import com.evrinex.data.di.module.BaseUrlBridge
import com.evrinex.data.di.module.koinDataModule
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The app's data layer (its Koin data module: OkHttp with AuthHeaderInterceptor, Retrofit with the
 * app's Gson adapters, repositories) against the server stand-in, reached through BaseUrlBridge.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataLayerOnStubServerTest {

    @After
    fun tearDown() {
        // Koin is stopped first, while the server is still up; a second startKoin while the first
        // still runs would fail.
        stopKoin()
        StubServer.stop()
    }

    /**
     * Passes the whole result as the assertion message, so a failed call shows its error; the cast
     * after it runs only on Success.
     */
    private fun <T> ok(result: ExecutionResult<T>): T {
        assertTrue(result.toString(), result is ExecutionResult.Success)
        return (result as ExecutionResult.Success<T>).data
    }

    @Test
    fun signInPageThroughDiscussionsAndReadBackAChange() {
        val base = StubServer.start()
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(koinDataModule, module {
                // setBaseUrl swaps the constructor's address for the one StubServer.start
                // returned, so the data module's requests reach this server.
                single { BaseUrlBridge("https://portal.example/").apply { setBaseUrl(base) } }
                single { UserDataManager(get()) }
                single { DefaultSignIn(get()) }
            })
        }.koin

        val signIn = koin.get<DefaultSignIn>()
        // A wrong password must come back as ApiError with code 400; any other result fails the
        // cast.
        val wrong = runBlocking { signIn.execute(Auth("", "password", userName = "anna@example.com", password = "nope")) }
        assertEquals(400, (wrong as ExecutionResult.ApiError).code)
        assertEquals("Anna Lee", ok(runBlocking {
            signIn.execute(Auth("", "password", userName = "anna@example.com", password = "anna-pass-1"))
        }).fullName)

        // Community 1 holds two posts; nine more make eleven, one more than a page.
        val discussions = koin.get<DiscussionsRepository>()
        val created = (1..9).map { ok(discussions.createDiscussion(DiscussionBody(listOf("/api/communities/1"), "Body $it", "Topic $it"))) }
        assertEquals(listOf("Team North"), created.last().communities.map { it.title })
        assertEquals("Anna Lee", created.last().author?.fullName)
        val first = ok(discussions.getDiscussionsByCommunityId(1, 1))
        val second = ok(discussions.getDiscussionsByCommunityId(1, 2))
        // Pages list newest first, so the ninth created post leads page one, and page two holds
        // only the older seeded post.
        assertEquals(listOf("Topic 9", "Topic 8"), first.take(2).map { it.title })
        assertEquals(listOf(10, 1), listOf(first.size, second.size))
        assertEquals("Best tips for new members", second.single().title)

        // An expired token is refreshed by AuthHeaderInterceptor; the like then shows on re-reading.
        val token = koin.get<UserDataManager>().getCurrentUser()?.accessToken
        // The token read above is compared after the like, which proves a new token was stored in
        // UserDataManager.
        StubServer.expireTokens()
        ok(koin.get<LikesRepository>().likeDiscussion(created.last().id))
        assertNotEquals(token, koin.get<UserDataManager>().getCurrentUser()?.accessToken)
        val liked = ok(discussions.getDiscussionById(created.last().id))
        // The like count is 1 because no one else liked the new post.
        assertEquals(listOf(true, 1), listOf(liked.isLiked, liked.likesCount))
    }
}
