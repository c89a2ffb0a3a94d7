/*
 * Reads the item and contact from the arguments, asks GenerateRaltaNixMessage for a share message,
 * and publishes the outcome as UiState through result. readArguments must be called first, because
 * it assigns dlItem and then starts the request. Every call starts another request.
 */
package app.raltanix

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.core.oppmansalesscript.interactor.GenerateRaltaNixMessage
import com.evrinex.core.oppmansalesscript.model.ShareScriptMessage
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.launch
import ui.state.UiState

internal class ShareRaltaNixViewModel(
    private val generateDLMessage: GenerateRaltaNixMessage,
) : ViewModel() {
    private lateinit var dlItem: TorvoViaItem

    private val resultSource = SingleLiveEvent<UiState>()
    val result: LiveData<UiState> = resultSource

    fun readArguments(arguments: Bundle?) {
        // Both extras are required. A missing bundle, a missing key or a value of another type
        // throws UnsupportedOperationException before any request starts.
        val dl =
            arguments?.let {
                // From API 33 the typed getParcelable is used. Older versions fall back to the
                // untyped call plus a safe cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("dl_item_extra", TorvoViaItem::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("dl_item_extra") as? TorvoViaItem
                }
            } ?: throw UnsupportedOperationException("Should pass dl")

        this.dlItem = dl
        val contact =
            arguments?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable("contact_extra", ContactUIModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
                }
            } ?: throw UnsupportedOperationException("Should contact data")

        shareScript(contact.id)
    }

    private fun shareScript(contactId: String) {
        viewModelScope.launch {
            // Loading is posted first and then replaced by exactly one Success or Error once the
            // call returns.
            resultSource.value = UiState.Loading
            val result = generateDLMessage(dlItem.id, contactId)
            val result1 =
                when (result) {
                    is ExecutionResult.Success -> {
                        UiState.Success(buildShareModel(result.data))
                    }
                    is ExecutionResult.ApiError -> {
                        // API errors report modifiedResponse as the message, while network errors
                        // report their errorMessage.
                        UiState.Error(message = result.modifiedResponse)
                    }
                    is ExecutionResult.NetworkError -> {
                        val errorMessage = result.errorMessage
                        UiState.Error(message = errorMessage)
                    }
                }
            resultSource.value = result1
        }
    }

    private fun buildShareModel(message: ShareScriptMessage): SendDLPreviewUIModel {
        val item = message.torvoViaItem
        // The title prefers ogTitle and falls back to name, so with ogTitle null and name "Spring"
        // the title is "Spring". Missing text becomes an empty string, and a null item is passed
        // on as it is.
        val title = item?.ogTitle ?: item?.name
        val description = message.message
        val text = description ?: ""
        val titleText = title ?: ""
        return SendDLPreviewUIModel(titleText, text, item)
    }
}
