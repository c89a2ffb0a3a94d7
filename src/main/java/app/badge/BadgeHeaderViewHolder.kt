/*
 * Binds the header row of the badge list, showing the badge icon, title and recipient count. A
 * locked badge is shown with the lock icon and its background visible, a desaturated icon and
 * lockedImage instead of unlockedImage.
 */
package app.badge

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BadgeHeaderBinding
import app.util.setSaturation
import badgemodel.BadgeListItem
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.common.utils.loadImage

internal class BadgeHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = BadgeHeaderBinding.bind(itemView)

    fun bindHeader(headerItem: BadgeListItem.HeaderItem) {
        val item = headerItem.badge

        binding.badgeLockIcon.isVisible = !item.isUnlocked
        binding.badgeIconBackground.isVisible = !item.isUnlocked
        binding.badgeIcon.setSaturation(if (item.isUnlocked) 1f else 0f)

        // Unlike the details card, the image itself also switches with the locked state, on top of
        // the saturation change.
        val icon = if (item.isUnlocked) item.unlockedImage else item.lockedImage
        loadImage(icon, binding.badgeIcon, binding.badgeIcon.layoutParams.width, binding.badgeIcon.layoutParams.height)

        binding.title.text = item.title
        // headerItem.count is passed as the number argument for the recipients string.
        binding.recipients.setTranslated(R.string.label_n_recipients, headerItem.count)
    }
}
