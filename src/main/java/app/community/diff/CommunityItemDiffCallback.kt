/*
 * Compares CommunityItem entries for a list differ: identity comes from the community's id, and
 * loader entries always count as changed.
 */
package app.community.diff

import androidx.recyclerview.widget.DiffUtil

import com.evrinex.core.community.model.CommunityItem

class CommunityItemDiffCallback : DiffUtil.ItemCallback<CommunityItem>() {

    override fun areContentsTheSame(oldItem: CommunityItem, newItem: CommunityItem): Boolean =
        if (oldItem.isLoader) {
            false
        } else {
            oldItem == newItem
        }

    override fun areItemsTheSame(oldItem: CommunityItem, newItem: CommunityItem): Boolean =
        oldItem.community?.id == newItem.community?.id

    override fun getChangePayload(oldItem: CommunityItem, newItem: CommunityItem): Any = newItem
}
