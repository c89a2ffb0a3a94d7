/*
 * Renders the discussions section of a search result list. `bind` takes a
 * `SearchResultDiscussionPreview` and fills the header with a translated label and the total
 * count. It shows the see-all link and arrow only when more than three results exist, then
 * rebuilds the row list. Each of at most three rows is inflated fresh, filled with the author and
 * a relative creation time, and wired so that a tap reports the row's position and discussion id
 * through `onEvent`. Row taps and see-all taps both carry `categoryIndex`, so the receiver can
 * tell which section was tapped.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import app.date.DateUtils
import app.ext.setTint
import app.search.result.ItemClickEvent
import app.ui.binding.DiscussionItemBinding
import app.ui.binding.SearchResultsBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.core.search.model.SearchResultPreview.SearchResultDiscussionPreview

class DiscussionResultHolder(itemView: View, private val onEvent: (ItemClickEvent) -> Unit) : SearchResultViewHolder(itemView) {

    private val binding = SearchResultsBinding.bind(itemView)

    private fun bindDiscussions(items: SearchResultDiscussionPreview) {
        // Clearing first matters when `bind` runs again on the same holder; without it the rows
        // from the earlier bind would stay above the new ones.
        binding.resultsParent.removeAllViews()

        for ((index, item) in items.items.withIndex()) {
            // Only the first three results are shown; the third one loses its divider
            if (index > 2) {
                binding.resultsParent[2].findViewById<View>(R.id.divider)?.visibility = View.GONE
                continue
            }
            // The row is inflated without attaching, so it takes its layout params from
            // `resultsParent`; it is added explicitly at the end of the loop. This local `binding`
            // shadows the holder's field, which is why the parent is reached through
            // `this.binding`.
            val binding = DiscussionItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                this.binding.resultsParent,
                false
            )

            val locale = translationsManager.getParsedLocale()
            val relativeTimestamp =
                DateUtils.formatRelativeTime(DateUtils.parseEpochSeconds(item.createdAt), locale)
            // Falls back to the timestamp alone when the author or the author's full name is null.
            val authorName = item.author?.fullName?.let {
                "$it$pointSeparator$relativeTimestamp"
            } ?: run {
                "$relativeTimestamp"
            }
            binding.authorName.text = authorName
            binding.title.text = item.title

            // With five items, index 2 first gets a visible divider here because 2 is not 4; the
            // pass for index 3 then hides it.
            binding.divider.visibility =
                if (index == items.items.size - 1) View.GONE else View.VISIBLE

            binding.container.setOnClickListener {
                openDiscussion(index, item)
            }

            this.binding.resultsParent.addView(binding.container)
        }
    }

    private fun openDiscussion(index: Int, item: Discussion) {
        onEvent(ItemClickEvent.DiscussionClick(categoryIndex, index, item.id))
    }

    private fun openAllDiscussions(v: View) {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }

    override fun bind(result: SearchResultPreview) {
        // Throws `ClassCastException` if given another preview type; after this line `result` is
        // smart-cast.
        result as SearchResultDiscussionPreview

        val title = translationsManager.getTranslationValueByKey(R.string.label_discussions).plus(
            " ${pointSeparator} ${result.totalItems}"
        )
        // A total of four or more shows see-all and the arrow; a total of exactly three hides
        // them.
        val isMoreAvailable = result.totalItems > 3
        binding.title.text = title
        binding.seeAll.apply {
            text = this@DiscussionResultHolder.buildSeeAllLabel(
                result.totalItems,
                R.string.label_discussions
            )
            setTextColor(secondaryColor)
            setOnSafeClick { openAllDiscussions(it) }
            visibility = if (isMoreAvailable) View.VISIBLE else View.GONE
        }
        binding.ivArrow.visibility = if (isMoreAvailable) View.VISIBLE else View.GONE
        binding.ivArrow.setTint(secondaryColor)

        bindDiscussions(result)
    }
}
