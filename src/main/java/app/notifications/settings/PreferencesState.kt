package app.notifications.settings

/**
 * The Error message may be null, and the item lists are untyped.
 */
sealed class PreferencesState {
    data class ConfigReceived(val preferenceItems: List<Any>) : PreferencesState()
    data class ConfigUpdated(val preferenceItems: List<Any>) : PreferencesState()
    data class Error(val message: String?) : PreferencesState()
}
