/*
 * Sealed set of contact screen states, so a when over ContactState can cover loading, errors,
 * loaded contact, validation errors and initial form data exhaustively.
 */
package app.contacts.state

import com.evrinex.core.torvefen.model.Contact

sealed class ContactState {
    object Loading : ContactState()

    data class Error(val message: String?, val withDismiss: Boolean = false) : ContactState()

    data class Success(val contact: Contact) : ContactState()

    data class ValidationError(val errors: List<Any>) : ContactState()

    data class InitialParams(val labels: List<Any>, val types: List<Any>, val languages: List<Any>) : ContactState()
}
