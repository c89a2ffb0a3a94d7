/*
 * Moves or copies one selected item into a destination folder the user picks, and reports progress
 * and outcome through single-shot live events. The item is read back from a saved bundle;
 * prepareTransfer or restoreParentId then records the destination folder id and emits whether it
 * is already the item's parent. onActionSelected runs the move or clone use case against that id,
 * parsed from the shared currentFolderId string.
 */
package app.torvovia.item

import android.os.Build
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.cover.QuasaViaItemMapper
import app.contacts.mapping.DLItemTypeMapper
import app.contacts.mapping.FileType
import app.mediapicker.BaseViewModel
import app.sharing.state.DLItemUiModel
import app.sharing.state.ToastMessage
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.intercator.DuplicateDLItem
import com.evrinex.core.torvovia.intercator.MoveQuasaViaItem
import com.evrinex.core.torvovia.model.TorvoViaItem
import kotlinx.coroutines.launch
import app.state.UiState
import android.os.Bundle

class TorvoViaTransferViewModel(
    private val moveQuasaViaItem: MoveQuasaViaItem,
    private val duplicateDLItem: DuplicateDLItem,
    private val quasaViaUtil: QuasaViaItemMapper
) : BaseViewModel() {

    val transferResult = SingleLiveEvent<UiState<String>>()
    val uploadState = SingleLiveEvent<ToastMessage>()
    val refreshTrigger = SingleLiveEvent<Unit>()
    /**
     * Kept as a string; the value "null" makes toLongOrNull return null, so the use cases then
     * receive a null target parent id.
     */
    private var currentFolderId = "null"

    fun triggerRefresh() {
        // postValue, so this may be called from any thread.
        refreshTrigger.postValue(Unit)
    }

    private var selectedItem: TorvoViaItem? = null
    val selectedItems = SingleLiveEvent<List<DLItemUiModel>>()
    val navigationArgs = SingleLiveEvent<Bundle>()
    val parentCheckResult = SingleLiveEvent<Boolean>()

    private fun startClone() {
        viewModelScope.launch {
            // With no restored item the coroutine ends before posting anything, so observers get
            // no Loading or result.
            val id = selectedItem?.id ?: return@launch
            transferResult.postValue(UiState.Loading)
            val targetParentId = currentFolderId.toLongOrNull()
            // Only the item's id is sent, wrapped in a one-element list; error text comes from
            // modifiedResponse for API errors and errorMessage for network errors.
            when (val result = duplicateDLItem(targetParentId, listOf(id))) {
                is ExecutionResult.Success -> {
                    // Falls back to DOCUMENT if selectedItem has been cleared by a restore while
                    // the call was running.
                    val type = selectedItem?.let(DLItemTypeMapper::toFileType) ?: FileType.DOCUMENT
                    // Unlike the move path, clone turns the mapper's enabled flag on before
                    // building the message.
                    quasaViaUtil.setEnabled(true)
                    transferResult.setValue(UiState.Loaded(data = quasaViaUtil.duplicatedMessage(type)))
                }

                is ExecutionResult.ApiError -> transferResult.setValue(UiState.Error<String>(message = result.modifiedResponse))
                is ExecutionResult.NetworkError -> transferResult.setValue(UiState.Error<String>(message = result.errorMessage))

            }
        }
    }

    private fun startMove() {
        viewModelScope.launch {
            val id = selectedItem?.id ?: return@launch
            transferResult.postValue(UiState.Loading)
            val targetParentId = currentFolderId.toLongOrNull()
            when (val result = moveQuasaViaItem(targetParentId, listOf(id))) {
                is ExecutionResult.Success -> {
                    val type = selectedItem?.let(DLItemTypeMapper::toFileType) ?: FileType.DOCUMENT
                    // A missing item is treated as not a folder when choosing the moved message.
                    val isFolder = selectedItem?.isFolder ?: false
                    transferResult.setValue(UiState.Loaded(data = quasaViaUtil.movedMessage(type, isFolder)))
                }

                is ExecutionResult.ApiError -> transferResult.setValue(UiState.Error<String>(message = result.modifiedResponse))
                is ExecutionResult.NetworkError -> transferResult.setValue(UiState.Error<String>(message = result.errorMessage))

            }
        }
    }

    fun restoreSelectedItem(savedInstanceState: Bundle?) {
        // Resets the destination, so restoreParentId must run after this call; it also needs
        // selectedItem set here for its parent check.
        currentFolderId = "null"
        // API 33 and above use the typed lookup; older versions cast the untyped result, and a
        // value of another type becomes null.
        selectedItem = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getParcelable("dl_item_name_extra", TorvoViaItem::class.java)
        } else {
            savedInstanceState?.getParcelable<Parcelable>("dl_item_name_extra") as? TorvoViaItem
        }
    }

    fun prepareTransfer(torvoViaItem: TorvoViaItem, actionKey: String) {
        currentFolderId = torvoViaItem.id.toString()
        // Compares as strings: destination 42 and parentId 42 give "42" == "42", so true.
        parentCheckResult.setValue(currentFolderId == selectedItem?.parentId.toString())
        val args = bundleOf(
            "folder_navigation_parent_id_extra" to torvoViaItem.id.toString(),
            "folder_navigation_parent_name_extra" to torvoViaItem.name,
            "dl_item_name_extra" to torvoViaItem,
            "transfer_action_extra" to actionKey
        )
        navigationArgs.setValue(args)
    }

    fun onUploadStateChanged(uploadState: ToastMessage) {
        this.uploadState.postValue(uploadState)
    }

    fun onActionSelected(actionKey: String) {
        // Any other key is ignored with no event emitted.
        when (actionKey) {
            "transfer_action_move_key" -> startMove()
            "transfer_action_clone_key" -> startClone()
        }
    }

    fun updateSelection(items: List<DLItemUiModel>) {
        selectedItems.postValue(items.map {
            val isFolder = it.libraryItem.isFolder
            // Only folders can be flagged: with selected id 7, folder 7 gets false, folder 8 gets
            // true, and files always false.
            val isCurrent =
                if (isFolder) it.libraryItem.id.toString() != selectedItem?.id.toString() else false
            it.copy(isSelected = false, isCurrent = isCurrent)
        })
    }

    fun restoreParentId(savedInstanceState: Bundle?) {
        currentFolderId =
            savedInstanceState?.getString("folder_navigation_parent_id_extra") ?: "null"
        // With no saved state and no item, both sides are "null", so this emits true.
        parentCheckResult.setValue(currentFolderId == selectedItem?.parentId.toString())
    }
}
