/*
 * Holds the state for one contact chat screen. loadArguments reads the contact, phone number and
 * chat id from the arguments bundle. deleteContact then deletes that chat through DeleteCytaTix.
 * Observers receive Loading, followed by either Error or Success.
 */
package contactchat

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.cytatix.interactor.DeleteCytaTix
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.launch
import ui.state.UiState

class ContactChatViewModel(
    private val deleteChat: DeleteCytaTix,
) : ViewModel() {

    private val _stateLiveData = SingleLiveEvent<UiState>()
    val state: LiveData<UiState> get() = _stateLiveData

    var phoneNumber: String? = null
        private set
    var contactName: String? = null
        private set

    private var chatId: String? = null

    fun deleteContact() {
        // If loadArguments found no chat id, the call returns without emitting any state.
        val id = chatId ?: return
        viewModelScope.launch {
            _stateLiveData.value = UiState.Loading
            when (val response = deleteChat(id)) {
                is ExecutionResult.ApiError ->
                    _stateLiveData.value = UiState.Error(message = response.modifiedResponse)

                is ExecutionResult.NetworkError ->
                    _stateLiveData.value = UiState.Error(message = response.errorMessage)

                is ExecutionResult.Success ->
                    _stateLiveData.value = UiState.Success(Unit)
            }
        }
    }

    fun loadArguments(bundle: Bundle?) {
        val contactExtra = bundle?.let {
            // On API 33 and above the typed getParcelable is used. Older versions use the
            // deprecated call with a safe cast, which gives null if the extra is of another type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            it.getParcelable("contact_extra", ContactUIModel::class.java)
            else
            @Suppress("DEPRECATION")
            it.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
        }
        contactName = contactExtra?.avatar
        // The plain phone-number string is read only when no contact was passed or its fullName is
        // null.
        phoneNumber = contactExtra?.fullName ?: bundle?.getString("phone_number_extra")
        // Each call overwrites all three fields, so a null bundle resets them all to null.
        chatId = bundle?.getString("chat_id_extra")
    }
}
