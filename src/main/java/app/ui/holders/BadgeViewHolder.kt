/*
 * Binds a badge search result into its row. The description is chosen by unlock state and stripped
 * of HTML. The lock overlay and its background show only while the badge is locked, and the
 * unlocked image is drawn desaturated in that case. Taps send a BadgeClick with the badge through
 * onEvent.
 */
package app.ui.holders

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.view.isVisible
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.IncludeItemSearchBadgeBinding
import org.jsoup.Jsoup
import app.search.result.ItemClickEvent
import app.util.setSaturation
import app.util.srcAtopColorFilter

class BadgeViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit,
) : BaseKoinViewHolder(itemView) {

    private val binding = IncludeItemSearchBadgeBinding.bind(itemView)

    fun bind(badge: BadgeItem) {
        binding.iconLock.setColorFilter(srcAtopColorFilter(Color.WHITE))
        binding.titleText.text = badge.title

        val isUnlocked = badge.isUnlocked
        binding.badgeIconBackground.isVisible = !isUnlocked
        binding.iconLock.isVisible = !isUnlocked

        val lockedDescription = badge.lockedDescription.orEmpty()
        val unlockedDescription = badge.unlockedDescription.orEmpty()
        val description = if (isUnlocked) unlockedDescription else lockedDescription
        // Jsoup parses the text as HTML and text() keeps only its visible text, so tags never
        // reach the TextView; a null description is turned into an empty string first.
        binding.descriptionText.text = Jsoup.parse(description).text()

        if (isUnlocked) {
            // Multiplying by opaque white leaves each pixel's colour unchanged; setColorFilter
            // replaces any color filter this recycled ImageView held before.
            binding.badgeIcon.setColorFilter(
                PorterDuffColorFilter(Color.argb(255, 255, 255, 255), PorterDuff.Mode.MULTIPLY)
            )
        } else {
            binding.badgeIcon.setSaturation(0f)
        }

        val image = badge.unlockedImage
        val w = binding.badgeIcon.layoutParams.width
        val h = binding.badgeIcon.layoutParams.height
        loadImage(image, binding.badgeIcon, w, h)

        binding.rootLayout.setOnClickListener {
            onEvent(
                ItemClickEvent.BadgeClick(
                    itemIndex = bindingAdapterPosition,
                    badge = badge,
                )
            )
        }
    }
}
