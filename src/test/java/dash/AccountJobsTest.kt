/*
 * Drives the app's UI under Robolectric against the server of the StandIn rule. Each test signs in
 * through Launcher and reaches HomeScreen, agreeing to the rules first when AcceptRulesActivity
 * appears. It then opens screens with DashScreens helpers and polls with await until the expected
 * view or server state appears. The checks cover bar selection after back, a permission-hidden
 * settings option, password and language changes read back from the server's held users, search,
 * links, help articles, and the product scanner's manual and camera paths. settle and main-looper
 * idling let posted work run before views are read.
 */
package dash

import app.learn.Ui.next
import start.StandIn
import org.junit.Rule
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.widget.CompoundButton
import android.widget.EditText
import access.Taps.started
import com.evrinex.evrinex.bundleAppAccess.view.AcceptRulesActivity
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.DialogFragment
import com.evrinex.evrinex.MelCnApplication
import com.evrinex.evrinex.core.faq.presentation.details.FAQDetailsScreen
import com.evrinex.evrinex.core.home.view.HomeScreen
import com.evrinex.evrinex.core.leaderboards.view.LeaderboardDetailsScreen
import com.evrinex.evrinex.core.community.view.CommunityDetailsActivity
import com.melaleuca.cn.R
import dash.DashScreens.await
import dash.DashScreens.current
import dash.DashScreens.nav
import dash.DashScreens.settle
import app.notif.Ui.held
import app.social.openSection
import dash.DashScreens.tap
import dash.DashScreens.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.relatedproducts.ProductDetailsDialogFragment
import productscan.ProductScanDialog
import relatedproducts.RelatedProductsDialogFragment
import start.Launcher
import start.assertOnOwnBackground
import android.Manifest
import android.graphics.Rect
import android.os.Looper
import android.widget.TextView
import java.time.Duration
import scanner.ScanResult
import scanner.ScannerView

