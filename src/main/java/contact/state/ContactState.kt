/*
 * Lists the states of a contact screen; most carry a model, while Removed and Empty carry nothing.
 */
package contact.state

import com.evrinex.core.torvefen.model.Contact
import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

sealed class ContactState {
    data class Details(val contactUIModel: ContactUIModel) : ContactState()
    data class Edited(val contact: Contact): ContactState()
    data object Removed: ContactState()
    data class Unlinked(val contactUIModel: ContactUIModel): ContactState()
    object Empty: ContactState()
    /**
     * withDismiss defaults to false, and message may be null.
     */
    data class Error(val message: String?, val withDismiss: Boolean = false): ContactState()
}
