/*
 * Keeps the contact read from the fragment arguments and runs the link request in viewModelScope.
 * Each request publishes Loading, then Error or Loaded through result. loadContact must run before
 * linkContact, or reading the lateinit contact throws.
 */
package app.linkcontact

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.LinkContactToUser
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.launch
import app.state.UiState

class LinkContactViewModel(private val linkContactToUser: LinkContactToUser) :
    ViewModel() {

    private val mutableResult = MutableLiveData<UiState<*>>()
    val result: LiveData<UiState<*>> = mutableResult

    private lateinit var contact: ContactUIModel

    fun linkContact(userId: Long, isLinkMode: Boolean) {
        viewModelScope.launch {
            // Loading is posted before the suspend call so the observing fragment disables cancel
            // for the whole request.
            mutableResult.value = UiState.Loading
            val result = linkContactToUser.invoke(userId, isLinkMode, contact.id)

            // API errors carry modifiedResponse and network errors carry errorMessage; both become
            // the same Error state.
            mutableResult.value = when (result) {
                is ExecutionResult.ApiError -> UiState.Error<Nothing>(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error<Nothing>(result.errorMessage)
                is ExecutionResult.Success -> UiState.Loaded(result.data)
            }
        }
    }

    fun loadContact(data: Bundle?) {
        contact = data?.let {
            // API 33 and above use the typed lookup, while older versions cast the untyped one, so
            // a wrong type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("contact_extra", ContactUIModel::class.java)
            } else {
                it.getParcelable<Parcelable>("contact_extra") as? ContactUIModel
            }
        } ?: throw UnsupportedOperationException("Should pass contact data")
    }
}
