/*
 * Drives the digital library screens end to end under Robolectric: it signs in against the StandIn
 * rule's baseUrl, lands on home, and taps through lists, sheets and forms much as a finger would.
 * Each test checks what the screen shows and also what the server now holds, read back through
 * Ui.held or through EvrinexService directly. The private helpers share one mutable activity
 * field, which tests reassign when a viewer or search screen starts. Every find, tap and type
 * searches shown dialogs before that activity's window. Waiting is done by polling: idle runs the
 * main looper in real-time slices, and waitFor retries a condition for up to twenty seconds.
 */
package app.dl

import org.junit.Rule
import start.StandIn
import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.content.ClipboardManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrinex.data.EvrinexService
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.MelCnApplication
import com.melaleuca.cn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import start.Launcher
import start.assertOnOwnBackground
import app.BaseApplication
import app.notif.Ui
import app.util.BaseUrlResolver
import com.evrinex.core.torvovia.model.TorvoViaItem
import org.robolectric.RuntimeEnvironment
import java.io.File
import app.sharing.state.DLItemUiModel
import app.sharing.state.UploadStatus
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import quasavia.upload.QuasaViaItemUploader

/** The digital library's jobs, from home as anna taps them, read back from the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class LibraryJobsTest {

    /**
     * The JUnit rule wraps every test, and its baseUrl is where sign-in, launch and every direct
     * API read in this class point.
     */
    @get:Rule
    val standIn = StandIn()
    /**
     * A getter rather than a stored value, so baseUrl is read on each use inside a test, after the
     * rule has run for that test, and not when the class is constructed.
     */
    private val baseUrl get() = standIn.baseUrl
    /**
     * Set by openLibrary, and reassigned to a viewer or search activity when a test follows one;
     * roots, type and the resource-name lookups all read it, so reading it before openLibrary
     * throws.
     */
    private lateinit var activity: Activity

    @Test
    fun openAFolderOfTheCompanyLibrary() {
        // Every test starts from a fresh sign-in and home screen, so no state carries between
        // tests through this field.
        openLibrary()
        tap("Brochures")
        waitForText("Price list")
        waitForText("About us")
    }

    @Test
    fun createAFolderInMyLibrary() {
        openMyLibrary()
        // tapView clicks the view directly, while tap sends a real touch to the text, so the menu
        // entry below must actually take the touch.
        tapView(R.id.fabCreateFile)
        tap(t(R.string.toolbar_item_create_folder))
        type(R.id.etFolder, "Trips")
        tapView(R.id.tvSave)
        // The uploader's result reaches the list however soon it comes: the row settles and the message shows.
        waitForSettledRow("Trips")
        // The confirmation message is checked only after the row has settled, so it must still be
        // on screen once the uploader's result arrives.
        waitForText(t(R.string.message_dl_folder_created))
        // personalNames asks the API itself, so this passes only when the server holds the folder,
        // not merely when the local list shows it.
        waitFor("the folder at the stand-in") { personalNames().contains("Trips") }
    }

    @Test
    fun renameAFolderOfMine() {
        openMyLibrary()
        tapMenuOf("My notes")
        tap(t(R.string.button_edit))
        type(R.id.etName, "Trip notes")
        tapView(R.id.tvSave)
        waitForSettledRow("Trip notes")
        waitForText(t(R.string.message_dl_folder_updated))
        // find returns null only when no visible TextView in any root reads the old name, so the
        // old row must be replaced, not kept beside the new one.
        assertTrue(find("My notes") == null)
        assertTrue(personalNames().contains("Trip notes"))
    }

    @Test
    fun createASalesScript() {
        openMyLibrary()
        tapView(R.id.fabCreateFile)
        tap(t(R.string.toolbar_item_create_sales_script))
        type(R.id.etScriptName, "Follow up")
        type(R.id.etScript, "Thanks for your time.")
        tapView(R.id.tvSave)
        waitForText("Follow up")
        waitFor("the script at the stand-in") { personalNames().contains("Follow up") }
    }

    @Test
    fun editMySalesScript() {
        openMyLibrary()
        // Counted before the edit, so the check at the end can tell an update in place (same
        // count) from a second create (one more).
        val before = personalNames().size
        tapMenuOf("Pitch script")
        tap(t(R.string.button_edit))
        type(R.id.etScriptName, "Pitch script v2")
        tapView(R.id.tvSave)
        waitFor("the script renamed at the stand-in") { personalNames().contains("Pitch script v2") }
        assertEquals("edited in place, not posted anew", before, personalNames().size)
    }

    @Test
    fun uploadAFileToMyLibrary() {
        openMyLibrary()
        tapView(R.id.fabCreateFile)
        tap(t(R.string.label_upload_file))
        // The host's document picker: it hands back the file the user picked.
        val picked = File(activity.cacheDir, "price-list.png").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // JUnit's fail throws and never returns; the cast to Nothing only lets the elvis
        // expression type as the started request.
        val request = shadowOf(activity).nextStartedActivityForResult ?: fail("no picker started") as Nothing
        // Answers the picker request as the host would, handing the activity a file URI for the
        // 64-byte file just written to the cache.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        waitForSettledRow("price-list.png")
        waitFor("the file at the stand-in") { personalNames().contains("price-list.png") }
        // The uploaded file's own record must keep the picked name, in addition to the library
        // item checked above.
        assertTrue(Ui.held("files").any { it.get("original_name")?.asString == "price-list.png" })
    }

    @Test
    fun scrollMyLibraryOnToItsNextPage() {
        // Eleven files picked at once: with My notes and Pitch script, more than the stand-in's page of ten.
        openMyLibrary()
        tapView(R.id.fabCreateFile)
        tap(t(R.string.label_upload_file))
        // Zero-padded names, photo-01 to photo-11, so the first and last uploads are distinct
        // strings to look for on screen.
        val names = (1..11).map { "photo-%02d.png".format(it) }
        val uris = names.map { Uri.fromFile(File(activity.cacheDir, it).apply { writeBytes(ByteArray(64) { b -> b.toByte() }) }) }
        // A multi-pick result: the clip starts with the first URI and gets the other ten added as
        // items, eleven in all.
        val clip = ClipData.newRawUri(null, uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        val request = shadowOf(activity).nextStartedActivityForResult ?: fail("no picker started") as Nothing
        // The result carries clipData and no data URI, so the screen must read the multi-item form
        // of the picker answer.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().apply { clipData = clip })
        // Waits until all eleven names are held, so the list reopened next has more rows than one
        // page.
        waitFor("the files at the stand-in") { Ui.held("dl_items").count { it.get("name")?.asString in names } == 11 }
        // Back in the library, the user scrolls down past the first page to the next, then back up.
        openMyLibrary()
        // Recomputed on each call, because the lists may be rebuilt between polls; only vertically
        // scrolling RecyclerViews are moved.
        fun lists() = all(activity.window.decorView).filterIsInstance<RecyclerView>().filter { it.layoutManager!!.canScrollVertically() }
        // Each poll scrolls every list half its height further and then looks again, so photo-11
        // shows up only once scrolling has brought in the next page.
        waitFor("the next page shown") { lists().forEach { it.scrollBy(0, it.height / 2) }; find("photo-11.png") != null }
        // Jumping back to the top then requires the first page's rows to still be there, so the
        // next page must have been appended and must not have replaced them.
        lists().forEach { it.scrollToPosition(0) }
        waitForText("My notes")
        waitForText("photo-01.png")
    }

    @Test
    fun viewAFileOfTheCompanyLibrary() {
        // My script first: its text shows whole, below the title.
        openMyLibrary()
        // Kept so the test can return to the library after each viewer; the viewer activity is
        // swapped into the field and then swapped back.
        val library = activity
        tap("Pitch script")
        // The intent the library started is handed to Launcher.follow, and the activity it yields
        // becomes the one every helper searches.
        activity = Launcher.follow(shadowOf(activity).nextStartedActivity ?: fail("no viewer started") as Nothing, followStarts = false).activity
        waitForText("Hello, let me tell you about our products.")
        // The script's full text must show in the rich preview, placed below the toolbar.
        assertShownWhole(R.id.tvPreviewRich)
        // Its title shows in the top bar, and the back arrow there takes the first tap.
        assertFalse(activity.requireViewById<View>(R.id.swipeToast).isShown)
        val bar = activity.requireViewById<android.view.ViewGroup>(R.id.toolbar)
        assertTrue(Ui.find(bar, "Pitch script")?.isShown == true)
        // Takes the first ImageButton child of the toolbar and sends a real touch to its centre,
        // so that button must receive the touch and nothing may cover it.
        touch((0 until bar.childCount).map(bar::getChildAt).first { it is android.widget.ImageButton })
        assertTrue("the viewer closed", activity.isFinishing)

        // The library activity is still alive, so its views can be tapped again without a new
        // launch.
        activity = library
        // Opens the company library tab by its visible label, and then the folder and file within
        // it.
        tap("Example Company library")
        tap("Brochures")
        tap("Winter catalogue")
        activity = Launcher.follow(shadowOf(activity).nextStartedActivity ?: fail("no viewer started") as Nothing, followStarts = false).activity
        waitForText("Winter catalogue")
        waitForText("All products")
        // The image loads asynchronously, so its view is polled until shown before it is measured.
        waitFor("the picture shown") { activity.findViewById<View>(R.id.ivDlFile)?.isShown == true }
        // assertShownWhole (below) checks the image has size, sits below the title and has no
        // download button over it.
        assertShownWhole(R.id.ivDlFile)
        // The bottom bar names its actions under their icons.
        assertEquals(listOf(t(R.string.label_share), t(R.string.button_download), t(R.string.button_duplicate)),
            all(activity.requireViewById(R.id.rvBottomBar)).filterIsInstance<TextView>().map { it.text.toString() }.toList())

        // A PDF shows the same way.
        activity = library
        // Same flow for a PDF: the viewer is followed and its pdfView must be shown whole.
        tap("Price list")
        activity = Launcher.follow(shadowOf(activity).nextStartedActivity ?: fail("no viewer started") as Nothing, followStarts = false).activity
        waitFor("the PDF shown") { activity.findViewById<View>(R.id.pdfView)?.isShown == true }
        assertShownWhole(R.id.pdfView)
    }

    /** The preview [id] shows with room of its own: sized, below the title, no download button over it. */
    private fun assertShownWhole(id: Int) {
        // requireViewById throws when the id is absent, so a missing view fails here rather than
        // passing as not shown.
        val view = activity.requireViewById<View>(id)
        val title = activity.requireViewById<View>(R.id.toolbar)
        // The window y coordinate of a view's top edge, taken from getLocationInWindow.
        fun top(v: View) = IntArray(2).also(v::getLocationInWindow)[1]
        // The preview's top must be at or below the toolbar's bottom edge; for example, a toolbar
        // at y 0 that is 56 px tall requires the preview to start at y 56 or lower.
        assertTrue("${view.width}x${view.height} at y ${top(view)}, title ends at ${top(title) + title.height}",
            view.isShown && view.width > 0 && view.height > 0 && top(view) >= top(title) + title.height)
        // The download button must exist in the layout but stay hidden while a preview is shown.
        assertFalse(activity.requireViewById<View>(R.id.btnDownloadFile).isShown)
    }

    @Test
    fun downloadAFileOfTheCompanyLibrary() {
        openLibrary()
        tap("Brochures")
        tapMenuOf("Price list")
        tap(t(R.string.button_download))
        // Only the completion label is checked; the file's bytes are not inspected.
        waitForText(t(R.string.label_download_completed))
    }

    @Test
    fun shareAPublicLinkToAFile() {
        openLibrary()
        tap("Brochures")
        tapMenuOf("Winter catalogue")
        tap(t(R.string.label_share))
        tap(t(R.string.button_copy_public_link))
        waitForText(t(R.string.digital_library_public_link_copied_to_clipboard))
        // Reads the first item of the clipboard's primary clip; the !! make an empty clipboard
        // fail with an exception.
        val link = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // Ties the copied link to a sharing record the server now holds for resource 2, by
        // requiring the link to end with that record's uuid.
        assertTrue(link, Ui.held("sharings").any { link.endsWith(it.get("uuid").asString) && it.get("resource_id").asLong == 2L })
    }

    @Test
    fun shareAFileThroughAnotherApp() {
        openLibrary()
        tap("Brochures")
        tapMenuOf("Winter catalogue")
        tap(t(R.string.label_share))
        tap(t(R.string.button_share_via))
        // peekNextStartedActivity does not consume the intent, so the next line's
        // nextStartedActivity still reads this same chooser.
        waitFor("the host's share chooser") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        @Suppress("DEPRECATION")
        val text = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, Ui.held("sharings").any { text.endsWith(it.get("uuid").asString) && it.get("resource_id").asLong == 2L })
    }

    @Test
    fun shareAFolderOfMineWithACommunity() {
        openMyLibrary()
        tapMenuOf("My notes")
        tap(t(R.string.label_share))
        tap(t(R.string.button_internal_link))
        tap(t(R.string.label_manage))
        // A tap on the community's name selects it in the manage list, and Done then saves the
        // selection.
        tap("Team North")
        tapView(R.id.tvDone)
        waitForText(t(R.string.digital_library_link_copied_to_clipboard))
        val held = Ui.held("dl_items").first { it.get("id").asLong == 3L }
        // The held communities are kept as paths; only the part after the last slash is compared,
        // so exactly the id 1 must be stored.
        assertEquals(listOf("1"), held.getAsJsonArray("communities").map { it.asString.substringAfterLast('/') })
        val link = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The copied link must contain the last path segment of the item's internal sharing link.
        assertTrue(link, link.contains(held.get("internal_sharing_link").asString.substringAfterLast("/")))
    }

    @Test
    fun grantAUserAccessToAFolderOfMine() {
        openMyLibrary()
        tapMenuOf("My notes")
        tap(t(R.string.label_share))
        tap(t(R.string.button_internal_link))
        waitForText("Ben Park")
        (find("Ben Park")!!.parent as View).findViewById<View>(R.id.ivRemove)!!.performClick()
        // Compares the raw JSON text, so field order, number types and the access value must all
        // match exactly.
        waitFor("ben's access granted at the stand-in") {
            Ui.held("dl_items").first { it.get("id").asLong == 3L }.getAsJsonArray("users").toString() == """[{"id":2,"access":"granted"}]"""
        }
        // The screen's confirmation label must follow the server change.
        waitForText(t(R.string.label_access_granted))
    }

    @Test
    fun duplicateASharedFileIntoMyLibrary() {
        openLibrary()
        tap(t(R.string.digital_library_tabs_shared_with_me))
        tap("Brochures")
        tapMenuOf("Price list")
        // The same label is tapped twice: first in the row's menu, then wherever it shows next,
        // since find searches the newest dialog first.
        tap(t(R.string.button_duplicate))
        tap(t(R.string.button_duplicate))
        waitFor("the copy in my library at the stand-in") { personalNames().contains("Price list") }
    }

    @Test
    fun aDeepLinkOpensTheFolder() {
        // Signs in without launching, so the deep link alone decides the first screen.
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        val app = RuntimeEnvironment.getApplication()
        (app as BaseApplication).baseUrlBridge.setBaseUrl(baseUrl)
        // Builds the internal link for item 1, the Brochures folder, the way the app would share
        // it.
        val link = TorvoViaItem(id = 1, name = "Brochures", isFolder = true).getInternalLink(BaseUrlResolver().resolveBaseUrl(app))
        // The VIEW intent is aimed explicitly at the launcher activity, so that activity must
        // route the link to the folder.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component
        activity = Ui.land(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setComponent(launcher))
        waitForText("Price list")
        waitForText("About us")
    }

    @Test
    fun tagAFolderOfMine() {
        openMyLibrary()
        tapMenuOf("My notes")
        tap(t(R.string.button_edit))
        // Opens the tag picker from the edit form; the two tag names are toggled and confirmed
        // with Done.
        tapView(R.id.tvEdit)
        tap("Onboarding")
        tap("Sales")
        tapView(R.id.tvDone)
        // The chosen tags must show on the form before it is saved.
        waitForText("Onboarding")
        waitForText("Sales")
        tapView(R.id.tvSave)
        // Sorted before comparing, so the order in which the server keeps the tags does not
        // matter.
        waitFor("the tags kept at the stand-in") {
            Ui.held("dl_items").first { it.get("id").asLong == 3L }.getAsJsonArray("tags").map { it.asString }.sorted() == listOf("Onboarding", "Sales")
        }
        // Back in the library later, the next edit reads the item's tags as the stand-in serves them.
        waitFor("the form closed") { roots().none { it.findViewById<View>(R.id.tvSave)?.isShown == true } }
        // openLibrary signs in and launches home again, so this edit form is built from the item
        // as the server returns it, not from the form's earlier state.
        openMyLibrary()
        tapMenuOf("My notes")
        tap(t(R.string.button_edit))
        waitForText("Onboarding")
        waitForText("Sales")
    }

    @Test
    fun setTheCoverOfAFolderOfMine() {
        openMyLibrary()
        tapMenuOf("My notes")
        tap(t(R.string.button_edit))
        tapView(R.id.btnUpload)
        tap(t(R.string.label_choose_media))
        // The host's photo picker, then its crop screen: each hands back the picture.
        val picked = Uri.fromFile(File(activity.cacheDir, "cover.png").apply { writeBytes(ByteArray(64) { it.toByte() }) })
        // Two host screens answer in turn, the photo picker and then the crop screen, each with
        // the same picture; idle lets the second request start before the loop reads it.
        repeat(2) {
            val request = shadowOf(activity).nextStartedActivityForResult ?: fail("no picker started") as Nothing
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
            idle()
        }
        tapView(R.id.tvSave)
        // cover_image must be a JSON primitive; a JSON null or an absent key both fail this.
        waitFor("the cover kept at the stand-in") { Ui.held("dl_items").first { it.get("id").asLong == 3L }.get("cover_image")?.isJsonPrimitive == true }
        // Back in the library later, the folder shows the cover the stand-in serves, and so does its Edit form.
        waitFor("the form closed") { roots().none { it.findViewById<View>(R.id.tvSave)?.isShown == true } }
        openMyLibrary()
        // The folder's own row must end up with a drawable on its background image once the cover
        // is loaded.
        waitFor("the cover on the folder") { find("My notes")?.let(::row)?.findViewById<android.widget.ImageView>(R.id.folder_background)?.drawable != null }
        tapMenuOf("My notes")
        tap(t(R.string.button_edit))
        // The edit form offers to replace the cover, which shows it reads the existing one.
        waitForText(t(R.string.label_replace_cover))
    }

    @Test
    fun anEmptyFolderNameCannotBeSaved() {
        openMyLibrary()
        tapView(R.id.fabCreateFile)
        tap(t(R.string.toolbar_item_create_folder))
        type(R.id.etFolder, "Trips")
        // The name is set and then cleared, so the field goes through a real change down to empty.
        type(R.id.etFolder, "")
        // Takes tvSave from the first root that has one, so a dialog holding the form wins over
        // the activity below.
        val save = roots().first { it.findViewById<View>(R.id.tvSave) != null }.findViewById<View>(R.id.tvSave)!!
        assertFalse("Save stays off without a name", save.isEnabled)
    }

    @Test
    fun moveMyScriptIntoMyFolder() {
        openMyLibrary()
        tapMenuOf("Pitch script")
        tap(t(R.string.button_move))
        // Picks the target folder in the move picker; the second Move confirms it.
        tap("My notes")
        tap(t(R.string.button_move))
        waitForText(t(R.string.message_dl_script_moved))
        // toString of the JSON value must be exactly 3, which a number gives; a quoted string
        // would render with quotes and fail.
        waitFor("the script under My notes at the stand-in") { Ui.held("dl_items").first { it.get("id").asLong == 4L }.get("parent_id")?.toString() == "3" }
    }

    @Test
    fun cloneMyScript() {
        openMyLibrary()
        tapMenuOf("Pitch script")
        tap(t(R.string.button_clone))
        waitForText(t(R.string.message_dl_script_cloned))
        // Two same-named items at the server and two rows in the list: the clone keeps the name.
        waitFor("the copy at the stand-in") { personalNames().count { it == "Pitch script" } == 2 }
        waitFor("the copy in the list") { rows("Pitch script") == 2 }
    }

    @Test
    fun deleteMyScript() {
        openMyLibrary()
        tapMenuOf("Pitch script")
        // The row's menu reads on its own sheet, and its Cancel closes it.
        assertOnOwnBackground(find(t(R.string.button_delete)) as TextView)
        // Cancel must close the sheet without deleting anything.
        tap(t(R.string.button_cancel))
        waitFor("the menu closed") { find(t(R.string.button_delete)) == null }
        // Advances the main looper's clock by two seconds, so the second open of the menu is not
        // seen as part of the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // a moment passes between the user's taps
        tapMenuOf("Pitch script")
        tap(t(R.string.button_delete))
        // Checked at the server first, and then the list must drop the row while the folder stays.
        waitFor("the script gone from the stand-in") { "Pitch script" !in personalNames() }
        waitFor("the row gone, the folder still listed") { find("Pitch script") == null && find("My notes") != null }
    }

    @Test
    fun sortAFolderByCreationDate() {
        openLibrary()
        tap("Brochures")
        waitForText("Winter catalogue")
        // Tapping the current sort label opens the sort choices, and creation date is picked from
        // them.
        tap(t(R.string.label_name))
        tap(t(R.string.label_creation_date))
        // The expected order comes from the held records under parent 1, sorted by their
        // created_at text.
        val held = Ui.held("dl_items").filter { it.get("parent_id")?.toString() == "1" }.sortedBy { it.get("created_at").asString }.map { it.get("name").asString }
        waitFor("rows in the stand-in's creation order $held") {
            // Any name not yet on screen makes the poll fail for now rather than throw.
            val at = held.map { find(it)?.let { v -> IntArray(2).also(v::getLocationInWindow) } ?: return@waitFor false }
            // The rows are in order when sorting their positions by y and then x leaves them
            // unchanged; for example, tops at 100 then 200 pass, while 200 then 100 fail.
            at.sortedWith(compareBy({ it[1] }, { it[0] })) == at
        }
    }

    @Test
    fun searchTheLibraryByATag() {
        openLibrary()
        // The search icon takes a finger's size; a tap on it opens the search.
        val search = (activity.findViewById<View>(R.id.vpLibrary)!!.parent as View).findViewById<View>(R.id.ivSearch)!!
        // The icon must have size, so the real touch below has somewhere to land.
        assertTrue("search icon ${search.width}x${search.height}", search.isShown && search.width > 0 && search.height > 0)
        touch(search)
        activity = Launcher.follow(shadowOf(activity).nextStartedActivity ?: fail("no search started") as Nothing, followStarts = false).activity
        type(R.id.etSearch, "Sales")
        // Submits as the keyboard's search key would, through the field's editor action.
        activity.findViewById<EditText>(R.id.etSearch)!!.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // Precondition on the server's data: only Winter catalogue carries the Sales tag, so it is
        // the one document expected.
        assertEquals(listOf("Winter catalogue"), Ui.held("dl_items").filter { it.get("tags").toString().contains("Sales") }.map { it.get("name").asString })
        // The documents lie below the other results: the user scrolls down to them.
        waitFor("\"Winter catalogue\" in the results") {
            // Every list scrolls half its height on each poll until the document row has been
            // brought into view.
            all(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, it.height / 2) }
            find("Winter catalogue") != null
        }
        // An untagged item must not appear among the results.
        assertTrue("Pitch script has no tag", find("Pitch script") == null)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the share sheet does not scroll: its contacts row lies below a 470dp screen
    fun sendAFileToARecentContact() {
        // Runs on a 640dp-tall screen, so the contacts row of the share sheet is reachable without
        // scrolling.
        openLibrary()
        tap("Brochures")
        tapMenuOf("Winter catalogue")
        tap(t(R.string.label_share))
        tap("Chen Wei")
        // The preview shows the message the stand-in wrote for Chen, and the copy holds it.
        waitFor("the message for Chen") { roots().any { Ui.find(it, "Hi Chen, ") != null } }
        // Moves from the message preview to the send options.
        tapView(R.id.btnNext)
        tap(t(R.string.label_copy_message))
        // The send must be logged as an activity of the digital_library_message type for the
        // contact's uuid.
        waitFor("the send logged at the stand-in") { Ui.held("activities").any { it["type"].asString == "digital_library_message" && it["contact_uuid"].asString == "co-1" } }
        val copied = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // Splitting on the cover path gives two parts only when the path occurs exactly once, so
        // the copied message holds the link once.
        assertTrue(copied, copied.startsWith("Hi Chen, ") && copied.split("files/img/cover.png").size == 2)
    }

    @Test
    fun anUpdatesResultReachesTheListThoughItEndedBeforeTheListListened() {
        openMyLibrary()
        // The list enqueues first and then subscribes to the uploader's results (QuasaViaViewModel.updateBody).
        val uploader = GlobalContext.get().get<QuasaViaItemUploader>()
        // The id 999 names no item the list shows; the test expects the server to answer this
        // update with an error.
        val body = QuasaViaItemBody(identifier = 999, name = "Gone", isDir = true, parent = null)
        uploader.enqueueAll(listOf(DLItemUiModel(body = body, uploadStatus = UploadStatus.UPDATING)), isUpdate = true)
        // Fails when enqueueAll left no entry under the body's identifier.
        val entry = uploader.getEntry(999) ?: fail("the update is not tracked") as Nothing
        // Waits for the job to finish before anything collects, which is the late-listener case
        // the test name describes.
        waitFor("the stand-in's answer") { entry.job.isCompleted }
        // first() must still deliver the finished result; withTimeout turns a flow that never
        // emits into a failure after five seconds rather than a hang.
        val (result, _) = runBlocking { withTimeout(5_000) { entry.flow.first() } }
        // The server's error must arrive as an ApiError result.
        assertTrue("$result", result is ExecutionResult.ApiError)
    }

    // ---- the user's part ----

    private fun openMyLibrary() {
        openLibrary()
        // Switches to the personal tab, whose first folder marks that it has loaded.
        tap(t(R.string.digital_library_tabs_my_library))
        waitForText("My notes")
    }

    /** The row's own menu button, beside its name. */
    private fun tapMenuOf(name: String) {
        // Waits for the name first, so a row still loading is not missed.
        waitForText(name)
        var row: View? = find(name)
        // Any of three ids counts as the menu button, whichever one the row's layout uses.
        fun menu(v: View): View? = v.findViewById(R.id.cvMenuMore) ?: v.findViewById(R.id.icon_menu_more) ?: v.findViewById(R.id.iconMenuMore)
        // Climbs from the name's text view toward the root, stopping at the first ancestor that
        // contains a menu button, which is the nearest and so the row's own.
        while (row != null && menu(row) == null) row = row.parent as? View
        // performClick skips hit testing, so the button is clicked even when something covers it.
        menu(row ?: fail("no menu beside \"$name\"") as Nothing)!!.performClick()
        idle()
    }

    private fun openLibrary() {
        // Signs in again on each call, so every call starts from a fresh session against baseUrl.
        Launcher.signIn(baseUrl, "anna@example.com", "anna-pass-1")
        // launch must end by starting another activity; its intent is the home screen, which is
        // followed next.
        val home = Launcher.launch(baseUrl, followStarts = false).next ?: fail("not sent home") as Nothing
        activity = Launcher.follow(home, followStarts = false).activity
        // A real touch on the Library label, then a wait for the first folder to load.
        tap("Library")
        waitForText("Brochures")
    }

    /**
     * Labels come from the TranslationsManager in Koin rather than straight from resources, so
     * they match the text the screens are given.
     */
    private fun t(id: Int) = GlobalContext.get().get<TranslationsManager>().getTranslatedValue(id)

    /**
     * A synchronous API read; the !! makes a missing body fail the test instead of returning an
     * empty list.
     */
    private fun personalNames(): List<String?> =
        GlobalContext.get().get<EvrinexService>().getQuasaViaItems("null", 1, "").execute().body()!!
            .hydraCollection.map { it.name }

    /**
     * Dialogs still showing come first, in reverse of the shadow's list, and the activity window
     * comes last, so a dialog's views win over the views beneath it.
     */
    private fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter(Dialog::isShowing).mapNotNull { it.window?.decorView }.reversed() +
            activity.window.decorView

    /**
     * Depth-first and parent first; a view that is not VISIBLE, INVISIBLE or GONE, is skipped
     * together with all its children.
     */
    private fun all(v: View): Sequence<View> = sequence {
        if (v.visibility != View.VISIBLE) return@sequence
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(all(v.getChildAt(i)))
    }

    /**
     * The first visible TextView, in roots order, whose trimmed text equals the given text
     * exactly.
     */
    private fun find(text: String): View? =
        roots().asSequence().flatMap { all(it) }.firstOrNull { it is TextView && it.text?.toString()?.trim() == text }

    /**
     * Runs in real time, not looper time: each pass runs the main looper's due tasks and sleeps 20
     * ms so background work can post back; with the default 300 ms that is about fifteen passes.
     */
    private fun idle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        // do-while, so even a zero wait idles the looper once.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * A twenty-second deadline; each pass idles 50 ms before checking, so the condition never runs
     * on a looper that has not been idled.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            idle(50)
            if (cond()) return
        }
        // On timeout the message lists every non-blank text in all roots, to show what the screen
        // held instead.
        fail("$what; the screen shows ${roots().flatMap { all(it).filterIsInstance<TextView>().map { v -> v.text.toString() }.filter(String::isNotBlank).toList() }}")
    }

    /**
     * Passes once any root shows the exact text.
     */
    private fun waitForText(text: String) = waitFor("\"$text\" on screen") { find(text) != null }

    /** The list rows showing [name]. */
    private fun rows(name: String): Int =
        roots().asSequence().flatMap { all(it) }.count { it is TextView && it.text?.toString()?.trim() == name && row(it) != null }

    /**
     * Climbs parents until a view whose parent is a RecyclerView, the item view itself; returns
     * null when the text is not inside a list.
     */
    private fun row(v: View): View? = if (v.parent is RecyclerView) v else (v.parent as? View)?.let(::row)

    /** [name]'s row, settled: its item back from the stand-in, no upload or update spinning on it. */
    private fun waitForSettledRow(name: String) = waitFor("\"$name\" settled in the list") {
        // The row must exist and none of its busy indicators may be shown: the disabled overlay,
        // the preload spinner or the upload progress.
        val row = find(name)?.let(::row)
        row != null && listOf(R.id.disabledView, R.id.pbPreload, R.id.cpiUpload).none { row.findViewById<View>(it)?.isShown == true }
    }

    /** A finger on the middle of the text: the touch goes to whatever takes it there, as on a phone. */
    private fun tap(text: String) {
        // Waits for the text to appear, then touches it through real events.
        waitForText(text)
        // The !! cannot fail right after waitForText, unless the view vanished in between.
        touch(find(text)!!)
    }

    private fun touch(v: View) {
        // The list scrolls the row into sight first, as the user's swipe would.
        v.requestRectangleOnScreen(Rect(0, 0, v.width, v.height), true)
        // Lets the scroll finish before the position is read.
        idle()
        // Window coordinates, the same space the root view's dispatch uses.
        val at = IntArray(2).also(v::getLocationInWindow)
        // Aims at the view's centre; a 100 px wide view at x 20 is hit at x 70.
        val x = at[0] + v.width / 2f
        val y = at[1] + v.height / 2f
        // One timestamp serves as the down time for both events; the event times are t plus 10 ms.
        val t = SystemClock.uptimeMillis()
        // DOWN then UP at the same point, a plain tap with no movement.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            val e = MotionEvent.obtain(t, t + 10, action, x, y, 0)
            // Sent to the root, so hit testing chooses the receiver, and a view covering the
            // target takes the tap instead.
            v.rootView.dispatchTouchEvent(e)
            // Each obtained event is recycled once dispatched.
            e.recycle()
        }
        idle()
    }

    private fun tapView(id: Int) {
        // Waits until any root shows the view; a view that is present but hidden does not count.
        waitFor("view ${activity.resources.getResourceEntryName(id)}") { roots().any { it.findViewById<View>(id)?.isShown == true } }
        // The view is taken from the first root that shows it, and then clicked directly.
        roots().first { it.findViewById<View>(id)?.isShown == true }.findViewById<View>(id)!!.performClick()
        idle()
    }

    private fun type(id: Int, text: String) {
        // Waits only for the field to exist, not for it to be shown, so a field scrolled out of
        // sight can still be filled.
        waitFor("field ${activity.resources.getResourceEntryName(id)}") { roots().any { it.findViewById<View>(id) != null } }
        // setText fires the field's text watchers, as typing would.
        roots().first { it.findViewById<View>(id) != null }.findViewById<EditText>(id)!!.setText(text)
        idle()
    }

    @Test
    fun copyTheInternalLinkOfMyScript() {
        openMyLibrary()
        tapMenuOf("Pitch script")
        tap(t(R.string.label_share))
        tap(t(R.string.button_copy_internal_link))
        waitForText(t(R.string.digital_library_link_copied_to_clipboard))
        // The script's stored path is the reference for the copied link.
        val path = Ui.held("dl_items").first { it.get("id").asLong == 4L }.get("internal_sharing_link").asString
        val link = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // The expected link is baseUrl joined to the path with its leading slash dropped, so it
        // has a single slash only when baseUrl ends in one.
        assertEquals(baseUrl + path.removePrefix("/"), link)
    }
}
