/*
 * Tells ListAdapter how contact display items map across list updates. An item is identified by
 * its subtype plus its text, contents are compared by equals, and the new item is handed to
 * ContactParamsAdapter as the payload for partial rebinds.
 */
package contact.params.ui

import androidx.recyclerview.widget.DiffUtil
import ui.model.ContactDisplayItem
import ui.model.ContactDisplayItem.TitleLabel
import ui.model.ContactDisplayItem.TypeLabel

class ContactParamsDiffCallback : DiffUtil.ItemCallback<ContactDisplayItem>() {
    override fun areItemsTheSame(
        oldItem: ContactDisplayItem,
        newItem: ContactDisplayItem
    ): Boolean {
        // Two TypeLabels with the same contactType but different styles count as the same item
        // with changed contents, which triggers a payload rebind. A TypeLabel and a TitleLabel
        // never match.
        return oldItem is TypeLabel && newItem is TypeLabel && oldItem.contactType == newItem.contactType ||
                oldItem is TitleLabel && newItem is TitleLabel && oldItem.title == newItem.title
    }

    override fun areContentsTheSame(
        oldItem: ContactDisplayItem,
        newItem: ContactDisplayItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(
        oldItem: ContactDisplayItem,
        newItem: ContactDisplayItem
    ): Any {
        // ContactParamsAdapter's payload onBindViewHolder binds directly from this returned item.
        return newItem
    }
}
