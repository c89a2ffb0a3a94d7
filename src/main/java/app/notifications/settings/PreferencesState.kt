/*
 * Sealed states for preferences: a received or updated list of preference items, or an error whose
 * message may be null.
 */
package app.notifications.settings

import app.settings.PreferenceItem

/**
 * The Error message may be null.
 */
sealed class PreferencesState {
    data class ConfigReceived(val preferenceItems: List<PreferenceItem>) : PreferencesState()
    data class ConfigUpdated(val preferenceItems: List<PreferenceItem>) : PreferencesState()
    data class Error(val message: String?) : PreferencesState()
}
