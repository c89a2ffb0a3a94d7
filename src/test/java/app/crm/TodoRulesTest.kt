package app.crm

import android.app.Application
import app.contacts.mapping.ShareSource
import app.contacts.mapping.TodoItemMapper
import com.evrinex.core.oppmantodo.model.TodoItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Rules the to-do screens rest on: how server to-dos become the times and types the list shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TodoRulesTest {

    @Test
    fun serverTimesAreReadWithTheirOffset() {
        // Each timestamp uses a different offset form (+00:00, +02:00, Z), so each form must be
        // parsed.
        val todo = TodoItem(
            id = "t1",
            createdAt = "2024-03-01T10:00:00+00:00",
            remindAt = "2024-03-01T12:30:00+02:00",
            expireAt = "2024-03-02T00:00:00Z",
        )
        val ui = TodoItemMapper.map(todo, currentTime = 0L)
        assertEquals(1709287200000L, ui.createdTime?.time)
        // 12:30 at +02:00 is 10:30 UTC, which is 1,800,000 ms after createdAt's 1709287200000.
        assertEquals("same instant as 10:30 UTC", 1709289000000L, ui.remindAt?.time)
        assertEquals(1709337600000L, ui.expireAt?.time)
    }

    @Test
    fun unreadableOrMissingTimesStayEmpty() {
        // Both a non-date word and an empty string must give null rather than throw, and an unset
        // expireAt stays null.
        val ui = TodoItemMapper.map(TodoItem(id = "t1", createdAt = "yesterday", remindAt = ""), currentTime = 0L)
        assertNull(ui.createdTime)
        assertNull(ui.remindAt)
        assertNull(ui.expireAt)
    }

    @Test
    fun eachLoadStampsItsTimeSoAnUnchangedToDoStillRefreshesItsTimes() {
        val todo = TodoItem(id = "t1", title = "Call Ann")
        val first = TodoItemMapper.map(todo, currentTime = 1000L)
        val reloaded = TodoItemMapper.toUiModel(todo, currentTime = 2000L)
        // map and toUiModel are expected to give equal models although localId differs, so localId
        // is outside equality.
        assertEquals("the data is equal", first, reloaded)
        assertEquals(1000L, first.localId)
        assertEquals(2000L, reloaded.localId)
    }

    @Test
    fun typeIsMatchedWithoutCaseAndUnknownTypesAreDropped() {
        // Leaving out currentTime relies on a default in map, and lowercase input still resolves,
        // so matching ignores case.
        assertEquals(ShareSource.PERSONAL, TodoItemMapper.map(TodoItem(type = "personal")).type)
        assertEquals(ShareSource.SALES_SCRIPT, TodoItemMapper.map(TodoItem(type = "SALES_SCRIPT")).type)
        assertNull(TodoItemMapper.map(TodoItem(type = "webinar")).type)
        assertNull(TodoItemMapper.map(TodoItem()).type)
    }
}
