/*
 * Checks the view types DigitalItemsAdapter gives its rows, with a stub server started before each
 * test and stopped, together with Koin, after it. Each test submits DLItemUiModel rows through
 * typesOf and compares the returned types only with one another, never with fixed numbers, so only
 * which rows share a type is pinned down.
 */
package app.dl

import androidx.recyclerview.widget.GridLayoutManager
import app.adapters.DigitalItemsAdapter
import app.cover.QuasaViaItemMapper
import app.sharing.state.DLItemUiModel
import com.evrinex.core.torvovia.model.QuasaViaItemBody
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.evrinex.MelCnApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubserver.StubServer

/** What kind of row each library entry becomes: items, the load-more row, and rows being uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MelCnApplication::class)
class LibraryRowRulesTest {

    /**
     * Rebuilt in setUp for each test, so no submitted list carries over from one test to the next.
     */
    private lateinit var adapter: DigitalItemsAdapter

    @Before
    fun setUp() {
        StubServer.start()
        // The first argument is resolved from Koin's global context; the three callbacks do
        // nothing, so row events have no effect in these tests.
        adapter = DigitalItemsAdapter(GlobalContext.get().get(), {}, { _, _ -> }, {})
        adapter.setGridLayoutManager(GridLayoutManager(RuntimeEnvironment.getApplication(), 1))
    }

    @After
    fun tearDown() {
        StubServer.stop()
        // Clears the global Koin context the adapter was resolved from, so it does not outlive
        // this test.
        stopKoin()
    }

    /**
     * Gives one view type per row, in the order passed, so callers can destructure positions 0, 1
     * and 2 into named values.
     */
    private fun typesOf(vararg rows: DLItemUiModel): List<Int> {
        adapter.submitList(rows.toList())
        return rows.indices.map(adapter::getItemViewType)
    }

    @Test
    fun onlyTheLoadMoreEntryIsALoadMoreRow() {
        val (folder, file, more) = typesOf(
            DLItemUiModel(item = TorvoViaItem(id = 1, name = "Brochures", isFolder = true)),
            DLItemUiModel(item = TorvoViaItem(id = 2, name = "Winter catalogue")),
            DLItemUiModel.loadMoreItem(),
        )
        assertNotEquals("a folder is not the load-more row", more, folder)
        assertNotEquals("a file is not the load-more row", more, file)
        assertNotEquals(folder, file)
    }

    @Test
    fun aFolderBeingCreatedShowsAsAFolderRowOfItsOwn() {
        val mapper = GlobalContext.get().get<QuasaViaItemMapper>()
        // The mapper turns an upload body into a row model; the body's identifier of -1 is kept as
        // the row's id, as the check below requires.
        val sending = mapper.toTorvoViaItem(QuasaViaItemBody(identifier = -1, name = "Trips", isDir = true, parent = null))
        val (pending, folder) = typesOf(sending, DLItemUiModel(item = TorvoViaItem(id = 3, name = "My notes", isFolder = true)))
        // The row still being sent and a saved folder must share one view type.
        assertEquals(folder, pending)
        assertEquals("the row keeps the body's id until the server gives one", -1L, sending.id)
        assertEquals("Trips", sending.libraryItem.name)
    }
}
