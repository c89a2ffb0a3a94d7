/*
 * Lists the transport types found in the notification preferences. loadTypes runs the config use
 * case in viewModelScope and posts the extracted types on success. On API or network failure it
 * posts an empty list, so observers see failure the same way as having no types.
 */
package app.notifications.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.settings.model.Preferences
import com.evrinex.core.settings.model.Type
import com.evrinex.core.settings.usecase.GetNotificationConfig
import kotlinx.coroutines.launch

class NotificationTypesViewModel constructor(
    private val configUseCase: GetNotificationConfig
) : BaseViewModel() {

    /**
     * Set on each successful load but never read in this class.
     */
    private var preferences: Preferences? = null

    val typesLiveData: MutableLiveData<List<Type>> = MutableLiveData<List<Type>>()

    private fun extractTypes(preferences: Preferences?): List<Type> {
        this.preferences = preferences
        val notifications = preferences?.notifications ?: return emptyList()
        val types = mutableListOf<Type>()
        notifications.forEach { notification ->
            notification.transportType?.type?.let { types.add(it) }
        }
        return types
    }

    fun loadTypes() = viewModelScope.launch {
        typesLiveData.value = when (val result = configUseCase()) {
            is ExecutionResult.Success -> {
                extractTypes(result.data)
            }
            is ExecutionResult.ApiError -> {
                emptyList()
            }
            is ExecutionResult.NetworkError -> {
                emptyList()
            }
        }
    }
}
