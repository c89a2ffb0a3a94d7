/*
 * Checks two rules on their own, without driving any screen. DateUtils.parseEpochSeconds must
 * apply a time's offset and give 0 for text it cannot read.
 * PushNotificationRouter.handlePushBundle must return false, and start no activity, for pushes it
 * cannot route.
 */
package app.notif

import androidx.core.os.bundleOf
import app.date.DateUtils
import app.util.PushNotificationRouter
import com.evrinex.evrinex.MelCnApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The rules the notification jobs rest on: server times, and pushes the router can't place. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class NotificationRulesTest {

    @Before
    fun setUp() {
        StubServer.start()
    }

    @After
    fun tearDown() {
        StubServer.stop()
        // Koin's global context outlives the test, so stopping it here lets the next test's
        // application start a context of its own.
        stopKoin()
    }

    @Test
    fun serverTimesAreReadWithTheirOffsetAndUnreadableOnesGiveZero() {
        assertEquals(1796284800L, DateUtils.parseEpochSeconds("2026-12-03T08:00:00+00:00"))
        // 10:00 at +02:00 is 08:00 UTC, so both strings must give the same second; an ignored
        // offset would make this one two hours, 7200 seconds, later.
        assertEquals(1796284800L, DateUtils.parseEpochSeconds("2026-12-03T10:00:00+02:00"))
        // Text that is not a time gives 0 rather than an exception.
        assertEquals(0L, DateUtils.parseEpochSeconds("yesterday"))
    }

    @Test
    fun aPushWithoutAKnownKindOrTargetIsLeftForTheHomeScreen() {
        // The router comes from the Koin context the application built, so it is wired as the app
        // wires it.
        val router = GlobalContext.get().get<PushNotificationRouter>()

        // An unknown push_id with an empty payload must not be handled.
        assertFalse(router.handlePushBundle(bundleOf("push_id" to 99, "push_data" to "{}")))
        // A task push whose payload names no task, and one without any payload.
        assertFalse(router.handlePushBundle(bundleOf("push_id" to 1, "push_data" to """{"statUuid": "s"}""")))
        assertFalse(router.handlePushBundle(bundleOf("push_id" to 1)))
        // None of the three bundles started an activity, so the user stays where they are.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
