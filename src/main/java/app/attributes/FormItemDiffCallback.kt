/*
 * Lets DiffUtil match ProfileAttribute rows by uniqueId, treat them as changed when they are not
 * equal, and pass the whole new item as the change payload.
 */
package app.attributes

import androidx.recyclerview.widget.DiffUtil

import rl.ProfileAttribute

class FormItemDiffCallback : DiffUtil.ItemCallback<ProfileAttribute>() {

    override fun areItemsTheSame(oldItem: ProfileAttribute, newItem: ProfileAttribute): Boolean =
        oldItem.uniqueId == newItem.uniqueId

    override fun areContentsTheSame(oldItem: ProfileAttribute, newItem: ProfileAttribute): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: ProfileAttribute, newItem: ProfileAttribute): Any =
        newItem
}
