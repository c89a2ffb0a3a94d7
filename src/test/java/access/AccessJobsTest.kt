package access

import access.Taps.held
import access.Taps.shows
import access.Taps.started
import access.Taps.tap
import access.Taps.tapText
import access.Taps.type
import access.Taps.user
import access.Taps.waitFor
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleAppAccess.view.AcceptRulesActivity
import com.evrinex.evrinex.bundleMultitenancy.auth.host.MultitenancyAuthScreen
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.melaleuca.cn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Launcher
import stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * Access jobs as the user runs them from the launcher against the server stand-in: sign in with the
 * form, register, accept the rules, sign in to one of several companies, switch company, sign in
 * through the web page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class, qualifiers = "w360dp-h1600dp")
class AccessJobsTest {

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
    fun signInWithTheForm() {
        val signIn = signInScreen()
        type(signIn, R.id.email_editor, "anna@example.com")
        type(signIn, R.id.password_editor, "anna-pass-1")
        tap(signIn, R.id.check_box)
        tap(signIn, R.id.sign_in_button)

        assertEquals(HomeScreen::class.java.name, started(signIn).component?.className)
    }

    @Test
    fun registerAnAccountAndResendTheConfirmation() {
        val screen = signInScreen()
        Taps.tapLink(screen, R.id.no_account_label)
        waitFor("the sign-up form", screen) { shows(screen, "Repeat password") }
        Taps.typeField(screen, "First name", "Cara")
        Taps.typeField(screen, "Last name", "Ngata")
        Taps.typeField(screen, "Email", "cara.ngata@example.com")
        Taps.typeField(screen, "Password", "Kowhai-2026!")
        Taps.typeField(screen, "Repeat password", "Kowhai-2026!")
        Taps.tapButton(screen, screen.getString(R.string.label_registration))

        waitFor("the e-mail confirmation", screen) { screen.findViewById<android.view.View>(R.id.resend_email_label) != null }
        assertEquals("Ngata", user("cara.ngata@example.com").get("last_name").asString)
        tap(screen, R.id.resend_email_label)
        waitFor("the mail resent", screen) { held("mails").any { it.get("to").asString == "cara.ngata@example.com" } }
    }

    @Test
    fun acceptTheRulesAndGoHome() {
        Launcher.signIn(baseUrl, "ben@example.com", "ben-pass-2")
        val rules = Launcher.launch(baseUrl).activity
        assertEquals(AcceptRulesActivity::class.java, rules.javaClass)
        rules.requireViewById<android.view.View>(R.id.rwcb_rules_regs).requireViewById<CompoundButton>(R.id.check_box).performClick()
        tap(rules, R.id.confirm_button)

        assertEquals(HomeScreen::class.java.name, started(rules).component?.className)
        assertTrue(user("ben@example.com").get("is_rules_agreed").asBoolean)
    }

    @Test
    fun findMyCompaniesAndSignInToOne() {
        val screen = companySignIn("c-2")
        assertTrue(shows(screen, "anna@example.com"))
        type(screen, R.id.etPassword, "anna-pass-1")
        tap(screen, R.id.btnSignIn)

        assertEquals(HomeScreen::class.java.name, started(screen).component?.className)
        assertEquals("c-2", user("anna@example.com").get("company_id").asString)
    }

    @Test
    fun requestACompanyPasswordReset() {
        val screen = companySignIn("c-2")
        tap(screen, R.id.tvForgotPassword)
        waitFor("the reset request", screen) { screen.findViewById<android.view.View>(R.id.btnResetPassword) != null }
        tap(screen, R.id.btnResetPassword)

        waitFor("the reset kept", screen) { held("password_resets").any { it.get("email").asString == "anna@example.com" && !it.has("expires_at") } }
    }

    @Test
    fun resetTheCompanyPasswordFromTheMailedLink() {
        val screen = multitenancy("change_password_token", "reset-1")
        waitFor("the new-password form", screen) { screen.findViewById<android.view.View>(R.id.btnUpdate)?.isShown == true }
        type(screen, R.id.etPassword, "Kowhai-2026!")
        tap(screen, R.id.btnUpdate)

        waitFor("the password changed", screen) { user("anna@example.com").get("password").asString == "Kowhai-2026!" }
    }

