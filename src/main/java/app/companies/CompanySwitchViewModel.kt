/*
 * Loads the user's companies other than the current one, lets the UI narrow that list by title,
 * and switches to a chosen company after clearing the push and support-chat session. refresh fills
 * the shared companies list and publishes it through companiesLiveData, and filterCompanies then
 * republishes subsets of that list. resetForCompany first deletes the server-side push token, then
 * clears local messaging state and calls companySwitch, which reports progress through
 * switchLiveData.
 */
package app.companies

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.PushNotificationRouter
import app.util.callback.IntercomProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.firebase.intercator.DeleteFirebaseTokenUseCase
import com.evrinex.core.multitenancy.interactor.GetCompanies
import com.evrinex.core.multitenancy.interactor.SwitchCompany
import com.evrinex.core.multitenancy.model.AuthType
import com.evrinex.core.multitenancy.model.Company
import kotlinx.coroutines.launch

internal class CompanySwitchViewModel(
    private val getCompanies: GetCompanies,
    private val switchCompany: SwitchCompany,
    private val deleteFirebaseToken: DeleteFirebaseTokenUseCase,
    private val notificationUtils: PushNotificationRouter,
    private val intercomProvider: IntercomProvider
) : BaseViewModel() {

    private val _companiesLiveData = MutableLiveData<UiState<List<Company>>>()
    val companiesLiveData: LiveData<UiState<List<Company>>> = _companiesLiveData

    private val _switchLiveData = MutableLiveData<UiState<Company>>()
    val switchLiveData: MutableLiveData<UiState<Company>> = _switchLiveData

    /**
     * Holds the last successful load, without the current company; filterCompanies searches only
     * this copy, so before the first successful load every filter publishes an empty list.
     */
    private val companies = ArrayList<Company>()

    private fun loadCompanies() = viewModelScope.launch {
        _companiesLiveData.value = UiState.Loading
        when (val result = getCompanies()) {
            is ExecutionResult.Success -> {
                companies.clear()
                // For example, four companies with one marked current leave three entries here.
                companies.addAll(result.data.filter { !it.isCurrent })
                _companiesLiveData.value = UiState.Loaded(companies)
            }
            is ExecutionResult.ApiError -> _companiesLiveData.value =
                UiState.Error(result.modifiedResponse)

            is ExecutionResult.NetworkError -> _companiesLiveData.value =
                UiState.Error(result.errorMessage)
        }
    }

    private fun companySwitch(company: Company) = viewModelScope.launch {
        val id = company.id ?: return@launch
        // A switch already in flight makes later taps return without a second request.
        if (_switchLiveData.value is UiState.Loading) return@launch
        _switchLiveData.value = UiState.Loading
        when (val result = switchCompany(id, "", AuthType.SAML)) {
            is ExecutionResult.Success -> {
                _switchLiveData.value = UiState.Loaded(company)
            }
            is ExecutionResult.ApiError -> {
                _switchLiveData.value = UiState.Error(result.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                _switchLiveData.value = UiState.Error(result.errorMessage)
            }
        }
    }

    fun resetForCompany(company: Company) = viewModelScope.launch {
        // Only a successful server-side token deletion continues. Any other result reports its
        // error through the switch state.
        when (val result = deleteFirebaseToken()) {
            is ExecutionResult.Success -> {
                // The returned Firebase task is not awaited; the flag set next marks that a new
                // token must be registered later.
                FirebaseMessaging.getInstance().deleteToken()
                notificationUtils.setNeedUpdateFirebase(true)
                intercomProvider.logout()
                // companySwitch launches its own coroutine, so this job can finish before the
                // switch result arrives.
                companySwitch(company)
            }
            is ExecutionResult.ApiError -> _switchLiveData.value = UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> _switchLiveData.value = UiState.Error(result.errorMessage)
        }
    }

    fun refresh() {
        loadCompanies()
    }

    fun filterCompanies(searchQuery: String) {
        // A blank query such as three spaces restores the full loaded list.
        val filtered = if (searchQuery.isBlank()) {
            companies.toList()
        } else {
            companies.filter {
                // Companies with a null title never match a non-blank query.
                it.title?.contains(searchQuery, ignoreCase = true) == true
            }.toList()
        }
        _companiesLiveData.value = UiState.Loaded(filtered)
    }
}
