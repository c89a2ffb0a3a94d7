/*
 * Defines the closed set of outcomes the notification center emits: received items, deleted items,
 * received notification types, or an error carrying an optional message and an optional error
 * response.
 */
package app.ncenter.state

import com.evrinex.core.common.model.error.ErrorResponse
import com.evrinex.core.ncenter.model.NCenterItem
import com.evrinex.core.ncenter.model.NCenterTypes

sealed class NCenterEvent {
    data class NotificationsReceived(val items: List<NCenterItem>) : NCenterEvent()

    data class ErrorEvent(
        val message: String?,
        val error: ErrorResponse? = null,
    ) : NCenterEvent() {

        /**
         * Prints as Error(...) instead of the default ErrorEvent(...) form.
         */
        override fun toString(): String {
            return "Error(message=$message, error=$error)"
        }
    }

    data class NotificationsDeleted(val notificationsList: List<NCenterItem>) : NCenterEvent()
    data class NotificationTypesReceived(val types: NCenterTypes) : NCenterEvent()
}
