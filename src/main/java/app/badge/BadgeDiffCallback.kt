package app.badge

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.badge.model.BadgeItem

/** Badges match by id; a matched badge is rebound when any of its fields changed. */
class BadgeDiffCallback : DiffUtil.ItemCallback<BadgeItem>() {
    override fun areItemsTheSame(oldItem: BadgeItem, newItem: BadgeItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: BadgeItem, newItem: BadgeItem): Boolean = oldItem == newItem
}
