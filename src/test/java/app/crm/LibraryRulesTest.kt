/*
 * Checks rules used by the digital library screens without any server: the text shared from a
 * preview, the analytics label and folder names derived from an item, how the menu diff callback
 * compares sort actions, and the order and API values of the file type filter. Each test builds
 * plain model objects and compares the results directly.
 */
package app.crm

import android.app.Application
import app.diff.MenuActionDiffCallback
import app.raltanix.SendDLPreviewUIModel
import app.sharing.state.AnalyticsItemMapper
import app.sharing.state.toAnalyticsFolderName
import app.sharing.state.toAnalyticsLabel
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem
import filebrowser.DLFileFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules of the digital library screens: what is shared, what analytics record, menus and filters. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryRulesTest {

    @Test
    fun sharedScriptTextEndsWithTheItemsPublicLinkOnlyWhenThereIsOne() {
        // With a public link the shared text is the message, one blank line, then the link.
        val item = TorvoViaItem(id = 7, name = "Intro", publicUrl = "https://example.invalid/p/7")
        assertEquals(
            "Hi Ann\n\nhttps://example.invalid/p/7",
            SendDLPreviewUIModel("Intro", "Hi Ann", item).buildShareText()
        )
        // With no item, or with an item that has no publicUrl, the shared text is only the
        // message.
        assertEquals("no dangling blank lines", "Hi Ann", SendDLPreviewUIModel("Intro", "Hi Ann", null).buildShareText())
        assertEquals("Hi Ann", SendDLPreviewUIModel("Intro", "Hi Ann", TorvoViaItem(id = 7)).buildShareText())
    }

    @Test
    fun analyticsNameTheItemAndItsFolder() {
        val item = TorvoViaItem(id = 42, name = "Intro", parentId = 3, parentName = "Scripts")
        // The label is the name with the id in parentheses, and the extension and the mapper give
        // the same result.
        assertEquals("Intro (42)", item.toAnalyticsLabel())
        assertEquals("Intro (42)", AnalyticsItemMapper.eventLabel(item))
        assertEquals("Scripts", AnalyticsItemMapper.folderName(item, nonOpenable = false))
        // This call gives the parent's name with 3 in parentheses when logFullValue is true.
        assertEquals("Scripts (3)", AnalyticsItemMapper.buildFolderName(item, null, 3, logFullValue = true))
        assertEquals("the folder given wins", "Shared", item.toAnalyticsFolderName("Shared", isSalesScriptCopy = false))
    }

    @Test
    fun analyticsFolderFallsBackForRootScriptsAndItemsThatDoNotOpen() {
        val rootItem = TorvoViaItem(id = 1, name = "Top")
        // An item with no parent falls back to ROOT_FOLDER, and so does a given folder name that
        // is only blank.
        assertEquals(AnalyticsItemMapper.ROOT_FOLDER, AnalyticsItemMapper.folderName(rootItem, nonOpenable = false))
        assertEquals(AnalyticsItemMapper.ROOT_FOLDER, rootItem.toAnalyticsFolderName(" ", isSalesScriptCopy = false))
        // nonOpenable takes precedence over the root fallback.
        assertEquals(AnalyticsItemMapper.NOT_OPENABLE_FOLDER, AnalyticsItemMapper.folderName(rootItem, nonOpenable = true))
        // A sales script copy reports SALES_SCRIPT_FOLDER even when a folder name is given.
        assertEquals(
            AnalyticsItemMapper.SALES_SCRIPT_FOLDER,
            TorvoViaItem(parentName = "Scripts").toAnalyticsFolderName("Scripts", isSalesScriptCopy = true)
        )
        // A 150-character name plus its " (1)" suffix must come out at exactly MAX_VALUE_LENGTH
        // characters, so the mapper bounds the label's length.
        val longName = "x".repeat(150)
        assertEquals(AnalyticsItemMapper.MAX_VALUE_LENGTH, TorvoViaItem(id = 1, name = longName).toAnalyticsLabel().length)
    }

    @Test
    fun menuEntriesAreIdentifiedByKindAndChangeWithTheirCheckMark() {
        val diff = MenuActionDiffCallback()
        val byName = DLMenuActionItem.SortByNameActionItem()
        val checkedByName = DLMenuActionItem.SortByNameActionItem().apply { isChecked = true }
        // Items are matched by their kind: two fresh name-sort items are the same item, while a
        // name sort and a creation-date sort are not.
        assertTrue(diff.areItemsTheSame(byName, DLMenuActionItem.SortByNameActionItem()))
        assertFalse(diff.areItemsTheSame(byName, DLMenuActionItem.SortByCreationDateActionItem()))
        assertTrue(diff.areContentsTheSame(byName, DLMenuActionItem.SortByNameActionItem()))
        // The same kind with a different isChecked counts as changed content, so the row is
        // rebound when its check mark moves.
        assertFalse("checking the current sort order is a change", diff.areContentsTheSame(byName, checkedByName))
    }

    @Test
    fun filePickerOffersEveryTypeFilterAllFirst() {
        // ALL must lead, and the API values fix the full order of the five filters.
        assertEquals(DLFileFilter.ALL, DLFileFilter.types().first())
        assertEquals(listOf("all", "document", "image", "video", "sales_script"), DLFileFilter.types().map { it.apiValue() })
    }
}
