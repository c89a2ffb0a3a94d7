/*
 * Follows a company password reset the way anna reaches it from home, through Switch company and
 * Second Company's row. It builds the auth screen itself with Robolectric so that it can recreate
 * the activity and check that Recover password survives the phone turning. Each button on the way
 * must have a text colour that differs from its fill.
 */
package access

import access.Taps.started
import access.Taps.tap
import access.Taps.tapText
import access.Taps.waitFor
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.notif.Ui.held
import app.social.openSection
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleMultitenancy.auth.host.MultitenancyAuthScreen
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.Launcher
import start.StandIn

/** A company's password reset, reached from home as anna reaches it: its buttons read on their fill, and it stays up when the phone turns. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w360dp-h1600dp")
class CompanyResetJobsTest {

    @get:Rule
    val standIn = StandIn()

    @Test
    fun companyResetButtonsReadOnTheirFill() {
        Launcher.signIn(standIn.baseUrl, "anna@example.com", "anna-pass-1")
        val home = Launcher.launch(standIn.baseUrl).activity
        // openSection opens Switch company from home by its label.
        home.openSection(home.getString(R.string.navigation_switch_company))
        waitFor("the companies", home) { (home.findViewById<RecyclerView>(R.id.rvCompanies)?.adapter?.itemCount ?: 0) > 0 }
        tapText(home, "Second Company")
        // The screen is built from the started intent and its controller is kept, so recreate()
        // can be called on it below.
        val screen = Launcher.track(Robolectric.buildActivity(MultitenancyAuthScreen::class.java, started(home)).setup())
        var auth = screen.get()
        waitFor("the company sign-in", auth) { auth.findViewById<View>(R.id.tvForgotPassword)?.isShown == true }
        tap(auth, R.id.tvForgotPassword)
        waitFor("Recover password", auth) { auth.findViewById<View>(R.id.btnResetPassword)?.isShown == true }
        // The phone turns: the screen is made anew and still shows Recover password, not the company sign-in again.
        auth = screen.recreate().get()
        waitFor("Recover password, turned", auth) {
            // Both conditions must hold: the reset button shows, and the password step's link does
            // not.
            auth.findViewById<View>(R.id.btnResetPassword)?.isShown == true && auth.findViewById<View>(R.id.tvForgotPassword)?.isShown != true
        }
        assertReads(auth.requireViewById(R.id.btnResetPassword))
        tap(auth, R.id.btnResetPassword)
        waitFor("Open mail app", auth) { auth.findViewById<View>(R.id.btnOpenEmailApp)?.isShown == true }
        assertReads(auth.requireViewById(R.id.btnOpenEmailApp))
        waitFor("the reset kept", auth) { held("password_resets").any { it.get("email").asString == "anna@example.com" } }
    }

    /**
     * Compares the tint's default colour with the text colour; the !! fails if the button has no
     * tint list.
     */
    private fun assertReads(button: MaterialButton) =
        assertNotEquals("\"${button.text}\" is written in its fill colour", button.backgroundTintList!!.defaultColor, button.currentTextColor)
}
