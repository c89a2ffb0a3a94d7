/*
 * Shows contacts, a disclaimer and a select-all button in one RecyclerView, diffing each submitted
 * list with ContactItemDiffCallback. Each item kind maps to a view type, which decides the layout
 * and holder created; the two click callbacks go only into the contact and button holders. Full
 * binds push item data into the holder, while partial binds reuse the new item that the diff
 * callback supplies as the payload.
 */
package contacts.select

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import app.contacts4.ContactListItem
import app.ui.holders2.ContactViewHolder
import app.ui.holders2.SelectAllViewHolder
import app.ui.holders2.WarningViewHolder

import com.melaleuca.cn.R

class ContactSelectionAdapter(
    private val onContactSelected: (ContactListItem.ContactItem) -> Unit,
    private val onSelectAllButtonClicked: () -> Unit
) : ListAdapter<ContactListItem, ViewHolder>(ContactItemDiffCallback()) {
    /**
     * Ordinals serve as the view-type ints, and onCreateViewHolder maps them back through
     * values(), so both directions depend on this one enum.
     */
    private enum class ViewType { CONTACT, DISCLAIMER, SEE_ALL_BUTTON }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it relies on these three kinds being every
        // ContactListItem.
        return when (getItem(position)) {
            is ContactListItem.ContactItem -> ViewType.CONTACT.ordinal
            is ContactListItem.DisclaimerItem -> ViewType.DISCLAIMER.ordinal
            is ContactListItem.SelectAllItem -> ViewType.SEE_ALL_BUTTON.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (ViewType.values()[viewType]) {
            ViewType.CONTACT -> {
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // still passed so the layout params resolve against it.
                val view = layoutInflater.inflate(R.layout.item_selectable_contact, parent, false)
                ContactViewHolder(view, onContactSelected)
            }

            ViewType.DISCLAIMER -> {
                val view = layoutInflater.inflate(R.layout.item_disclaimer, parent, false)
                WarningViewHolder(view)
            }

            ViewType.SEE_ALL_BUTTON -> {
                val view = layoutInflater.inflate(R.layout.item_select_all_button, parent, false)
                SelectAllViewHolder(view, onSelectAllButtonClicked)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each cast assumes getItemViewType already chose the matching holder for this position.
        when (val item = getItem(position)) {
            is ContactListItem.ContactItem -> (holder as ContactViewHolder).bind(item)
            is ContactListItem.DisclaimerItem -> (holder as WarningViewHolder).bindText(item.text)
            is ContactListItem.SelectAllItem -> (holder as SelectAllViewHolder).bindLabel(item.text)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is read; since it is the new item from the diff callback, at most
        // one of these two casts is non-null.
        val contactPayload = payloads.firstOrNull() as? ContactListItem.ContactItem
        val buttonPayload = payloads.firstOrNull() as? ContactListItem.SelectAllItem

        // Disclaimer rows, empty payload lists and payloads of another kind fall through to super,
        // which runs the full two-argument bind.
        when (holder) {
            is ContactViewHolder if contactPayload != null -> holder.bind(contactPayload)
            is SelectAllViewHolder if buttonPayload != null -> holder.setButtonText(buttonPayload.text)
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }
}
