package access

import start.StandIn
import org.junit.Rule
import app.notif.Ui.held
import access.Taps.shows
import access.Taps.started
import access.Taps.tap
import access.Taps.tapText
import access.Taps.type
import access.Taps.user
import access.Taps.waitFor
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleMultitenancy.auth.host.MultitenancyAuthScreen
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Launcher

/**
 * The harmless mistakes the access screens check, each showing its own message: a wrong password,
 * an empty password, an expired reset link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w360dp-h1600dp")
class AccessErrorsTest {

    @get:Rule
    val standIn = StandIn()
    /**
     * A getter, so every read takes the rule's value at that moment rather than one fixed when the
     * test class is built.
     */
    private val baseUrl get() = standIn.baseUrl

    @Test
    fun aWrongPasswordShowsTheServersMessageAndFreesTheScreen() {
        val start = Launcher.launch(baseUrl)
        (start.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val signIn = Launcher.follow(started(start.activity), false).activity
        type(signIn, R.id.email_editor, "anna@example.com")
        type(signIn, R.id.password_editor, "wrong-pass-9")
        // The consent box is ticked as in the successful sign-in of AccessJobsTest, so the only
        // difference from that case is the password.
        tap(signIn, R.id.check_box)
        tap(signIn, R.id.sign_in_button)

        // Matched by containment, so the screen's text may hold more than the server's message.
        waitFor("the refusal", signIn) { shows(signIn, "Invalid username and password combination.") }
        // Once the refusal has arrived, disabled_screen must be gone, or the form could not be
        // used again.
        assertFalse(signIn.requireViewById<View>(R.id.disabled_screen).isShown)
        // No activity was started, so the user stays on the sign-in form.
        assertNull(shadowOf(signIn).nextStartedActivity)
    }

    @Test
    fun anEmptyPasswordIsRequired() {
        // Taps.open sets up the content providers and points the app at baseUrl before it follows
        // the intent.
        val screen = Taps.open(baseUrl, Intent(RuntimeEnvironment.getApplication(), MultitenancyAuthScreen::class.java))
        type(screen, R.id.etEmail, "anna@example.com")
        tap(screen, R.id.btnContinue)
        waitFor("anna's companies", screen) { shows(screen, "Second Company") }
        tapText(screen, "Second Company")
        waitFor("the company sign-in", screen) { screen.findViewById<View>(R.id.btnSignIn)?.isShown == true }
        // The password field was never typed into, so it is empty when Sign in is tapped.
        tap(screen, R.id.btnSignIn)

        assertTrue(shows(screen, screen.getString(R.string.error_field_is_required)))
        assertEquals("c-1", user("anna@example.com").get("company_id").asString)
    }

    @Test
    fun anExpiredResetLinkSaysSo() {
        // anna is signed in before the link is opened, so the reset screen is reached from a
        // signed-in phone.
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        val screen = Taps.openLink(baseUrl, "rwapp://app.example/change-password/reset-old")

        waitFor("the expired message", screen) { screen.findViewById<View>(R.id.tvExpiredMessage)?.isShown == true }
        assertFalse(screen.requireViewById<View>(R.id.btnUpdate).isShown)
        assertEquals("anna-pass-1", user("anna@example.com").get("password").asString)
        assertEquals(2, held("password_resets").size)

        // Sign in, the way on, shows and leads back to the sign-in's first step.
        val signIn = screen.requireViewById<View>(R.id.btnSignIn)
        // isShown only checks that the view and its parents are visible, so the size is checked
        // too: a button with zero width or height could not be tapped.
        assertTrue(signIn.isShown && signIn.width > 0 && signIn.height > 0)
        tap(screen, R.id.btnSignIn)
        // etEmail is the first step's field, the same one filled in the company sign-in test
        // above.
        waitFor("the sign-in", screen) { screen.findViewById<View>(R.id.etEmail)?.isShown == true }
    }
}
