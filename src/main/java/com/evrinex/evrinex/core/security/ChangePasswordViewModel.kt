/*
 * Checks a password change locally before calling the ChangePassword use case, and runs password
 * recovery through RecoverPassword. Both paths publish exactly one ChangePasswordState per attempt
 * on the shared state LiveData. Network calls run in viewModelScope, which uses the main
 * dispatcher, so state.value is set on the main thread. The coroutines are cancelled when the view
 * model is cleared.
 */
package com.evrinex.evrinex.core.security

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.security.interactor.ChangePassword
import com.evrinex.core.security.interactor.RecoverPassword
import com.evrinex.core.security.model.ChangePasswordBody
import com.evrinex.core.security.model.NewPassword
import com.evrinex.core.security.model.RecoverPasswordBody
import app.dialog.PasswordValidationError
import app.mediapicker.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val recoverPassword: RecoverPassword,
    private val changePassword: ChangePassword
) : BaseViewModel() {

    /**
     * Holds the latest outcome only. A later result from either flow replaces an earlier one.
     */
    val state = MutableLiveData<ChangePasswordState>()

    fun submitPasswordChange(
        oldPassword: String,
        newPassword: String,
        confirmPassword: String
    ) {
        // Order matters: emptiness is checked first, so "", "a", "b" yields EMPTY_FIELD, not
        // WRONG_PASSWORDS. The match check is an exact, case-sensitive comparison.
        when {
            oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty() ->
                state.value = ChangePasswordState.ValidationError(PasswordValidationError.EMPTY_FIELD)
            newPassword != confirmPassword ->
                state.value = ChangePasswordState.ValidationError(PasswordValidationError.WRONG_PASSWORDS)
            else -> executeChangePassword(
                ChangePasswordBody(oldPassword, NewPassword(newPassword, confirmPassword))
            )
        }
    }

    /**
     * Reached only with non-empty, matching passwords when called from submitPasswordChange. The
     * returned Job lets a caller cancel or await the request.
     */
    fun executeChangePassword(body: ChangePasswordBody): Job {
        return viewModelScope.launch {
            val result = changePassword(body)
            // API errors report modifiedResponse and network errors report errorMessage. Either
            // one becomes an Error, which the screen shows as a snackbar.
            state.value = when (result) {
                is ExecutionResult.Success -> ChangePasswordState.Success
                is ExecutionResult.ApiError -> ChangePasswordState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> ChangePasswordState.Error(result.errorMessage)
            }
        }
    }

    fun recoverPassword(locale: String, body: RecoverPasswordBody): Job {
        return viewModelScope.launch {
            // Inside this function the name refers to the injected RecoverPassword use case, not
            // to this method.
            val result = recoverPassword.execute(locale, body)
            // On success, the returned body replaces the request body, and the screen shows its
            // message.
            state.value = when (result) {
                is ExecutionResult.Success -> ChangePasswordState.PasswordRecovered(body = result.data)
                is ExecutionResult.ApiError -> ChangePasswordState.Error(result.modifiedResponse)
                is ExecutionResult.NetworkError -> ChangePasswordState.Error(result.errorMessage)
            }
        }
    }
}
