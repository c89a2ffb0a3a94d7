/*
 * Shows the achievements category of search results: bind writes the header (label, separator and
 * total count) and a see-all link, then renderBadges rebuilds the row list from the preview's
 * items. At most three badge rows are inflated, and locked and unlocked badges differ in
 * description, icon filter and lock overlay. Taps on a row or on see-all go out through onEvent
 * with the holder's category position.
 */
package app.search.results

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import androidx.core.view.isVisible
import app.ui.binding.IncludeItemSearchBadgeBinding
import app.ui.binding.SearchResultsBinding
import com.melaleuca.cn.R
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.evrinex.core.common.utils.loadImage
import app.search.result.ItemClickEvent
import app.ext.setTint
import org.jsoup.Jsoup
import app.util.setOnSafeClick
import app.util.setSaturation
import app.util.srcAtopColorFilter

class BadgeResultViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit,
) : SearchResultViewHolder(itemView) {

    private val binding = SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        val preview = result as SearchResultPreview.SearchResultBadgePreview
        val categoryName = "${translationsManager.getTranslationValueByKey(R.string.label_achievements)} $pointSeparator ${preview.totalItems}"
        // The see-all link and arrow depend on the total, not on the size of items: with
        // totalItems 10 and five items, three rows show and see-all is visible.
        val showSeeAll = preview.totalItems > 3

        binding.title.text = categoryName
        binding.seeAll.apply {
            text = buildSeeAllLabel(preview.totalItems, R.string.label_achievements)
            setTextColor(secondaryColor)
            setOnSafeClick { onSeeAllClicked(it) }
            isVisible = showSeeAll
        }
        binding.ivArrow.isVisible = showSeeAll
        binding.ivArrow.setTint(secondaryColor)

        renderBadges(preview)
    }

    private fun renderBadges(preview: SearchResultPreview.SearchResultBadgePreview) {
        // Clearing first matters because holders are recycled; without it, rows from an earlier
        // bind would stay above the new ones.
        binding.resultsParent.removeAllViews()
        preview.items.forEachIndexed { index, badge ->
            // Only the first three items are shown; the last shown one loses its divider
            if (index > 2) {
                // Child 2 always exists here because indices 0 to 2 were each added before, and
                // the step repeats with the same effect for every further item.
                val previousItem = binding.resultsParent[2]
                val divider = previousItem.findViewById<View>(R.id.divider)
                divider?.isVisible = false
                return@forEachIndexed
            }

            val badgeBinding = IncludeItemSearchBadgeBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.resultsParent,
                false
            ).apply {
                iconLock.colorFilter = Color.WHITE.srcAtopColorFilter()
                titleText.text = badge.title
                badgeIconBackground.isVisible = !badge.isUnlocked
                iconLock.isVisible = !badge.isUnlocked
                // Locked badges show lockedDescription and unlocked ones unlockedDescription, with
                // null becoming empty; Jsoup parsing then keeps only the text, so "<b>Earn</b> 5
                // points" shows as "Earn 5 points".
                descriptionText.text = Jsoup
                    .parse(
                        (badge.lockedDescription ?: "")
                            .takeIf { !badge.isUnlocked }
                            ?: (badge.unlockedDescription ?: "")
                    )
                    .text()
                if (badge.isUnlocked) {
                    badgeIcon.colorFilter = PorterDuffColorFilter(
                        Color.argb(255, 255, 255, 255),
                        PorterDuff.Mode.MULTIPLY
                    )
                } else {
                    badgeIcon.setSaturation(0F)
                }

                // The unlocked image is loaded in both states; the lock overlay and the filters
                // above set the look of a locked badge.
                loadImage(
                    badge.unlockedImage,
                    badgeIcon,
                    badgeIcon.layoutParams.width,
                    badgeIcon.layoutParams.height
                )
                // The listener runs at click time, so categoryIndex is read then and follows the
                // holder's current adapter position.
                rootLayout.setOnClickListener {
                    onBadgeClicked(index, badge, it)
                }
            }
            binding.resultsParent.addView(badgeBinding.rootLayout)
        }
    }

    private fun onBadgeClicked(badgeIndex: Int, badge: BadgeItem, view: View) {
        onEvent(ItemClickEvent.BadgeClick(categoryIndex, badgeIndex, badge))
    }

    private fun onSeeAllClicked(view: View) {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }
}
