/*
 * Fetches shared library items: opening an item by id loads it into selectedItem, and changing the
 * sort order refetches the list with parentId, page and the new order, then passes the result
 * through appendPage into openEvents. Both requests run in viewModelScope, so they are cancelled
 * when the view model is cleared. API failures report modifiedResponse and network failures report
 * errorMessage through errorMessage.
 */
package app.evvevex

import androidx.lifecycle.viewModelScope
import app.cover.CommonDLDependencies
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.intercator.GetSharedDLItem
import com.evrinex.core.torvovia.intercator.GetSharedDLItems
import kotlinx.coroutines.launch

/**
 * View model for files shared with the current user. Loads the shared items list and single shared items.
 */
class SharedLibraryItemsViewModel(
    dependencies: CommonDLDependencies,
    private val getSharedDLItems: GetSharedDLItems,
    private val getSharedDLItem: GetSharedDLItem,
) : EvveVexViewModel(dependencies) {

    override fun openFile(id: String) {
        viewModelScope.launch {
            when (val result = getSharedDLItem(id)) {
                is ExecutionResult.Success -> selectedItem.value = result.data
                is ExecutionResult.ApiError -> errorMessage.value = result.modifiedResponse
                is ExecutionResult.NetworkError -> errorMessage.value = result.errorMessage
            }
        }
    }

    override fun onOrderChanged(order: String) {
        // The base handling runs first. The request below then reads parentId and page as they
        // stand after that call.
        super.onOrderChanged(order)

        viewModelScope.launch {
            when (val result = getSharedDLItems(parentId, page, order)) {
                is ExecutionResult.Success -> openEvents.value = appendPage(result.data)
                is ExecutionResult.ApiError -> errorMessage.value = result.modifiedResponse
                is ExecutionResult.NetworkError -> errorMessage.value = result.errorMessage
            }
        }
    }
}
