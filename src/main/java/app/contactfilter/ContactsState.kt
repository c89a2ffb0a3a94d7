/*
 * Screen states for the contact list: four fixed states with no data, an error with an optional
 * message, and fetched contacts with a flag saying whether to scroll to the top.
 */
package app.contactfilter

import com.evrinex.evrinex.bundleTorveFen.model.ContactUIModel

sealed class ContactsState {
    object Idle : ContactsState()
    object Loading : ContactsState()
    object Refreshing : ContactsState()
    object Empty : ContactsState()

    data class Error(val message: String?) : ContactsState()
    data class ContactsFetched(val contacts: List<ContactUIModel>, val scrollToTop: Boolean) :
        ContactsState()

}
