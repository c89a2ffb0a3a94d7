/*
 * Runs one of two contact-link operations for a profile and publishes progress and outcome as
 * UiState LiveData. readProfileId must be called first; otherwise both operations run with
 * profileId 0. Each operation sets Loading, awaits its interactor in viewModelScope, then maps the
 * ExecutionResult to Error or Loaded. Both operations write the same LiveData, so the latest
 * emission wins.
 */
package contactlink

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state.UiState
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.torvefen.interactor.CreateContactLink
import com.evrinex.core.torvefen.interactor.LinkContactToUser
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel
import kotlinx.coroutines.launch

class LinkContactViewModel(
    private val createContactLink: CreateContactLink,
    private val linkContactToUser: LinkContactToUser,

) : ViewModel() {
    /**
     * Written only here; observers see it through the read-only result.
     */
    private val mutableResult = MutableLiveData<UiState<*>>()
    val result: LiveData<UiState<*>> = mutableResult
    /**
     * Never -1, because readProfileId rejects that value before storing.
     */
    private var profileId: Long = 0

    fun linkContact(contact: ContactUIModel, isPrimary: Boolean) {
        viewModelScope.launch {
            mutableResult.value = UiState.Loading

            // ApiError reports modifiedResponse and NetworkError reports errorMessage. Success
            // wraps the returned data in Loaded, which the observing fragment forwards to its
            // callback before dismissing.
            mutableResult.value = when (val result = linkContactToUser(profileId, isPrimary, contact.id)) {
                is ExecutionResult.ApiError -> UiState.Error<Nothing>(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error<Nothing>(result.errorMessage)
                is ExecutionResult.Success -> UiState.Loaded(result.data)
            }
        }
    }

    fun createContact() {
        viewModelScope.launch {
            mutableResult.value = UiState.Loading

            // Same mapping as linkContact, but only the profile id is sent.
            mutableResult.value = when (val result = createContactLink(profileId)) {
                is ExecutionResult.ApiError -> UiState.Error<Nothing>(result.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error<Nothing>(result.errorMessage)
                is ExecutionResult.Success -> UiState.Loaded(result.data)
            }
        }
    }

    fun readProfileId(originalArguments: Bundle?) {
        val args = originalArguments
            ?: throw UnsupportedOperationException("Should pass profile data")

        // -1 marks a missing key, so a real id of -1 is rejected too.
        val profileId = args.getLong("profile_id_extra", -1)
        if (profileId == -1L) {
            throw UnsupportedOperationException("Should pass profile data")
        }

        this.profileId = profileId
    }
}
