/*
 * Runs the first sign-up step from a token. initFromBundle stores the token and starts
 * loadSignUpInfo. That step posts InitialLoading and looks up the token's sign-up info. It then
 * posts either LinkExpired with any cached parameters, or InitialConfig after loading the company
 * configuration. An API or network failure in either request becomes an Error state, and all
 * results go out through the SingleLiveEvent state.
 */
package app.signup

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.config.usecase.GetCompanyConfig
import com.evrinex.core.signup.company.interactor.GetInfoBySignUpToken
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import kotlinx.coroutines.launch
import onboarding.OnboardingState

class SignUpViewModel(
    private val getInfoByToken: GetInfoBySignUpToken,
    private val getCompanyConfig: GetCompanyConfig,
    private val translationsManager: TranslationsManager,
    private val configurationManager: ConfigurationsManager
) : BaseViewModel() {

    /**
     * This must be set by initFromBundle before loadSignUpInfo reads it, because reading an unset
     * lateinit property throws.
     */
    lateinit var signUpToken: String
        private set
    var companyId: String? = null

    private val _state = SingleLiveEvent<OnboardingState>()
    val state: SingleLiveEvent<OnboardingState> = _state

    private fun loadSignUpInfo() = viewModelScope.launch {
        _state.setValue(OnboardingState.InitialLoading)
        val newState = when (val result = getInfoByToken(signUpToken)) {
            is ExecutionResult.ApiError -> OnboardingState.Error(result.modifiedResponse)
            is ExecutionResult.Success -> {
                // Only the statuses expired and completed stop the flow. Any other status goes on
                // to the configuration request.
                if (result.data.status == "expired" || result.data.status == "completed")
                    OnboardingState.LinkExpired(getParameters())
                else {
                    // companyId is set only on this path, so it stays null after an expired link
                    // or an error.
                    companyId = result.data.companyId
                    getConfiguration(result.data.companyId, result.data.companyName, result.data.email)
                }
            }
            is ExecutionResult.NetworkError -> OnboardingState.Error(result.errorMessage)
        }
        _state.setValue(newState)
    }

    private suspend fun getConfiguration(
        companyId: String, companyName: String?, email: String
    ): OnboardingState =
        when (val result = getCompanyConfig(companyId, getLocale(), true)) {
            is ExecutionResult.ApiError -> OnboardingState.Error(result.modifiedResponse)
            is ExecutionResult.Success -> OnboardingState.InitialConfig(
                result.data.config.parameters, email, companyName, signUpToken
            )
            is ExecutionResult.NetworkError -> OnboardingState.Error(result.errorMessage)
        }


    private fun getLocale(): String {
        // The locale held by the translations manager is preferred, and the device locale is the
        // fallback.
        return translationsManager.getLocaleOrNull() ?: TranslationsUtil.getDeviceLocale()
    }

    private fun getParameters(): Parameters? {
        return configurationManager.configuration?.config?.parameters
    }

    fun initFromBundle(bundle: Bundle?) {
        // A missing bundle or key gives an empty token, and that token is still sent to the
        // lookup.
        signUpToken = bundle?.getString("sign_up_token") ?: ""
        loadSignUpInfo()
    }
}
