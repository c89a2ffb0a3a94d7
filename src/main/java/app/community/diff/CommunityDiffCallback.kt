/*
 * Tells a list differ whether two Community entries are the same entry, and whether their contents
 * changed.
 */
package app.community.diff

import androidx.recyclerview.widget.DiffUtil

import com.evrinex.core.community.model.Community

class CommunityDiffCallback : DiffUtil.ItemCallback<Community>() {

    /**
     * Both hydraId and id must match, so equal ids under different hydraId values count as
     * distinct entries.
     */
    override fun areItemsTheSame(oldItem: Community, newItem: Community): Boolean =
        oldItem.hydraId == newItem.hydraId && oldItem.id == newItem.id

    override fun getChangePayload(oldItem: Community, newItem: Community): Any = newItem

    override fun areContentsTheSame(oldItem: Community, newItem: Community): Boolean =
        oldItem == newItem
}
