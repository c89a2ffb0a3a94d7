/*
 * Models contact-list rows as a closed set of kinds: a checkable contact, a select-all row and a
 * disclaimer row. Each builds a separate copy through duplicate, so changing isChecked on a copy
 * leaves the original unchanged.
 */
package app.contacts4

import com.evrinex.core.torvefen.model.LocalContact

sealed class ContactListItem {
    // Returns a new item holding the same values as this one.
    abstract fun duplicate(): ContactListItem

    /**
     * isChecked is the only mutable field among these items, so changing it in place is seen
     * everywhere the same item is held.
     */
    data class ContactItem(var isChecked: Boolean = false, val localContact: LocalContact) :
        ContactListItem() {
        override fun duplicate(): ContactItem = ContactItem(isChecked, localContact)
    }

    data class SelectAllItem(val id: Int = 0, val text: String) : ContactListItem() {
        override fun duplicate(): SelectAllItem = SelectAllItem(id, text)
    }

    data class DisclaimerItem(val text: String) : ContactListItem() {
        override fun duplicate(): DisclaimerItem = DisclaimerItem(text)
    }
}
