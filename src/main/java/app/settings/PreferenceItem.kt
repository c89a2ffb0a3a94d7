package app.settings

import com.evrinex.core.settings.model.NotificationConfigItem

/**
 * A row of the notification settings list for one transport (e-mail, push, in-app): the header
 * switch that allows the transport, a category title, or one notification type's setting.
 * A row hidden with isVisible = false stays in the list, so positions keep matching.
 */
sealed class PreferenceItem {
    data class Header(val isChecked: Boolean) : PreferenceItem()

    data class Category(val title: String?, val isVisible: Boolean = true) : PreferenceItem()

    data class Preference(val config: NotificationConfigItem, val isVisible: Boolean = true) : PreferenceItem()
}
