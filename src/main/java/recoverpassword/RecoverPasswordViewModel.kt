/*
 * Sends a password recovery request for an email and company id read from the screen arguments,
 * and reports the outcome through a state holder. readArguments must run before recoverPassword,
 * because both lateinit fields are set only there. Each request first sets Loading, then sets
 * either an error carrying the use case's message or Loaded with Unit.
 */
package recoverpassword

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.auth.companyauth.interactor.RecoverPasswordForCompany
import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RecoverPasswordViewModel(
    private val recoverPasswordUseCase: RecoverPasswordForCompany,
) : BaseViewModel() {

    private lateinit var email: String
    private lateinit var companyId: String
    private val mutableState = SingleLiveEvent<UiState<Any?>>()
    val state: SingleLiveEvent<UiState<Any?>> = mutableState

    fun readArguments(arguments: Bundle?) {
        // A null bundle or a missing key throws, so the screen cannot work without both extras.
        var passedEmail = arguments?.getString("entered_email_extra") ?: throw UnsupportedOperationException(
            "Should provide email"
        )
        email = passedEmail

        var passedCompanyId = arguments?.getString("company_id_extra")
            ?: throw UnsupportedOperationException("Should provide companyId")
        companyId = passedCompanyId
    }

    /**
     * Returns the launched job so that callers can wait for the request or cancel it.
     */
    fun recoverPassword(): Job {
        return viewModelScope.launch {
            mutableState.setValue(UiState.Loading)

            val state =
                when (val result = recoverPasswordUseCase.invoke(this@RecoverPasswordViewModel.companyId, this@RecoverPasswordViewModel.email)) {
                    is ExecutionResult.ApiError -> UiState.Error(message = result.modifiedResponse)
                    is ExecutionResult.NetworkError -> UiState.Error(message = result.errorMessage)
                    is ExecutionResult.Success -> UiState.Loaded(Unit)
                }

            mutableState.setValue(state)
        }
    }
}
