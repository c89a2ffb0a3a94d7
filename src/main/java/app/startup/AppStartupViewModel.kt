/*
 * Runs start-up work in the background. At construction it registers the push token with the
 * backend when a stored flag asks for it, and it loads the notification settings. syncUserProfile,
 * called from outside, fetches the profile, stores the region, tags analytics and IntercomProvider
 * with the user, and then reloads the configuration. Each task is its own viewModelScope
 * coroutine, so none waits for another, and all stop when the ViewModel is cleared.
 */
package app.startup

import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.PushNotificationRouter
import app.util.SingleLiveEvent
import app.util.callback.IntercomProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.usecase.GetConfigurationUseCase
import com.evrinex.core.device.interactor.RegisterDevice
import com.evrinex.core.device.model.DeviceData
import com.evrinex.core.firebase.intercator.GetDeviceToken
import com.evrinex.core.profile.interactor.ProfileInteractors
import com.evrinex.core.settings.usecase.GetNotificationConfig
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AppStartupViewModel(
    private val notificationUtils: PushNotificationRouter,
    private val registerDevice: RegisterDevice,
    private val getDeviceToken: GetDeviceToken,
    private val profileInteractors: ProfileInteractors,
    private val translationsManager: TranslationsManager,
    private val analytics: FirebaseAnalytics,
    private val getNotificationConfig: GetNotificationConfig,
    private val currentProfileManager: CurrentProfileManager,
    private val configurationUseCase: GetConfigurationUseCase,
    private val intercomProvider: IntercomProvider
) : BaseViewModel() {

    /**
     * Both calls only launch coroutines, so construction returns before any network work finishes.
     */
    init {
        registerDeviceToken()
        fetchNotificationConfig()
    }

    /**
     * Its value is cleared only after a configuration reload succeeds.
     */
    val notificationHelper = SingleLiveEvent<Unit>()

    private fun fetchNotificationConfig() = viewModelScope.launch {
        // The result of the use case is not inspected here.
        getNotificationConfig()
    }

    private fun refreshConfiguration() = viewModelScope.launch {
        val parsedLocale = translationsManager.getLocale()

        // A failed or error result leaves notificationHelper untouched.
        val result = configurationUseCase.execute(parsedLocale, reload = true)

        if (result is ExecutionResult.Success) {
            notificationHelper.clearValue()
        }
    }

    fun registerDeviceToken() = viewModelScope.launch {
        // The flag gates registration. It is cleared only after a successful register with a
        // non-null token and set again on failure, so a failed attempt is retried on the next
        // call.
        if (!notificationUtils.isNeedUpdateFirebase()) return@launch

        val deviceData = with(async { getDeviceToken.execute(true) }.await()) {
            DeviceData("3.21.0", this)
        }

        when (registerDevice.execute(deviceData)) {
            is ExecutionResult.Success -> {
                // A null token returns before the flag is cleared, so registration runs again on
                // the next call.
                notificationUtils.setFirebaseToken(deviceData.firebaseToken ?: return@launch)
                notificationUtils.setNeedUpdateFirebase(false)
            }

            else -> {
                notificationUtils.setNeedUpdateFirebase(true)
            }
        }

    }

    fun syncUserProfile() = viewModelScope.launch {
        val lang = translationsManager.getLocale()
        when (val outcome = profileInteractors.getMyProfile(lang)) {
            is ExecutionResult.Success -> {
                val profile = outcome.data

                // Only a String value of the regionCode attribute is saved; if the attribute is
                // missing or holds another type, the stored region stays as it was.
                val regionCode = profile.userDataAttributes.orEmpty()
                    .firstOrNull { it.name == "regionCode" }
                    ?.value as? String

                regionCode?.let { code ->
                    currentProfileManager.saveUserRegion(code)
                }

                analytics.setUserId(profile.trackId)
                analytics.setUserProperty("marker", profile.trackId)
                intercomProvider.updateUser(
                    userId = profile.id,
                    userFullName = profile.getSafeFullName(),
                    lang = translationsManager.getParsedLocale().language
                )

                // The reload is launched as its own coroutine, so this job ends without waiting
                // for it.
                refreshConfiguration()
            }

            is ExecutionResult.ApiError, is ExecutionResult.NetworkError -> Unit
        }
    }
}
