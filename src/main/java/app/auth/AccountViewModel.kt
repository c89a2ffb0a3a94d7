/*
 * Exposes account data to the UI: each public method launches a coroutine in viewModelScope, runs
 * one use case and maps its ExecutionResult onto LiveData. Success publishes a User to userData or
 * touches one of the two SingleLiveEvents, while ApiError and NetworkError both land in the shared
 * errorData, as modifiedResponse and errorMessage respectively. Nothing here orders the calls, so
 * overlapping calls can overwrite each other's userData or errorData.
 */
package app.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.navigation.interactor.GetNavigationItems
import com.evrinex.core.signup.iteractor.ResendEmail
import com.evrinex.core.user.interactor.GetMyDetailsRemote
import com.evrinex.core.user.interactor.GetMyDetailsUseCase
import com.evrinex.core.user.model.User
import com.evrinex.data.user.manager.UserDataManager
import kotlinx.coroutines.launch

class AccountViewModel(
    private val getMyDetails: GetMyDetailsUseCase,
    private val getMyDetailsRemote: GetMyDetailsRemote,
    private val resendEmail: ResendEmail,
    private val userManager: UserDataManager,
    private val getNavigationItems: GetNavigationItems,
) : BaseViewModel() {

    /**
     * Holds the latest User from either loadMyDetails or refreshUser; whichever finishes last sets
     * it.
     */
    val userData: MutableLiveData<User> = MutableLiveData()
    /**
     * Shared by all four calls, so its value alone does not say which call failed.
     */
    val errorData: MutableLiveData<String> = MutableLiveData()
    val resendEmailEvent = SingleLiveEvent<Unit>()
    val navigationEvent = SingleLiveEvent<Unit>()

    fun loadMyDetails() = viewModelScope.launch {
        when (val result = getMyDetails.execute()) {
            is ExecutionResult.Success -> userData.value = result.data
            is ExecutionResult.ApiError -> errorData.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorData.value = result.errorMessage
        }
    }

    fun loadNavigationItems() = viewModelScope.launch {
        // On success this only calls clearValue on navigationEvent; the fetched items are not kept
        // here.
        when (val result = getNavigationItems(true)) {
            is ExecutionResult.Success -> navigationEvent.clearValue()
            is ExecutionResult.ApiError -> errorData.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorData.value = result.errorMessage
        }
    }

    fun resendVerificationEmail() = viewModelScope.launch {
        when (val result = resendEmail.execute()) {
            is ExecutionResult.Success -> resendEmailEvent.clearValue()
            is ExecutionResult.ApiError -> errorData.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorData.value = result.errorMessage
        }
    }

    /**
     * Unlike loadMyDetails, this uses the GetMyDetailsRemote use case and, on success, also hands
     * the user to userManager before publishing it.
     */
    fun refreshUser() = viewModelScope.launch {
        when (val result = getMyDetailsRemote.execute()) {
            is ExecutionResult.Success -> {
                // This runs before userData is set, so observers of the new user find the manager
                // already updated.
                userManager.updateUserVerification(result.data)
                userData.value = result.data
            }
            is ExecutionResult.ApiError -> errorData.value = result.modifiedResponse
            is ExecutionResult.NetworkError -> errorData.value = result.errorMessage
        }
    }
}
