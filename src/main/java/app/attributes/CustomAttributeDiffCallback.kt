/*
 * Tells DiffUtil how to match CustomAttribute list entries: identity is type plus id, a content
 * change is any inequality, and the whole new item is the change payload.
 */
package app.attributes

import androidx.recyclerview.widget.DiffUtil

import com.evrinex.core.user.model.CustomAttribute

class CustomAttributeDiffCallback : DiffUtil.ItemCallback<CustomAttribute>() {

    override fun areItemsTheSame(oldItem: CustomAttribute, newItem: CustomAttribute): Boolean {
        return oldItem.type == newItem.type && oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CustomAttribute, newItem: CustomAttribute): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: CustomAttribute, newItem: CustomAttribute): Any {
        return newItem
    }
}