/** Inventory, help by slug and the account's password, from home against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class AccountJobsTest {

    /**
     * The rule provides a server per test. baseUrl is a getter, so every use reads the rule's
     * current value.
     */
    @get:Rule
    val standIn = StandIn()
    private val baseUrl get() = standIn.baseUrl

    /**
     * Signs in and launches without following later starts, returning the home screen. The
     * defaults are the first test user's credentials.
     */
    private fun home(email: String = "anna@example.com", password: String = "anna-pass-1"): HomeScreen {
        Launcher.signIn(baseUrl, email, password)
        // Home asks for the notification permission, which the host would answer; the test stays on home.
        val next = Launcher.launch(baseUrl, followStarts = false).next!!
        val first = Launcher.follow(next, followStarts = false).activity
        // A user who has already agreed to the rules lands directly on home.
        if (first !is AcceptRulesActivity) return first as HomeScreen
        // A user who has not agreed to the rules yet (ben) agrees first.
        first.requireViewById<android.view.View>(R.id.rwcb_rules_regs).requireViewById<CompoundButton>(R.id.check_box).performClick()
        first.requireViewById<android.view.View>(R.id.confirm_button).performClick()
        // started(first) gives the intent the confirm click started, and following it must reach
        // home.
        return Launcher.follow(started(first), followStarts = false).activity as HomeScreen
    }

    /** The bottom-bar items shown as selected (their titles at full strength, the others faded). */
    private fun selected(home: HomeScreen): List<String> {
        // Only the bar's currently attached children are read, so every item is expected to be
        // laid out at once.
        val bar = home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.bottom_bar)!!
        return (0 until bar.childCount).map { bar.getChildAt(it).findViewById<TextView>(R.id.menu_title)!! }
            .filter { android.graphics.Color.alpha(it.currentTextColor) == 255 }.map { it.text.toString() }
    }

    @Test
    fun backFromABarSectionSelectsHomeAgain() {
        val home = home()
        // Home content is recognised by a community name it lists. Home starts as the only
        // selected item.
        await { current(home)?.takeIf { "Team North" in texts(it) } }
        assertEquals(listOf("Home"), selected(home))
        home.openSection("Feed")
        await { current(home)?.takeIf { "New season catalogue" in texts(it) } }
        // Opening a section moves the selection to that section's item.
        assertEquals(listOf("Feed"), selected(home))

        // Back from the section returns to home content. After settle, the bar must select Home
        // again rather than keep Feed.
        home.onBackPressedDispatcher.onBackPressed()
        await { current(home)?.takeIf { "Team North" in texts(it) } }
        settle()
        assertEquals(listOf("Home"), selected(home))
    }

    @Test
    fun notificationsOptionHiddenWithoutItsPermission() {
        // ben may not manage his notification settings (no core.user.profile.manage_notification).
        val home = home("ben@example.com", "ben-pass-2")
        // The test waits until the language value is filled, so the settings screen has loaded its
        // user data before visibility is checked.
        val settings = DashScreens.open(home, R.id.action_open_fragmentMenuSettings)
        await { settings.findViewById<TextView>(R.id.languageValue)!!.text.isNotEmpty() }
        settle()
        // This test user lacks the notification-management permission, so the option must not be
        // shown.
        assertFalse("the notifications option shows", settings.findViewById<android.view.View>(R.id.editNotificationsOption)!!.isShown)
    }

    @Test
    fun changeThePasswordThenSignInWithIt() {
        val home = home()
        val screen0 = DashScreens.open(home, R.id.action_open_fragmentMenuSettings)
        await { screen0.findViewById<android.view.View>(R.id.changePasswordOption) }.performClick()
        // next(home) returns the screen the click opened.
        val screen = next(home)

        screen.findViewById<EditText>(R.id.oldPasswordInput)!!.setText("anna-pass-1")
        // Left empty, the new password is refused on the form; nothing goes to the server.
        screen.findViewById<android.view.View>(R.id.submitButton)!!.performClick()
        settle()
        val error = { id: Int -> screen.findViewById<TextInputLayout>(id)!!.error?.toString() }
        // The old password is filled, so it shows no error. The two empty fields each show the
        // required message, and the submit stays local.
        assertEquals(listOf(null, "This field is required", "This field is required"),
            listOf(R.id.oldPasswordLayout, R.id.newPasswordLayout, R.id.confirmPasswordLayout).map(error))

        screen.findViewById<EditText>(R.id.newPasswordInput)!!.setText("Winter2026")
        screen.findViewById<EditText>(R.id.confirmPasswordInput)!!.setText("Winter2026")
        // All three inputs mask their text.
        for (id in listOf(R.id.oldPasswordInput, R.id.newPasswordInput, R.id.confirmPasswordInput))
            assertTrue(screen.findViewById<EditText>(id)!!.transformationMethod is PasswordTransformationMethod)
        screen.findViewById<android.view.View>(R.id.submitButton)!!.performClick()

        // Success is judged on the server: its held users are polled until the stored password
        // matches. A new sign-in with that password must then succeed.
        await { held("users").first { it.get("email").asString == "anna@example.com" }.get("password").asString == "Winter2026" }
        Launcher.signIn(baseUrl, "anna@example.com", "Winter2026")
    }

    @Test
    fun changeTheLanguage() {
        val home = home()
        val screen0 = DashScreens.open(home, R.id.action_open_fragmentMenuSettings)
        await { screen0.findViewById<android.view.View>(R.id.editLanguageOption) }.performClick()
        val screen = next(home)
        // The language list fills asynchronously, so its row is awaited before the tap.
        await { DashScreens.find(screen.window.decorView, "中文") }
        // The row is looked up again on each call, since the list may rebind its rows after a
        // selection.
        val chinese = { DashScreens.row(screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.languageList)!!, "中文").findViewById<android.widget.RadioButton>(R.id.rbLanguage)!!.isChecked }
        tap(screen.window.decorView, "中文")
        await { chinese() }
        screen.findViewById<android.view.View>(R.id.saveButton)!!.performClick()

        // Saving must update the user's lang_code on the server to "zh". It must also change the
        // locale of the Koin-provided TranslationsManager, with the row still checked afterwards.
        await { held("users").first { it.get("email").asString == "anna@example.com" }.get("lang_code")?.asString == "zh" }
        await { org.koin.java.KoinJavaComponent.get<com.evrinex.data.translate.manager.TranslationsManager>(com.evrinex.data.translate.manager.TranslationsManager::class.java).getLocale() == "zh" && chinese() }
    }

    @Test
    fun searchEverythingThenOneCategoryAndOpenAResult() {
        val home = home()
        DashScreens.open(home, R.id.action_open_fragmentMenuSettings).findViewById<android.view.View>(R.id.searchButton)!!.performClick()
        val search = next(home)
        val field = search.findViewById<EditText>(R.id.etSearch)!!
        field.setText("North")
        // The search runs on the IME search action, not on text change.
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        await { "Team North" in texts(search.findViewById(R.id.search_results_recycler)!!) }

        // The chip label includes the category's result count, and tapping it opens a screen for
        // that category.
        tap(search.findViewById(R.id.chips_list)!!, "Communities • 1")
        val category = next(search)
        await { DashScreens.find(category.window.decorView, "Team North") }
        tap(category.window.decorView, "Team North")
        val community = next(category)
        await { "Team North" in texts(community.window.decorView) }
    }

    @Test
    fun linksOpenTheirScreens() {
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        // The app's own links (base URL and LinkingUtil's path pieces) in the scheme its manifest takes.
        val app = baseUrl.replaceFirst("http", "rwapp")
        for ((link, screen, shows) in listOf(Triple(app + "help/getting-started", FAQDetailsScreen::class.java, "Getting started"),
                Triple(app + "leaderboard/1", LeaderboardDetailsScreen::class.java, "Points this month"),
                Triple(app + "communities/1", CommunityDetailsActivity::class.java, "Team North"))) {
            val landed = access.Taps.openLink(baseUrl, link)
            // The link is the assertion message, so a failure names the link that landed on the
            // wrong screen.
            assertEquals(link, screen, landed.javaClass)
            await { DashScreens.find(landed.window.decorView, shows) }
        }
    }

    @Test
    fun helpArticleBySlugShowsItsBody() {
        home()
        // The intent a help-article link becomes (LinkingUtil.createFaqSlugIntent).
        val intent = Intent(RuntimeEnvironment.getApplication(), FAQDetailsScreen::class.java)
            .putExtra("help_page_slug_extra", "getting-started")
        // Started with a slug, the screen shows a matching entry, which is tapped to open the
        // article.
        val list = Launcher.follow(intent, followStarts = false).activity
        await { DashScreens.find(list.window.decorView, "Getting started") }
        tap(list.window.decorView, "Getting started")
        val article = next(list)

        assertTrue(texts(article.window.decorView).contains("Getting started"))
        // Robolectric's WebView shadow keeps the last data loaded with a base URL, which is how
        // the article body is read.
        val body = shadowOf(article.findViewById<android.webkit.WebView>(R.id.itemContent)).lastLoadDataWithBaseURL
        assertTrue("${body?.data}", body?.data.orEmpty().contains("How the app works."))
    }

    /** Enters [code] by hand in the product scanner the menu's inventory entry opens (NavigationRouter, INVENTORY). */
    private fun enterBarcode(code: String): DialogFragment {
        val home = home()
        // The scan dialog is shown on home's fragment manager, tagged with its class name so it
        // can be found again.
        ProductScanDialog().show(home.supportFragmentManager, ProductScanDialog::class.java.name)
        settle()
        val scan = home.supportFragmentManager.findFragmentByTag(ProductScanDialog::class.java.name) as DialogFragment
        // Its title, hint and manual entry stand apart from each other, each readable on the scan screen.
        val shown = listOf(R.id.tvTitle, R.id.tvSubtitle, R.id.btnManual).map { scan.requireView().findViewById<TextView>(it)!! }
        // Each view must be readable on its own background. Their visible rectangles are then
        // compared pairwise, and no two may overlap.
        val at = shown.map { v -> assertOnOwnBackground(v); Rect().also(v::getGlobalVisibleRect) }
        assertTrue("$at", at.indices.all { i -> (0 until i).none { Rect.intersects(at[i], at[it]) } })
        scan.requireView().findViewById<android.view.View>(R.id.btnManual)!!.performClick()
        settle()
        // The manual-entry dialog is a child of the scan dialog, found by its class-name tag.
        val manual = scan.childFragmentManager.findFragmentByTag(RelatedProductsDialogFragment::class.java.name) as DialogFragment
        assertFalse("no empty message box before a message", manual.requireView().findViewById<android.view.View>(R.id.swipeToast)!!.isShown)
        manual.requireView().findViewById<EditText>(R.id.etCode)!!.setText(code)
        // Returns right after the search click; callers await the outcome.
        manual.requireView().findViewById<android.view.View>(R.id.btnSearch)!!.performClick()
        return manual
    }

    @Test
    fun anUnknownProductCodeShowsTheAppsMessage() {
        // The user lets the scanner use the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The server has no product for this code. The expected text is the app's not-found
        // string, read from resources rather than written out.
        val manual = enterBarcode("0000000000000")
        val message = RuntimeEnvironment.getApplication().getString(R.string.message_error_inventory_item_not_found)
        await { message in texts(manual.requireView()) }
        // The message box is shown now, and its text stands on its own background.
        assertTrue(manual.requireView().findViewById<android.view.View>(R.id.swipeToast)!!.isShown)
        assertOnOwnBackground(DashScreens.find(manual.requireView(), message) as TextView)

        // Scanned by the camera instead (the host hands the scanner the code), the scan screen says the same at its top.
        manual.dismiss()
        // The scan dialog is reached again as the dismissed dialog's parent.
        val scan = manual.requireParentFragment()
        // Idling the main looper lets delayed work on the scan screen run before a scan is
        // injected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val scanner = scan.requireView().findViewById<ScannerView>(R.id.scannerView)!!
        @Suppress("UNCHECKED_CAST")
        val onScan = ScannerView::class.java.getDeclaredField("onScan").apply { isAccessible = true }.get(scanner) as (ScanResult) -> Unit
        onScan(ScanResult.Barcode("0000000000000"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The same not-found message must appear in the scan dialog's own view.
        val shown = await { DashScreens.find(scan.requireView(), message) }
        assertOnOwnBackground(shown as TextView)
    }

    @Test
    fun aKnownProductCodeShowsTheProduct() {
        val manual = enterBarcode("6901234567892")
        // The details dialog is a child of the manual dialog, and its view is awaited before its
        // texts are read.
        val details = await { manual.childFragmentManager.findFragmentByTag(ProductDetailsDialogFragment::class.java.name)?.view }
        await { texts(details).containsAll(listOf("Tea Tree Oil", "TT-10")) }
    }

    @Test
    fun helpGroupOpensAnArticleAndBackReturnsToTheGroup() {
        val home = home()
        home.openSection("Help")
        // The group screen is recognised by one of its questions.
        val group = await { current(home)?.takeIf { DashScreens.find(it, "How do I reset my password?") != null } }
        tap(group, "How do I reset my password?")

        // The article is whichever screen replaces the group.
        val article = await { current(home)?.takeIf { it !== group } }
        await { "How do I reset my password?" in texts(article) }
        val body = shadowOf(article.findViewById<android.webkit.WebView>(R.id.itemContent)).lastLoadDataWithBaseURL
        assertTrue("${body?.data}", body?.data.orEmpty().contains("Use 'Forgot password' on the sign-in screen."))

        home.onBackPressedDispatcher.onBackPressed()
        // Back must show the same group instance again, recognised by another question. The
        // navigation destination must be the FAQ group fragment.
        await { current(home)?.takeIf { it === group && DashScreens.find(it, "Where are my points?") != null } }
        assertEquals(R.id.fragmentCustomFAQ, nav(home).currentDestination?.id)
    }
}
