/*
 * Backs an email entry step: it validates the typed email, looks up companies for the stored
 * email, and loads a locale-specific configuration. updateEmail must run before loadCompanies,
 * which does nothing while no email is stored. Each result is emitted as a LoadableState, or as a
 * validity pair for the email. Validation and company results go through SingleLiveEvent, and
 * configuration goes through plain MutableLiveData. The first configuration that loads
 * successfully is cached, so showConfiguration posts the cached value without another request.
 */
package login.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.multitenancy.interactor.GetCompaniesByEmail
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.translate.manager.utils.TranslationsUtil
import kotlinx.coroutines.launch
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import android.util.Patterns.EMAIL_ADDRESS

class EnterEmailViewModel(
    private val getConfiguration: GetConfigurationUseCase,
    private val getCompaniesByEmail: GetCompaniesByEmail,
    private val translationsManager: TranslationsManager
) : BaseViewModel() {

    private val _configurationLiveData = MutableLiveData<LoadableState<Configuration>>()
    val configurationLiveData: MutableLiveData<LoadableState<Configuration>> = _configurationLiveData

    /**
     * First is whether the email is valid; second is the error text, null when valid.
     */
    private val _emailValidationLiveData = SingleLiveEvent<Pair<Boolean, String?>>()
    val emailValidationLiveData = _emailValidationLiveData

    private val _companiesLiveData = SingleLiveEvent<LoadableState<List<Company>>>()
    val companiesLiveData = _companiesLiveData

    private var email: String? = null
    private var configuration: Configuration? = null

    /**
     * Lazy, so the translation lookup happens on first use, not at construction.
     */
    private val requiredFieldMessage by lazy {
        translationsManager.getTranslationValueByKey(R.string.error_field_is_required)
    }

    private val invalidEmailMessage by lazy {
        translationsManager.getTranslationValueByKey(R.string.error_invalid_email)
    }

    /**
     * Falls back to the device locale when the translations manager has none.
     */
    private fun getLocale(): String =
        translationsManager.getLocaleOrNull() ?: TranslationsUtil.getDeviceLocale()

    /**
     * Only a successful result fills the configuration cache, so after an error the next
     * showConfiguration call requests it again.
     */
    private fun loadConfiguration() = viewModelScope.launch {
        when (val result = getConfiguration.execute(getLocale())) {
            is ExecutionResult.Success -> {
                configuration = result.data
                _configurationLiveData.postValue(LoadableState.Loaded(result.data))
            }

            is ExecutionResult.ApiError -> _configurationLiveData.postValue(LoadableState.Error(result.modifiedResponse))
            is ExecutionResult.NetworkError -> _configurationLiveData.postValue(
                LoadableState.Error(
                    result.errorMessage
                )
            )
        }
    }

    fun updateEmail(email: String?) {
        // Stored before validation, so loadCompanies later uses this value even when it failed the
        // pattern check.
        this.email = email

        // Null and "" both get the required-field message; a string of spaces is non-empty and
        // falls through to the pattern check.
        if (email.isNullOrEmpty()) {
            _emailValidationLiveData.setValue(false to requiredFieldMessage)
        } else {
            val isValid =
                this.email?.let { EMAIL_ADDRESS.matcher(it).matches() } ?: false
            _emailValidationLiveData.setValue(isValid to if (isValid) null else invalidEmailMessage)
        }
    }

    fun loadCompanies() = viewModelScope.launch {
        // Silently ends the coroutine when updateEmail was never called or last received null.
        val email = this@EnterEmailViewModel.email ?: return@launch

        val companiesState = when (val result = getCompaniesByEmail(email)) {
            is ExecutionResult.Success -> LoadableState.Loaded(result.data)
            is ExecutionResult.ApiError -> LoadableState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> LoadableState.Error(result.errorMessage)
        }

        // setValue is used here because viewModelScope runs on the main dispatcher.
        _companiesLiveData.setValue(companiesState)
    }

    // Reuses the cached configuration, loading it only when none is cached yet
    fun showConfiguration() {
        configuration?.let {
            _configurationLiveData.postValue(LoadableState.Loaded(it))
        } ?: loadConfiguration()
    }
}
