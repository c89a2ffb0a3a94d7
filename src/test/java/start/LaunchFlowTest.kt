package start

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.TermsAgreementStore
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleAppAccess.view.AccessAppActivity
import com.evrinex.evrinex.core.config.presentation.InitialActivity
import com.evrinex.evrinex.core.home.view.HomeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/**
 * The launcher activity, opened from the manifest's MAIN/LAUNCHER intent against the server stand-in,
 * leads a new install to the policy dialog and, once accepted, to sign-in; a signed-in user whose
 * token is still valid goes straight home.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class LaunchFlowTest {

    private lateinit var baseUrl: String

    @Before
    fun setUp() {
        baseUrl = StubServer.start()
    }

    @After
    fun tearDown() {
        StubServer.stop()
        stopKoin()
    }

    @Test
    fun newInstallSeesThePolicyThenSignIn() {
        val screen = Launcher.launch(baseUrl)

        assertEquals(InitialActivity::class.java, screen.activity.javaClass)
        val policy = screen.dialog as? AlertDialog
        assertNotNull("a new install is asked to accept the policy first", policy)
        policy!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(screen.activity).nextStartedActivity
        assertEquals(AccessAppActivity::class.java.name, next?.component?.className)
        assertTrue(TermsAgreementStore(RuntimeEnvironment.getApplication()).isTermsAccepted())
    }

    @Test
    fun signedInUserWithValidTokenGoesHome() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")

        val screen = Launcher.launch(baseUrl, followStarts = false)

        assertEquals(HomeScreen::class.java.name, screen.next?.component?.className)
    }
}
