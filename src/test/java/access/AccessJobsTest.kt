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
import android.app.Activity
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import android.content.DialogInterface
import android.app.NotificationManager
import app.notif.Ui
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import android.text.Spanned
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.NotificationMessage
import com.evrinex.jpush.JPushRWReceiver
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.bundleAppAccess.view.AcceptRulesActivity
import com.evrinex.evrinex.bundleMultitenancy.auth.host.MultitenancyAuthScreen
import com.evrinex.evrinex.bundleTorveFen.todos.TodoListActivity
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.Launcher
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

    @get:Rule
    val standIn = StandIn()
    /**
     * A getter, so each read takes the rule's current base URL.
     */
    private val baseUrl get() = standIn.baseUrl

    @Test
    fun signInWithTheForm() {
        // A fresh install with the launcher's first dialog accepted, left on the sign-in form.
        val signIn = signInScreen()
        // Each label shows at the form's full width, its field inside it.
        val form = signIn.requireViewById<View>(R.id.sign_in_button).parent as View
        for (field in listOf(R.id.email_hint, R.id.password_hint).map { signIn.requireViewById<TextInputLayout>(it) })
            // The field must be at least four fifths of the form's width, using integer division:
            // for a form 1000px wide the limit is 1000 - 200 = 800px.
            assertTrue("${field.hint}: ${field.width} of ${form.width}px", field.isShown && field.height > 0 && field.width >= form.width - form.width / 5)
        // typeField finds the field by the hint it shows and then takes focus off it, since the
        // form keeps a value only when the field is left.
        Taps.typeField(signIn, signIn.getString(R.string.label_login_identity_field), "anna@example.com")
        Taps.typeField(signIn, signIn.getString(R.string.label_password), "anna-pass-1")
        // What is typed shows as dots.
        assertTrue(signIn.requireViewById<TextView>(R.id.password_editor).transformationMethod is PasswordTransformationMethod)
        tap(signIn, R.id.check_box)
        tap(signIn, R.id.sign_in_button)

        // Success is the started intent naming HomeScreen, found by Taps.started waiting for the
        // next started activity.
        assertEquals(HomeScreen::class.java.name, started(signIn).component?.className)
    }

    @Test
    fun theConsentLineOpensThePrivacyPolicyAndTheTerms() {
        val signIn = signInScreen()
        val line = signIn.requireViewById<TextView>(R.id.check_box)
        // The cast fails if the consent text carries no spans at all.
        val text = line.text as Spanned
        val spans = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The map is keyed by each span's text, so two spans with the same text would become one
        // entry; the size check below still counts them both.
        val links = spans.associateBy { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() }
        assertEquals(text.toString(), 2, spans.size)
        assertEquals(text.toString(), setOf("privacy policy", "terms"), links.keys)

        // The span's onClick is called directly with the text view, as a tap on that word would.
        links.getValue("privacy policy").onClick(line)
        // pageShows checks the rwapp link the app starts and then the https page its WebView
        // loads.
        pageShows(started(signIn), "rwapp://app.example/privacy", "https://app.example/privacy")
        links.getValue("terms").onClick(line)
        pageShows(started(signIn), "rwapp://app.example/terms", "https://app.example/terms")

        // The footer's Privacy and Terms open the server's pages in the host's browser.
        for ((label, page) in listOf(R.id.privacy_policy_label to "privacy", R.id.terms_label to "terms")) {
            // tapLink requires exactly one clickable span in the label.
            Taps.tapLink(signIn, label)
            val url = shadowOf(signIn).nextStartedActivity.dataString!!
            // The URL is baseUrl with the page name and the locale query added, so baseUrl must
            // end in a slash.
            assertEquals(baseUrl + page + "?_locale=en", url)
            assertEquals(200, (URL(url).openConnection() as HttpURLConnection).responseCode)
        }
    }

    /** The page [open] (a link) shows in the app's WebView: loaded over https, the WebView filling the screen below its bar, the stand-in serving its path. */
    private fun pageShows(open: Intent, link: String, loaded: String) {
        assertEquals(link, open.dataString)
        // The started link is followed to the activity that takes it.
        val page = Launcher.follow(open, false).activity
        val web = page.requireViewById<WebView>(R.id.webView)
        assertEquals(loaded, shadowOf(web).lastLoadedUrl)
        // Robolectric's WebView keeps no frame of its own (its provider does the layout): the size is what its parent measures for it.
        val screen = page.window.decorView
        // The WebView must take the screen's full width and more than half of its height, which
        // leaves room for the bar above it.
        assertTrue("${web.measuredWidth}x${web.measuredHeight} of ${screen.width}x${screen.height}", web.measuredWidth == screen.width && web.measuredHeight > screen.height / 2)
        assertEquals(200, (URL(baseUrl + Uri.parse(loaded).path!!.drop(1)).openConnection() as HttpURLConnection).responseCode)
    }

    @Test
    fun registerAnAccountResendAndConfirmTheEmail() {
        val screen = signInScreen()
        Taps.tapLink(screen, R.id.no_account_label)
        // "Repeat password" is shown only by the sign-up form, so its appearance means the form is
        // there.
        waitFor("the sign-up form", screen) { shows(screen, "Repeat password") }
        Taps.typeField(screen, "First name", "Cara")
        Taps.typeField(screen, "Last name", "Ngata")
        Taps.typeField(screen, "Email", "cara.ngata@example.com")
        Taps.typeField(screen, "Password", "Kowhai-2026!")
        Taps.typeField(screen, "Repeat password", "Kowhai-2026!")
        // A lone "-" or "." is no number: leaving the field keeps no value.
        Taps.typeField(screen, "Shoe size", "-")
        Taps.typeField(screen, "Height", ".")
        for (hint in listOf("Password", "Repeat password"))
            // Both password fields must mask what is typed.
            assertTrue(hint, (Taps.shown(screen.window.decorView) { it is TextInputLayout && it.hint?.toString() == hint } as TextInputLayout).editText!!.transformationMethod is PasswordTransformationMethod)
        // tapButton takes the last visible button with this exact label in the view tree's order,
        // so an earlier view with the same text is passed over.
        Taps.tapButton(screen, screen.getString(R.string.label_registration))

        // resend_email_label appearing in the view tree marks the e-mail confirmation step.
        waitFor("the e-mail confirmation", screen) { screen.findViewById<android.view.View>(R.id.resend_email_label) != null }
        assertEquals("Ngata", user("cara.ngata@example.com").get("last_name").asString)
        tap(screen, R.id.resend_email_label)
        // Two mails to Cara: the one sent at registration and the resent one.
        waitFor("the mail resent", screen) { mails("cara.ngata@example.com").size == 2 }

        // The host's browser opens the link the mail holds; then Cara opens the app again.
        assertTrue(URL(mails("cara.ngata@example.com").first().get("link").asString).readText().contains("confirmed"))
        // A new launch now goes straight to HomeScreen once the link has been followed.
        assertEquals(HomeScreen::class.java, Launcher.launch(baseUrl).activity.javaClass)
        assertTrue(user("cara.ngata@example.com").get("is_email_verified").asBoolean)
    }

    /**
     * Filters the held mails by recipient and keeps their order, so first() is the earliest mail.
     */
    private fun mails(to: String) = held("mails").filter { it.get("to").asString == to }

    @Test
    fun acceptTheRulesAndGoHome() {
        Launcher.signIn(baseUrl, "ben@example.com", "ben-pass-2")
        // For ben the launch lands on AcceptRulesActivity, not on home.
        val rules = Launcher.launch(baseUrl).activity
        assertEquals(AcceptRulesActivity::class.java, rules.javaClass)
        // The check box is looked up inside rwcb_rules_regs, since check_box is also an id on the
        // sign-in form.
        rules.requireViewById<android.view.View>(R.id.rwcb_rules_regs).requireViewById<CompoundButton>(R.id.check_box).performClick()
        tap(rules, R.id.confirm_button)

        assertEquals(HomeScreen::class.java.name, started(rules).component?.className)
        assertTrue(user("ben@example.com").get("is_rules_agreed").asBoolean)
    }

    @Test
    fun findMyCompaniesAndSignInToOne() {
        // companySignIn reaches the password step of the company whose id is c-2.
        val screen = companySignIn("c-2")
        // The e-mail from the first step is carried over to the company form.
        assertTrue(shows(screen, "anna@example.com"))
        type(screen, R.id.etPassword, "anna-pass-1")
        tap(screen, R.id.btnSignIn)

        assertEquals(HomeScreen::class.java.name, started(screen).component?.className)
        assertEquals("c-2", user("anna@example.com").get("company_id").asString)
    }

    @Test
    fun anUnverifiedUserSignedInToACompanyIsSentToActivation() {
        val screen = companySignIn("c-2")
        user("anna@example.com").addProperty("is_email_verified", false)
        type(screen, R.id.etPassword, "anna-pass-1")
        tap(screen, R.id.btnSignIn)

        val activation = Launcher.follow(started(screen), false).activity
        // A shown resend label means the started screen is the activation status.
        waitFor("the activation status", activation) { activation.findViewById<android.view.View>(R.id.resend_email_label)?.isShown == true }
    }

    @Test
    fun requestACompanyPasswordReset() {
        val screen = companySignIn("c-2")
        tap(screen, R.id.tvForgotPassword)
        waitFor("the reset request", screen) { screen.findViewById<android.view.View>(R.id.btnResetPassword) != null }
        tap(screen, R.id.btnResetPassword)

        // Only a reset record for anna that carries no expires_at field counts as the new request.
        waitFor("the reset kept", screen) { held("password_resets").any { it.get("email").asString == "anna@example.com" && !it.has("expires_at") } }
    }

    @Test
    fun resetTheCompanyPasswordFromTheMailedLink() {
        // mailedLink signs anna in first, then opens the link as a VIEW intent.
        val screen = mailedLink("change-password/reset-1")
        waitFor("the new-password form", screen) { screen.findViewById<android.view.View>(R.id.btnUpdate)?.isShown == true }
        type(screen, R.id.etPassword, "Kowhai-2026!")
        tap(screen, R.id.btnUpdate)

        waitFor("the password changed", screen) { user("anna@example.com").get("password").asString == "Kowhai-2026!" }
    }

    @Test
    fun joinACompanyByInvitation() {
        // A signed-out phone (a new install, the policy accepted); Dan taps the mailed link, then taps it again.
        signInScreen()
        var screen = Taps.openLink(baseUrl, "rwapp://app.example/sign-up/invitation/inv-2")
        waitFor("the invitation", screen) { shows(screen, "You have been invited to join Second Company") }
        // The same link is opened a second time, and the invitation must still show.
        screen = Taps.openLink(baseUrl, "rwapp://app.example/sign-up/invitation/inv-2")
        waitFor("the invitation again", screen) { shows(screen, "You have been invited to join Second Company") }
        // The invitee's e-mail is filled in from the invitation.
        assertTrue(shows(screen, "dan@example.com"))
        tap(screen, R.id.btnContinue)
        waitFor("the password step", screen) { screen.findViewById<android.view.View>(R.id.btnUpdate)?.isShown == true }
        type(screen, R.id.etPassword, "Kowhai-2026!")
        tap(screen, R.id.btnUpdate)
        // The details step is the one with etFirstName in its view tree.
        waitFor("the details step", screen) { screen.findViewById<android.view.View>(R.id.etFirstName) != null }
        type(screen, R.id.etFirstName, "Dan")
        type(screen, R.id.etLastName, "Ruru")
        // The rules must be ticked before Continue is tapped.
        tap(screen, R.id.cbRules)
        tap(screen, R.id.btnContinue)

        // The account is made only at the end of the steps.
        waitFor("the account made", screen) { held("users").any { it.get("email").asString == "dan@example.com" } }
        assertEquals("c-2", user("dan@example.com").get("company_id").asString)
        assertEquals("completed", held("invitations").first { it.get("uuid").asString == "inv-2" }.get("status").asString)
    }

    @Test
    fun switchToAnotherCompany() {
        // switchTo leaves anna on Second Company's password form, reached from home.
        val auth = switchTo("Second Company")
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
        // The web sign-in screen holds its page in the oauth_root WebView.
        val web = auth.findViewById<WebView>(R.id.oauth_root)
        val page = shadowOf(web).lastLoadedUrl
        assertEquals("the web sign-in opens the server the app is set to", baseUrl, page)

        // The browser's part: the page's form is sent and the page it answers goes on to a URL
        // carrying the tokens, which is handed to the app's WebView client.
        val answer = post(baseUrl + "oauth/web/login", "username=anna%40example.com&password=anna-pass-1")
        val next = Regex("url=([^\"]+)\"").find(answer)!!.groupValues[1]
        // true means the app's client took the navigation itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, navigation(next)))

        assertEquals(HomeScreen::class.java.name, started(auth).component?.className)
        // Partner Company's sign-in leaves anna's record at c-3.
        assertEquals("c-3", user("anna@example.com").get("company_id").asString)
    }

    @Test
    fun signInFromAnSsoLink() {
        // anna is signed in at home before ben's link arrives.
        homeOf("anna@example.com", "anna-pass-1")
        // The host delivers a push carrying the server's SSO link for ben; the user taps it.
        val context = RuntimeEnvironment.getApplication()
        // The push goes straight to the receiver, as the push service would deliver it.
        JPushRWReceiver().onNotifyMessageArrived(context, NotificationMessage().apply {
            notificationId = 78
            notificationTitle = "Team account"
            notificationContent = "Sign in as Ben"
            notificationExtras = """{"event_type": "core.notification.custom", "statUuid": "stat-4001", "title": "Team account",
                "message": "Sign in as Ben", "targetLink": "/sso/sso-4001"}"""
        })
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val screen = Ui.land(shadowOf(posted.contentIntent).savedIntent)

        // ben is signed in by the link, and has the rules to accept first.
        assertEquals(AcceptRulesActivity::class.java, screen.javaClass)
        // No SSO token is left held once the link has been used.
        assertTrue(held("sso_tokens").isEmpty())
    }

    @Test
    fun belowTheMinimumVersionTheUpdateLeadsToTheStore() {
        // The server raises the minimum version past this build's 3.21.0.
        Ui.document("config").getAsJsonObject("config").getAsJsonObject("parameters")
            .add("android_min_version", com.google.gson.JsonParser.parseString("""{"value": "3.22.0"}"""))
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        val start = Launcher.launch(baseUrl)
        // The update prompt must be the launch's AlertDialog, or the cast fails.
        val update = start.dialog as AlertDialog
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the click's work, so the started intent is recorded before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // The store is the host's: no activity of the app takes its link.
        assertEquals("market://details?id=com.melaleuca.cn", shadowOf(start.activity).nextStartedActivity?.dataString)
    }

    @Test
    fun theBottomBarToDoOpensTheToDoList() {
        val home = homeOf("anna@example.com", "anna-pass-1")
        waitFor("the bottom bar", home) { shows(home, "To-do") }
        // Limited to the bottom bar, so any other "To-do" text on home is not tapped.
        tapText(home, "To-do", within = home.requireViewById(R.id.bottom_bar))

        assertEquals(TodoListActivity::class.java.name, started(home).component?.className)
    }

    @Test
    fun switchCompanyThenAskForAPasswordReset() {
        val auth = switchTo("Second Company")
        // The form shows the e-mail of the signed-in user, and asks the reset for it.
        assertTrue(shows(auth, "anna@example.com"))
        tap(auth, R.id.tvForgotPassword)
        waitFor("the reset request", auth) { auth.findViewById<android.view.View>(R.id.btnResetPassword) != null }
        tap(auth, R.id.btnResetPassword)

        // The ?. lets a reset record without company_id count as not matching instead of throwing.
        waitFor("the reset kept", auth) { held("password_resets").any { it.get("email").asString == "anna@example.com" && it.get("company_id")?.asString == "c-2" } }
        // The confirmation shows only after the request has been kept.
        waitFor("the sent message", auth) { shows(auth, auth.getString(R.string.label_reset_link_sent)) }
    }

    /** anna's company sign-in for a switch, from More, Switch company and the company's row. */
    private fun switchTo(company: String): Activity {
        val home = homeOf("anna@example.com", "anna-pass-1")
        openSwitchCompany(home)
        tapText(home, company)
        val auth = Launcher.follow(started(home), false).activity
        // etPassword in the view tree marks the company's password step.
        waitFor("the company sign-in", auth) { auth.findViewById<android.view.View>(R.id.etPassword) != null }
        return auth
    }

    /** A mailed link tapped on anna's phone, in the form the manifest and LinkingUtil take (the web app's host). */
    private fun mailedLink(path: String): Activity {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        // The rwapp host is the web app's, the form the manifest's filter takes.
        return Taps.openLink(baseUrl, "rwapp://app.example/$path")
    }

    /** anna's company sign-in, reached by her e-mail and the company picked from her list. */
    private fun companySignIn(company: String): Activity {
        val screen = Taps.open(baseUrl, Intent(RuntimeEnvironment.getApplication(), MultitenancyAuthScreen::class.java))
        type(screen, R.id.etEmail, "anna@example.com")
        tap(screen, R.id.btnContinue)
        val title = held("companies").first { it.get("id").asString == company }.get("title").asString
        waitFor("anna's companies", screen) { shows(screen, title) }
        tapText(screen, title)
        // tvForgotPassword marks the company's password step.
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
        // With followStarts false the launch returns the intent it started in next, checked here
        // before it is followed.
        val home = Launcher.launch(baseUrl, followStarts = false).next
        assertEquals(HomeScreen::class.java.name, home?.component?.className)
        // next is not null here, since the check above would have failed first.
        return Launcher.follow(home!!, followStarts = false).activity
    }

    /** Switch company from the More menu, until its list shows. */
    private fun openSwitchCompany(home: Activity) {
        waitFor("the bottom bar", home) { shows(home, "More") }
        tapText(home, "More", within = home.requireViewById(R.id.bottom_bar))
        waitFor("the More menu", home) { shows(home, home.getString(R.string.navigation_switch_company)) }
        tapText(home, home.getString(R.string.navigation_switch_company))
        // Waits until the companies list has rows, since they arrive after a call.
        waitFor("the companies", home) { (home.findViewById<RecyclerView>(R.id.rvCompanies)?.adapter?.itemCount ?: 0) > 0 }
    }

    /**
     * A main-frame GET with no gesture and no headers, the plain navigation the client is asked
     * about.
     */
    private fun navigation(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Sends the form url-encoded and returns the answer's body; an error status makes inputStream
     * throw, which fails the test.
     */
    private fun post(url: String, form: String): String {
        val c = URL(url).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    @Test
    fun theRulesScreenGreetsBenByName() {
        Launcher.signIn(baseUrl, "ben@example.com", "ben-pass-2")
        val rules = Launcher.launch(baseUrl).activity
        val greeting = rules.requireViewById<android.widget.TextView>(R.id.tv_dear_first_name)

        // The greeting is filled only after the user is loaded, so the test waits for any text
        // before comparing.
        waitFor("the greeting", rules) { greeting.text.isNotEmpty() }
        // The greeting joins ben's first and last names.
        assertEquals("Dear Ben Park,", greeting.text.toString())
    }
}
