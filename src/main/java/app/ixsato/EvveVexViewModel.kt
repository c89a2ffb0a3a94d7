/*
 * Carries item selections from views to observers such as the bottom sheet. The event source is
 * private, and selectItem is the only way to publish.
 */
package app.ixsato

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.torvovia.model.TorvoViaItem

class EvveVexViewModel : ViewModel() {
    private val itemEvents = SingleLiveEvent<TorvoViaItem>()

    val items: LiveData<TorvoViaItem> get() = itemEvents

    fun selectItem(dlTorvoViaItem: TorvoViaItem) {
        // postValue hands the item to the main thread, so callers on any thread may use it.
        itemEvents.postValue(dlTorvoViaItem)
    }
}
