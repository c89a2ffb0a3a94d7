/*
 * Builds and edits the notification preference list for one transport type, chosen through
 * setType. loadConfig fetches the preferences, keeps them in the preferences field and posts a
 * ConfigReceived list or an Error to stateLiveData. setUserConsent and updateNotificationItem then
 * change that same stored object in place and call saveConfig, which sends it back and posts only
 * failures. setType should run before loading, because every lookup matches entries whose
 * transportType.type equals the stored type.
 */
package app.notifications.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.settings.model.NotificationConfigItem
import com.evrinex.core.settings.model.Preferences
import com.evrinex.core.settings.model.Type
import com.evrinex.core.settings.usecase.GetNotificationConfig
import com.evrinex.core.settings.usecase.UpdateNotificationConfig
import app.settings.PreferenceItem
import kotlinx.coroutines.launch

class NotificationSettingsViewModel constructor(
    private val configUseCase: GetNotificationConfig,
    private val updateConfigUseCase: UpdateNotificationConfig
) : BaseViewModel() {

    /**
     * Compared with == against each entry's transportType.type, so a null value matches entries
     * that have no transport or no type.
     */
    private var type: Type? = null
    /**
     * Holds the last loaded object, which the edit methods change in place and saveConfig sends.
     */
    private var preferences: Preferences? = null

    val stateLiveData: MutableLiveData<PreferencesState> = MutableLiveData<PreferencesState>()

    fun getPreferences(): Preferences? {
        return preferences
    }

    // Inserts a header wherever the category changes and puts the global consent item on top.
    private fun addCategoryHeaders(list: List<PreferenceItem>, userConsent: Boolean): List<PreferenceItem> {
        // Works on a copy, so the caller's list is untouched. Insertions shift later entries, and
        // the loop re-reads the size each pass. Example with categories A,A,B: i=0 gives
        // [CatA,A,A,B]; i=1 and i=2 add nothing; i=3 sees B after A and gives [CatA,A,A,CatB,B];
        // i=4 follows CatB and is skipped.
        val items = list.toMutableList()
        var i = 0
        while (i < items.size) {
            // After a Category is inserted at i, the next index holds the preference that now
            // follows that Category, so it is not compared again.
            if (i > 0) {
                val item = items[i]
                val title = items[i - 1]
                if (item !is PreferenceItem.Category && title !is PreferenceItem.Category) {
                    // Every entry that is not a header must be a Preference, or these
                    // casts throw.
                    if ((item as PreferenceItem.Preference).config.categoryType !=
                        (title as PreferenceItem.Preference).config.categoryType) {
                        // A missing category title becomes an empty title, and the header is
                        // visible only when consent is given.
                        items.add(i, PreferenceItem.Category(title = item.config.categoryTitle ?: "", isVisible = userConsent))
                    }
                }
            } else {
                // Runs only for a non-empty list, since the loop body never runs when size is 0.
                // The first entry must be a Preference.
                val item = items.first() as PreferenceItem.Preference
                items.add(0, PreferenceItem.Category(title = item.config.categoryTitle ?: "", isVisible = userConsent))
            }
            i++
        }
        // Added after the loop so the consent item never takes part in the category comparisons.
        items.add(0, PreferenceItem.Header(isChecked = userConsent))

        return items
    }

    private fun buildState(preferences: Preferences?): PreferencesState {
        // Stored before the match check, so later edits and saves use it even when this returns
        // Error.
        this.preferences = preferences

        // Only the first entry with the selected type is used.
        val notification = preferences?.notifications?.firstOrNull {
            it.transportType?.type == type
        }
        // A missing transport or consent counts as false, which hides every item.
        val userConsent = notification?.transportType?.userConsent ?: false

        // Returns an Error when no entry matches or the matched entry has a null config list.
        notification?.notificationConfig?.let { items ->
            return PreferencesState.ConfigReceived(addCategoryHeaders(items.map { PreferenceItem.Preference(config = it, isVisible = userConsent)  }, userConsent))
        }
        return PreferencesState.Error("Oops, something went wrong")
    }

    fun loadConfig() = viewModelScope.launch {
        // On API or network failure, the stored preferences keep their previous value.
        stateLiveData.value = when (val result = configUseCase()) {
            is ExecutionResult.Success -> {
                buildState(result.data)
            }
            is ExecutionResult.ApiError -> {
                PreferencesState.Error(result.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                PreferencesState.Error(result.errorMessage)
            }
        }
    }

    fun setUserConsent(isChecked: Boolean) {
        // Does nothing when nothing is loaded, no entry matches or the config list is null.
        preferences?.notifications?.firstOrNull {
            it.transportType?.type == type
        }?.let {
            it.notificationConfig?.let { items ->
                val result = items.toMutableList().map { PreferenceItem.Preference(config = it, isVisible = isChecked)  }
                // Written into the stored model before saveConfig so the save carries the new
                // consent.
                it.transportType?.userConsent = isChecked
                stateLiveData.value = PreferencesState.ConfigUpdated(addCategoryHeaders(result, isChecked))
                saveConfig()
            }
        }
    }

    /**
     * Rebuilds the matched entry's list in order, putting the given item wherever
     * notificationType.type is equal and keeping the other items.
     */
    fun updateNotificationItem(notificationItem: NotificationConfigItem) {
        val result = mutableListOf<NotificationConfigItem>()
        preferences?.notifications?.let { notifications ->
            notifications.forEach {
                if (it.transportType?.type == type) {
                    it.notificationConfig?.forEach { notification ->
                        if (notificationItem.notificationType?.type == notification.notificationType?.type) {
                            result.add(notificationItem)
                        } else {
                            result.add(notification)
                        }
                    }
                    it.notificationConfig = result
                }
            }
        }
        // Runs even when nothing matched; saveConfig then sends the unchanged object, or nothing
        // if none is loaded.
        saveConfig()
    }

    fun setType(type: Type?) {
        this.type = type
    }

    fun saveConfig() = viewModelScope.launch {
        // With no loaded preferences the coroutine ends without a request.
        stateLiveData.value = when (val result = updateConfigUseCase(preferences ?: return@launch)) {
            is ExecutionResult.Success -> {
                // Returning here skips the assignment, so success leaves stateLiveData unchanged.
                return@launch
            }
            is ExecutionResult.ApiError -> {
                PreferencesState.Error(result.modifiedResponse)
            }
            is ExecutionResult.NetworkError -> {
                PreferencesState.Error(result.errorMessage)
            }
        }
    }
}
