package app.badges

import androidx.recyclerview.widget.DiffUtil
import badgemodel.BadgeDetailsItem

/**
 * Cards are the same badge when their ids match; a changed participants state rebinds the card,
 * and the new item is passed as payload so the card can update in place.
 */
internal class BadgeDiffCallback : DiffUtil.ItemCallback<BadgeDetailsItem>() {
    override fun areItemsTheSame(oldItem: BadgeDetailsItem, newItem: BadgeDetailsItem): Boolean =
        oldItem.badge.id == newItem.badge.id

    override fun areContentsTheSame(oldItem: BadgeDetailsItem, newItem: BadgeDetailsItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: BadgeDetailsItem, newItem: BadgeDetailsItem): Any = newItem
}
