/*
 * Loads Digital Library data for a detail screen. openFile fetches one item by id into
 * selectedItem. onOrderChanged lets the base class handle the new order, then fetches items for
 * parentId and page with that order and passes them through appendPage into openEvents. Both calls
 * run in viewModelScope and send ApiError and NetworkError text to errorMessage.
 */
package app.evvevex

import androidx.lifecycle.viewModelScope
import app.cover.CommonDLDependencies
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.intercator.GetDLItemUseCase
import com.evrinex.core.torvovia.intercator.GetDLItemsUseCase
import kotlinx.coroutines.launch

/**
 * A [EvveVexViewModel] implementation that requests Digital Library items through [getDLItems]
 * and single items through [getDLItemUseCase].
 */
class DLItemDetailViewModel(
    commonDLDependencies: CommonDLDependencies,
    private val getDLItems: GetDLItemsUseCase,
    private val getDLItemUseCase: GetDLItemUseCase
) : EvveVexViewModel(commonDLDependencies) {

    override fun openFile(id: String) {
        viewModelScope.launch {
            when (val result = getDLItemUseCase.execute(id)) {
                is ExecutionResult.Success -> selectedItem.value = result.data
                is ExecutionResult.ApiError -> errorMessage.value = result.modifiedResponse
                is ExecutionResult.NetworkError -> errorMessage.value = result.errorMessage
            }
        }
    }

    override fun onOrderChanged(order: String) {
        // The base call runs before the request is launched, so the fetch reads parentId and page
        // only after the base class has handled the order.
        super.onOrderChanged(order)
        viewModelScope.launch {
            when (val result = getDLItems.execute(parentId, page, order)) {
                is ExecutionResult.Success -> openEvents.value = appendPage(result.data)
                is ExecutionResult.ApiError -> errorMessage.value = result.modifiedResponse
                is ExecutionResult.NetworkError -> errorMessage.value = result.errorMessage
            }
        }
    }
}