    @Test
    fun joinACompanyByInvitation() {
        val screen = multitenancy("sign_up_token", "inv-2")
        waitFor("the invitation", screen) { shows(screen, "dan@example.com") }
        tap(screen, R.id.btnContinue)
        waitFor("the password step", screen) { screen.findViewById<android.view.View>(R.id.btnUpdate)?.isShown == true }
        type(screen, R.id.etPassword, "Kowhai-2026!")
        tap(screen, R.id.btnUpdate)
        waitFor("the details step", screen) { screen.findViewById<android.view.View>(R.id.etFirstName) != null }
        type(screen, R.id.etFirstName, "Dan")
        type(screen, R.id.etLastName, "Ruru")
        tap(screen, R.id.cbRules)
        tap(screen, R.id.btnContinue)

        waitFor("the account made", screen) { held("users").any { it.get("email").asString == "dan@example.com" } }
        assertEquals("c-2", user("dan@example.com").get("company_id").asString)
        assertEquals("completed", held("invitations").first { it.get("uuid").asString == "inv-2" }.get("status").asString)
    }

    @Test
    fun switchToAnotherCompany() {
        val home = homeOf("anna@example.com", "anna-pass-1")
        openSwitchCompany(home)
        tapText(home, "Second Company")
        val auth = Launcher.follow(started(home), false).activity
        waitFor("the company sign-in", auth) { auth.findViewById<android.view.View>(R.id.etPassword) != null }
        type(auth, R.id.etPassword, "anna-pass-1")
        tap(auth, R.id.btnSignIn)

        assertEquals(HomeScreen::class.java.name, started(auth).component?.className)
        assertEquals("c-2", user("anna@example.com").get("company_id").asString)
    }

    @Test
    fun signInThroughTheWebPage() {
        val home = homeOf("anna@example.com", "anna-pass-1")
        openSwitchCompany(home)
        tapText(home, "Partner Company")
        val auth = Launcher.follow(started(home), false).activity
        val web = auth.findViewById<WebView>(R.id.oauth_root)
        val page = shadowOf(web).lastLoadedUrl
        assertEquals("the web sign-in opens the server the app is set to", baseUrl, page)

        // The browser's part: the page's form is sent and the page it answers goes on to a URL
        // carrying the tokens, which is handed to the app's WebView client.
        val answer = post(baseUrl + "oauth/web/login", "username=anna%40example.com&password=anna-pass-1")
        val next = Regex("url=([^\"]+)\"").find(answer)!!.groupValues[1]
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, navigation(next)))

        assertEquals(HomeScreen::class.java.name, started(auth).component?.className)
        assertEquals("c-3", user("anna@example.com").get("company_id").asString)
    }

    /** The multi-company screen as a mailed link opens it (the extra LinkingUtil puts). */
    private fun multitenancy(extra: String, token: String): Activity =
        Taps.open(baseUrl, Intent(RuntimeEnvironment.getApplication(), MultitenancyAuthScreen::class.java).putExtra(extra, token))

    /** anna's company sign-in, reached by her e-mail and the company picked from her list. */
    private fun companySignIn(company: String): Activity {
        val screen = Taps.open(baseUrl, Intent(RuntimeEnvironment.getApplication(), MultitenancyAuthScreen::class.java))
        type(screen, R.id.etEmail, "anna@example.com")
        tap(screen, R.id.btnContinue)
        val title = held("companies").first { it.get("id").asString == company }.get("title").asString
        waitFor("anna's companies", screen) { shows(screen, title) }
        tapText(screen, title)
        waitFor("the company sign-in", screen) { screen.findViewById<android.view.View>(R.id.tvForgotPassword) != null }
        return screen
    }

    /** A new install: the policy accepted, the sign-in screen. */
    private fun signInScreen(): Activity {
        val start = Launcher.launch(baseUrl)
        (start.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return Launcher.follow(started(start.activity), false).activity
    }

    private fun homeOf(email: String, password: String): Activity {
        Launcher.signIn(baseUrl, email, password)
        return Launcher.launch(baseUrl).activity.also { assertEquals(HomeScreen::class.java, it.javaClass) }
    }

    /** Switch company from the More menu, until its list shows. */
    private fun openSwitchCompany(home: Activity) {
        tapText(home, "More")
        waitFor("the More menu", home) { shows(home, home.getString(R.string.navigation_switch_company)) }
        tapText(home, home.getString(R.string.navigation_switch_company))
        waitFor("the companies", home) { (home.findViewById<RecyclerView>(R.id.rvCompanies)?.adapter?.itemCount ?: 0) > 0 }
    }

    private fun navigation(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    private fun post(url: String, form: String): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }
}
