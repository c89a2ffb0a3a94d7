/*
 * Decides how the participants list diffs. Items match only when fully equal. Contents count as
 * the same for any two loaders, any two headers, or two participants with the same profile id.
 */
package app.badges

import androidx.recyclerview.widget.DiffUtil
import badgemodel.BadgeListItem

internal class ParticipantDiffCallback : DiffUtil.ItemCallback<BadgeListItem>() {
    override fun areItemsTheSame(
        oldItem: BadgeListItem,
        newItem: BadgeListItem
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
        oldItem: BadgeListItem,
        newItem: BadgeListItem
    ): Boolean {
        return oldItem is BadgeListItem.LoaderItem && newItem is BadgeListItem.LoaderItem
                || oldItem is BadgeListItem.HeaderItem && newItem is BadgeListItem.HeaderItem
                || oldItem is BadgeListItem.ParticipantItem
            && newItem is BadgeListItem.ParticipantItem
            && oldItem.profile.id == newItem.profile.id
    }
}
