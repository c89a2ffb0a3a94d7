/*
 * Shows a list of badges split by category headers. getItemViewType turns each item's subtype into
 * an enum ordinal, and onCreateViewHolder maps it back, so each position gets a matching holder.
 * Badge holders render the title, lock state, plain-text description and icon. When descriptions
 * are shown, they also report clicks with the badge's index among all badges in the current list.
 */
package app.badges

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.util.setOnSafeClick
import app.util.setSaturation
import app.ui.binding.BadgeBinding
import app.ui.binding.BadgeCategoryBinding
import com.melaleuca.cn.R
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.evrinex.core.common.utils.loadImage
import badges.BadgeListItem
import org.jsoup.Jsoup

internal class BadgeListAdapter(
    private val showDescription: Boolean,
    private val onBadgeClicked: (Int, List<BadgeItem>) -> Unit,
) : ListAdapter<BadgeListItem, RecyclerView.ViewHolder>(BadgeListDiffCallback()) {

    /**
     * Ordinals serve as view type ids, so reordering the entries changes which layout each id
     * inflates.
     */
    private enum class ViewType { BADGE, CATEGORY }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is BadgeListItem.Badge -> (holder as BadgeViewHolder).bind(item)
            is BadgeListItem.Header -> (holder as CategoryViewHolder).bindTitle(item.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (ViewType.entries[viewType]) {
            ViewType.BADGE -> BadgeViewHolder(inflater.inflate(R.layout.item_badge, parent, false))
            ViewType.CATEGORY -> CategoryViewHolder(
                inflater.inflate(
                    R.layout.item_badge_category,
                    parent,
                    false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is BadgeListItem.Badge -> ViewType.BADGE.ordinal
        is BadgeListItem.Header -> ViewType.CATEGORY.ordinal
    }

    internal inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = BadgeCategoryBinding.bind(itemView)

        fun bindTitle(title: String) {
            binding.apply {
                titleText.text = title
            }
        }
    }

    internal inner class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = BadgeBinding.bind(itemView)

        fun bind(badgeListItem: BadgeListItem.Badge) {
            val item = badgeListItem.item
            binding.apply {
                badgeTitle.text = item.title
                badgeDescription.isVisible = showDescription
                badgeLockIcon.isVisible = !item.isUnlocked
                badgeIconBackground.isVisible = !item.isUnlocked
                divider.isVisible = badgeListItem.showDivider
                // Description HTML is reduced to plain text with Jsoup. A missing description for
                // the current lock state leaves the text null.
                badgeDescription.text = if (item.isUnlocked) {
                    item.unlockedDescription?.let { Jsoup.parse(it).text() }
                } else item.lockedDescription?.let { Jsoup.parse(it).text() }

                // Assigning colorFilter replaces any filter left on a recycled view, and
                // multiplying by opaque white leaves the colors as they are. Locked badges are
                // instead drawn with zero saturation.
                if (item.isUnlocked) with(badgeIcon) {
                    colorFilter = PorterDuffColorFilter(
                        Color.argb(255, 255, 255, 255),
                        PorterDuff.Mode.MULTIPLY
                    )
                } else badgeIcon.setSaturation(0f)
                // The unlocked image is loaded in both states, at the icon's layout size.
                loadImage(
                    item.unlockedImage,
                    badgeIcon,
                    badgeIcon.layoutParams.width,
                    badgeIcon.layoutParams.height,
                )

                // No click listener is set when showDescription is false.
                if (showDescription) itemView.setOnSafeClick {
                    // The list is rebuilt at click time from currentList without headers. For
                    // example, with [Header, A, B, Header, C], clicking C reports index 2 with [A,
                    // B, C]. indexOf uses equality, so an equal earlier badge gives its own index,
                    // and -1 comes back if the item has left the list.
                    val badges = currentList.filterIsInstance<BadgeListItem.Badge>().map { it.item }
                    onBadgeClicked(badges.indexOf(item), badges)
                }
            }
        }
    }
}
