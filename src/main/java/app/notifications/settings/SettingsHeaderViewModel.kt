/*
 * Supplies two values for a settings header: the native name of the current language, and whether
 * any notification transport exists. loadLanguage and loadConsent each launch on their own in
 * viewModelScope. The language goes to languageLiveData as a UiState, and consent goes through a
 * SingleLiveEvent, with any failure reported as false.
 */
package app.notifications.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.state.UiState
import app.util.SingleLiveEvent
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.settings.model.Preferences
import com.evrinex.core.settings.usecase.GetNotificationConfig
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.launch

class SettingsHeaderViewModel(
    private val translationsManager: TranslationsManager,
    private val languagesUseCase: GetLanguages,
    private val configUseCase: GetNotificationConfig
) : BaseViewModel() {

    val languageLiveData: MutableLiveData<UiState<String>> = MutableLiveData<UiState<String>>()
    val consentLiveData: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>()

    /**
     * forceRefresh is passed straight to the languages use case.
     */
    fun loadLanguage(forceRefresh: Boolean = false) = viewModelScope.launch {
        languageLiveData.value = when (val result = languagesUseCase(forceRefresh)) {
            is ExecutionResult.Success -> {
                // Uses the language whose langCode equals the translation manager's locale; when
                // none matches, the result is Loaded with an empty string, not an Error.
                UiState.Loaded(result.data.firstOrNull { it.langCode == translationsManager.getLocale() }?.nativeValue ?: "")
            }
            is ExecutionResult.ApiError -> {
                UiState.Error(result.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                UiState.Error(result.errorMessage)
            }
        }
    }

    fun loadConsent() = viewModelScope.launch {
        consentLiveData.value = when (val result = configUseCase()) {
            is ExecutionResult.Success -> hasEnabledTransport(result.data)
            is ExecutionResult.ApiError -> false
            is ExecutionResult.NetworkError -> false
        }
    }

    /**
     * True when at least one entry has a transport type, whatever its userConsent; a null list
     * gives false.
     */
    private fun hasEnabledTransport(data: Preferences): Boolean = data.notifications?.any { it.transportType != null } ?: false
}
