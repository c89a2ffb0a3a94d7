/*
 * Tells DiffUtil how to compare contact list items: identity is matched per item kind, contents by
 * equality, and any changed item is returned whole as its change payload so the adapter can rebind
 * it in place.
 */
package contacts.select

import androidx.recyclerview.widget.DiffUtil

import app.contacts4.ContactListItem

class ContactItemDiffCallback : DiffUtil.ItemCallback<ContactListItem>() {
    override fun areItemsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return isSameIdentity(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return isSameValue(oldItem, newItem)
    }

    override fun getChangePayload(oldItem: ContactListItem, newItem: ContactListItem): Any? {
        return payloadFor(oldItem, newItem)
    }

    private fun isSameValue(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Items of different kinds never match. A select-all row matches by id, a disclaimer by its
     * text, so an edited disclaimer counts as a removal plus an insertion, and a contact by its
     * local contact id.
     */
    private fun isSameIdentity(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return when {
            oldItem is ContactListItem.SelectAllItem && newItem is ContactListItem.SelectAllItem ->
                oldItem.id == newItem.id

            oldItem is ContactListItem.DisclaimerItem && newItem is ContactListItem.DisclaimerItem ->
                oldItem.text == newItem.text

            oldItem is ContactListItem.ContactItem && newItem is ContactListItem.ContactItem ->
                oldItem.localContact.id == newItem.localContact.id

            else -> false
        }
    }

    /**
     * DiffUtil asks for a payload only after identity matched and contents differed;
     * ContactSelectionAdapter casts this new item back from the payload list.
     */
    private fun payloadFor(oldItem: ContactListItem, newItem: ContactListItem): ContactListItem {
        return newItem
    }
}
