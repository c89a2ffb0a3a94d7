package app.settings

import com.evrinex.core.settings.model.NotificationConfigItem

/** What the notification settings list reports: the transport switched on or off, or one setting changed. */
sealed class TransportAdapterEvent {
    data class TransportChecked(val isChecked: Boolean) : TransportAdapterEvent()

    data class ConfigChanged(val item: NotificationConfigItem) : TransportAdapterEvent()
}
