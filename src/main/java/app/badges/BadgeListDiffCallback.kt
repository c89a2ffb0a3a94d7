/*
 * Gives diffing identity for a list that mixes headers and badges; a header and a badge never
 * match, so switching kinds removes one row and inserts another.
 */
package app.badges

import androidx.recyclerview.widget.DiffUtil
import badges.BadgeListItem

/**
 * Headers match by title, badges by id.
 */
internal class BadgeListDiffCallback : DiffUtil.ItemCallback<BadgeListItem>() {
    /**
     * && binds tighter than ||, so each line is one complete same-kind case.
     */
    override fun areItemsTheSame(oldItem: BadgeListItem, newItem: BadgeListItem): Boolean =
        oldItem is BadgeListItem.Header && newItem is BadgeListItem.Header && oldItem.title == newItem.title ||
            oldItem is BadgeListItem.Badge && newItem is BadgeListItem.Badge && oldItem.item.id == newItem.item.id

    override fun areContentsTheSame(oldItem: BadgeListItem, newItem: BadgeListItem): Boolean =
        oldItem == newItem
}
