/*
 * Loads the list of languages, marks the entry that matches the current locale, and applies a
 * chosen language by fetching the profile in that language. loadLanguages posts to languagesState
 * and selectLanguage posts to profileState. The two flows share no state except the locale held by
 * translationsManager, which markCurrentLanguage reads and a successful profile fetch rewrites.
 */
package app.notifications.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.state.UiState
import app.navigation.viewmodel.NavigationViewModel
import app.util.callback.IntercomProvider
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.language.interactor.GetLanguages
import com.evrinex.core.profile.interactor.GetMyProfileNoCache
import com.evrinex.core.translate.model.Language
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.mediapicker.BaseViewModel

class LanguageViewModel(
    private val dbCleaner: DBCleaner,
    private val translationsManager: TranslationsManager,
    private val getLanguages: GetLanguages,
    private val getProfile: GetMyProfileNoCache,
    private val navigationManager: NavigationViewModel,
    private val getConfiguration: GetConfigurationUseCase,
    private val intercomProvider: IntercomProvider,
) : BaseViewModel() {

    private val mutableLanguagesState: MutableLiveData<UiState<List<Language>>> = MutableLiveData()
    private val mutableProfileState: MutableLiveData<UiState<Any?>> = MutableLiveData()

    val languagesState: MutableLiveData<UiState<List<Language>>> get() = mutableLanguagesState
    val profileState: MutableLiveData<UiState<Any?>> get() = mutableProfileState

    private fun fetchProfile(language: String): Job {
        return viewModelScope.launch {
            // On success the steps run in this order: clear cached data, re-fetch configuration
            // for the requested language, switch the locale, update the Intercom user, then reload
            // navigation. The locale comes from the langCode in the returned profile, not from the
            // argument. On an error the locale is left as it was, and no Loading state is posted
            // for this call.
            mutableProfileState.value = when (val result = getProfile(language)) {
                is ExecutionResult.Success -> {
                    dbCleaner.clearOnProfileUpdate()
                    getConfiguration.execute(language, true)
                    val profileResult = result.data
                    translationsManager.setLocale(profileResult.langCode)
                    intercomProvider.updateUser(null, profileResult.langCode)
                    navigationManager.loadNavigation(true)
                    UiState.Loaded(result.data)
                }
                is ExecutionResult.ApiError -> {
                    UiState.Error(result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    UiState.Error(result.errorMessage)
                }
            }
        }
    }

    private fun markCurrentLanguage(languagesData: List<Language>): Unit {
        // Every flag is cleared first, so at most one language stays checked. For example, if the
        // locale is "de" and "en" was checked, "en" is unset and "de" is set. If no code matches
        // the locale, nothing is checked. The list items are changed in place.
        languagesData.forEach { it.isChecked = false }
        languagesData.firstOrNull { it.langCode == translationsManager.getLocale() }?.isChecked =
            true
    }

    fun loadLanguages(refresh: Boolean = false): Job {
        return viewModelScope.launch {
            // Loading is posted before the suspending call so observers can show progress. refresh
            // is passed straight through to getLanguages.
            mutableLanguagesState.value = UiState.Loading
            mutableLanguagesState.value = when (val result = getLanguages(refresh)) {
                is ExecutionResult.Success -> {
                    markCurrentLanguage(result.data)
                    UiState.Loaded(result.data)
                }
                is ExecutionResult.ApiError -> {
                    UiState.Error(result.modifiedResponse)
                }
                is ExecutionResult.NetworkError -> {
                    UiState.Error(result.errorMessage)
                }
            }
        }
    }

    /**
     * The returned Job is dropped, so the result reaches callers only through profileState.
     */
    fun selectLanguage(language: String) {
        fetchProfile(language)
    }
}
