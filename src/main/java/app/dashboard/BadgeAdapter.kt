/*
 * Shows badges as a grid of square icons, with unlocked or locked artwork, and can open a detail
 * dialog for the tapped badge. Lists passed in are diffed by BadgeDiffCallback. onBindViewHolder
 * hands each item to BadgeViewHolder.bind, which sizes the views from the screen width and the
 * column count before it loads the image. On a tap, the whole current list, the tapped position
 * and userId are packed into the arguments of a BadgeDialogFragment.
 */
package app.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.badge.BadgeDiffCallback
import app.badge2.BadgeDialogFragment
import app.ui.binding.BadgeIconBinding
import app.util.DrawableUtils
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.evrinex.core.common.utils.loadImage

/**
 * clickable decides whether bind attaches a tap handler at all. userId is only passed through to
 * the dialog and may be null.
 */
class BadgeAdapter(
    private val clickable: Boolean,
    private val userId: Long?,
    private val fragmentManager: FragmentManager
) : ListAdapter<BadgeItem, BadgeAdapter.BadgeViewHolder>(BadgeDiffCallback()) {

    inner class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = BadgeIconBinding.bind(itemView)

        fun bind(badgeItem: BadgeItem) {
            val context = itemView.context
            val displayMetrics = context.resources.displayMetrics
            val padding = DrawableUtils.dpToPx(80)
            // For example, a 1080px-wide screen with 200px of padding and 4 columns gives (1080 -
            // 200) / 4 = 220px per icon. The padding is subtracted once in total, not once per
            // side.
            val columnCount = context.resources.getInteger(R.integer.widget_grid_row_item_count)
            // Square icon size: screen width minus horizontal padding, split across the columns
            val badgeIconSize =
                ((displayMetrics.widthPixels.toFloat() - padding) / columnCount).toInt()
            // The icon and its background share one square size, and the lock overlay is half of
            // it (110px for a 220px icon). The params are set before loadImage so it is asked for
            // the final size.
            binding.badgeIcon.layoutParams.height = badgeIconSize
            binding.badgeIcon.layoutParams.width = badgeIconSize
            binding.badgeIconBackground.layoutParams.width = badgeIconSize
            binding.badgeIconBackground.layoutParams.height = badgeIconSize
            binding.badgeLockIcon.layoutParams.height = badgeIconSize / 2
            binding.badgeLockIcon.layoutParams.width = badgeIconSize / 2
            // Both branches set visibility explicitly, because a recycled holder may still show
            // the state of the badge it held before.
            if (badgeItem.isUnlocked) {
                loadImage(
                    badgeItem.unlockedImage,
                    binding.badgeIcon,
                    binding.badgeIcon.layoutParams.width,
                    binding.badgeIcon.layoutParams.height
                )
                binding.badgeIconBackground.visibility = View.GONE
                binding.badgeLockIcon.visibility = View.GONE
            } else {
                loadImage(
                    badgeItem.lockedImage,
                    binding.badgeIcon,
                    binding.badgeIcon.layoutParams.width,
                    binding.badgeIcon.layoutParams.height
                )
                binding.badgeIconBackground.visibility = View.VISIBLE
                binding.badgeLockIcon.visibility = View.VISIBLE
            }

            if (clickable)
                // The handler does not capture badgeItem. openBadgeDetails reads the holder's
                // position when the tap happens, so a rebind does not make it stale.
                itemView.setOnSafeClick {
                    openBadgeDetails(this, this@BadgeAdapter, it)
                }
        }

        private fun openBadgeDetails(
            holder: BadgeViewHolder,
            adapter: BadgeAdapter,
            view: View
        ) {
            val fragment = BadgeDialogFragment()
            val bundle = Bundle()
            // This is read at click time. If the item is being removed it can be
            // RecyclerView.NO_POSITION (-1), and that value is stored unchanged.
            val currentPosition = holder.bindingAdapterPosition
            // putParcelableArrayList needs an ArrayList, so the adapter's current list is copied
            // into one.
            val badgeList = ArrayList(adapter.currentList)

            bundle.putInt("selected_report_position", currentPosition)
            bundle.putSerializable("user_id_extra", adapter.userId)
            bundle.putParcelableArrayList("badge_list_extra", badgeList)
            fragment.arguments = bundle
            fragment.show(adapter.fragmentManager, "badge_details_fragment")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_widget_badge_grid,
                parent,
                false
            )
        return BadgeViewHolder(view)
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) =
        holder.bind(getItem(position))
}
