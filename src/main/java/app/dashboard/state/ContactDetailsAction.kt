package app.dashboard.state

import com.evrinex.core.common.model.error.ErrorResponse
import com.evrinex.core.widget.model.Widget

/**
 * Results of the widget screen's view model: the widgets loaded, the list after a contact-us
 * e-mail widget changed (WidgetsUpdated on a failed send, AddNoteClick once the e-mail went out),
 * or ContactMethodClick when loading failed, with the server's message.
 */
sealed class ContactDetailsAction {
    data class WidgetsLoaded(val widgets: List<Widget>) : ContactDetailsAction()
    data class WidgetsUpdated(val widgets: List<Widget>) : ContactDetailsAction()
    data class AddNoteClick(val widgets: List<Widget>) : ContactDetailsAction()
    data class ContactMethodClick(
        val message: String?,
        val error: ErrorResponse? = null
    ) : ContactDetailsAction()
}
