/*
 * Shows the communities category of search results: bind writes the header with the total count
 * and a see-all link, then renderCommunities rebuilds up to three community rows with avatar,
 * group title and name. Row and see-all taps send ItemClickEvents carrying the holder's category
 * position, and row taps also carry the community's position and id.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import androidx.core.view.isVisible
import app.ui.binding.CommunityItemBinding
import app.ui.binding.SearchResultsBinding
import com.melaleuca.cn.R
import com.evrinex.core.community.model.Community
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.evrinex.core.common.utils.loadImage
import app.search.result.ItemClickEvent
import app.ext.setTint
import app.util.setOnSafeClick

class CommunityResultViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit,
) : SearchResultViewHolder(itemView) {

    private val binding = SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        val preview = result as SearchResultPreview.SearchResultCommunityPreview
        val categoryName = "${translationsManager.getTranslationValueByKey(R.string.label_communities)} $pointSeparator ${preview.totalItems}"
        // See-all shows only when the total exceeds the three rows that can be drawn, whatever the
        // size of items.
        val showSeeAll = preview.totalItems > 3
        binding.title.text = categoryName
        binding.seeAll.apply {
            text = buildSeeAllLabel(preview.totalItems, R.string.label_communities)
            setTextColor(secondaryColor)
            setOnSafeClick { onSeeAllClicked(it) }
            isVisible = showSeeAll
        }
        binding.ivArrow.isVisible = showSeeAll
        binding.ivArrow.setTint(secondaryColor)

        renderCommunities(preview)
    }

    private fun renderCommunities(preview: SearchResultPreview.SearchResultCommunityPreview) {
        // Removing old rows keeps a recycled holder from stacking the rows of earlier binds.
        binding.resultsParent.removeAllViews()
        preview.items.forEachIndexed { index, community ->
            // Only the first three items are shown; the last shown one loses its divider
            if (index > 2) {
                // Rows 0 to 2 exist by now, so reading child 2 is always in range.
                val previousItem = binding.resultsParent[2]
                val divider = previousItem.findViewById<View>(R.id.divider)
                divider?.isVisible = false
                return@forEachIndexed
            }

            val communityBinding = CommunityItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.resultsParent,
                false
            ).apply {
                loadImage(
                    community.avatar,
                    communityCover,
                    communityCover.layoutParams.width,
                    communityCover.layoutParams.height
                )
                // With no group, groupText keeps whatever text the freshly inflated layout holds.
                community.communityGroup?.let { groupText.text = it.title }
                titleText.text = community.title
                // The divider hides only on the last item of the list; with five items, rows 0 to
                // 2 keep theirs here, and the pass for index 3 then hides row 2's divider.
                divider.isVisible = index != preview.items.size - 1
                container.setOnClickListener { onCommunityClicked(index, community, it) }
            }
            binding.resultsParent.addView(communityBinding.root)
        }
    }

    private fun onCommunityClicked(communityIndex: Int, community: Community, view: View) {
        // Only the id leaves this holder, with categoryIndex taken at click time.
        onEvent(ItemClickEvent.CommunityClick(categoryIndex, communityIndex, community.id))
    }

    private fun onSeeAllClicked(view: View) {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }
}
