package app.evvevex

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.sharing.state.LibraryTabType
import app.util.LinkingUtil
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.core.deeplink.ResolveDeeplinkRedirect
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import kotlinx.coroutines.launch

/**
 * View model for the shared library tabs (Company library, My library, Shared with me).
 */
class SharedLibraryTabsViewModel constructor(
    private val configurationsManager: ConfigurationsManager,
    private val permissionsManager: PermissionsManager,
    private val translationsManager: TranslationsManager,
    private val resolveDeeplinkRedirect: ResolveDeeplinkRedirect,
    private val linkingUtil: LinkingUtil,
) : BaseViewModel() {

    /** Tabs based on user permissions; a tab the user may not view is null. */
    val tabs: SingleLiveEvent<List<Pair<LibraryTabType, String>?>> = SingleLiveEvent()

    /** Translated error live data to be displayed in UI. */
    val errorLiveData: SingleLiveEvent<String> = SingleLiveEvent()

    /** Parameters of the current configuration, if any. */
    private val parameters: Parameters? by lazy {
        // Lazy, so the configuration is read once on first access and later changes to it are not
        // picked up.
        configurationsManager.configuration?.config?.parameters
    }

    /** Company title, falling back to the publisher name. */
    private val companyName: String? by lazy {
        configurationsManager.configuration?.config?.company?.title ?: parameters?.publisherName?.value
    }

    /** Translated title for "Shared with me" tab. */
    private val sharedWithMeTitle: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_shared_with_me)
    }

    /** Translated title for "My library" tab. */
    private val myLibraryTitle: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_my_library)
    }

    /** Translated title for "Company library" tab with the company name filled in. */
    private val companyLibraryTitle: String by lazy {
        val placeholder = translationsManager.getTranslatedValue(R.string.placeholder_company_name)
        val title = translationsManager.getTranslationValueByKey(R.string.digital_library_tabs_company_library)
        val publisherName = parameters?.publisherName?.value ?: ""
        // If neither a company title nor a publisher name exists, the placeholder is replaced with
        // an empty string.
        title.replace(placeholder, companyName ?: publisherName)
    }

    /** Called when arguments are provided from the previous screen. */
    fun readArguments(intent: Bundle?) {
        // A null bundle or a missing key skips deep link handling, and the tabs are still built.
        val deepLink = intent?.getString("dl_sharing_deep_link")
        if (deepLink != null) {
            handleSharedDeepLink(deepLink)
        }

        // The redirect is resolved in a coroutine, so the tabs are built without waiting for it.
        buildTabs()
    }

    /**
     * Method resolves shared link and passes the redirect target to the deep link router.
     * If the resolved deep link is missing or empty, posts an error message.
     * @param deepLink The shared link of the item that needs to be opened.
     */
    private fun handleSharedDeepLink(deepLink: String) {
        viewModelScope.launch {
            val redirectedDeepLink = resolveDeeplinkRedirect(deepLink)

            // Both null and empty redirects post the error and stop, so the router never receives
            // an unusable link.
            if (redirectedDeepLink.isNullOrEmpty()) {
                errorLiveData.postValue(translationsManager.getTranslationValueByKey(R.string.digital_library_error_shared_redirect_not_found))
                return@launch
            }

            linkingUtil.handleDeepLink(redirectedDeepLink)
        }
    }

    /**
     * The method builds the tab titles based on access privileges
     */
    private fun buildTabs() {
        val companyTab = LibraryTabType.COMPANY_LIBRARY to companyLibraryTitle
        val myLibraryTab = LibraryTabType.MY_LIBRARY to myLibraryTitle
        val sharedWithMeTab = LibraryTabType.SHARED_WITH_ME to sharedWithMeTitle

        // The list always holds three entries in a fixed order with the company tab first. Hidden
        // tabs stay as null rather than being removed, so each tab keeps its index.
        tabs.value = listOf(
            companyTab,
            if (permissionsManager.canViewMyLibrary()) myLibraryTab else null,
            if (permissionsManager.canViewSharedWithMe()) sharedWithMeTab else null,
        )
    }
}
