/*
 * Supplies the community screen's tab titles and passes on refresh and retry requests. loadTabs
 * builds translated labels, always with the personal tab first and adding the available tab only
 * with membership permission. refresh and retry just post Unit to their events.
 */
package app.community3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.data.user.manager.PermissionsManager
import kotlinx.coroutines.launch

class CommunityTabsViewModel(
    private val translationManager: TranslationsManager,
    private val permissionsManager: PermissionsManager,
) : ViewModel() {
    val tabsData = SingleLiveEvent<List<String>>()

    val refreshEvent = SingleLiveEvent<Unit>()
    val retryEvent = SingleLiveEvent<Unit>()

    fun loadTabs() = viewModelScope.launch {
        val tabs = mutableListOf<String>(
            translationManager.getTranslationValueByKey(R.string.label_tab_community_your)
        )

        if (permissionsManager.canManageOwnCommunityMembership()) {
            tabs.add(translationManager.getTranslationValueByKey(R.string.label_tab_community_available))
        }

        tabsData.value = tabs
    }

    fun refresh() {
        // postValue lets refresh and retry be called from any thread.
        refreshEvent.postValue(Unit)
    }

    fun retry() {
        retryEvent.postValue(Unit)
    }
}
