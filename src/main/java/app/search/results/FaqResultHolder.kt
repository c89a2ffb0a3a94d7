/*
 * Renders the help-and-resources section of search results from a `SearchResultFAQPreview`. `bind`
 * sets the header to the translated label plus the total count and shows see-all and the arrow
 * only above three results. It then calls `bindFaqs` to rebuild up to three title-only rows. A row
 * tap reports its position and the FAQ item, while see-all reports only `categoryIndex`, both
 * through `onEvent`.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import app.ext.setTint
import app.search.result.ItemClickEvent
import app.ui.binding.FaqItemBinding
import app.ui.binding.SearchResultsBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.faq.model.FAQ
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.core.search.model.SearchResultPreview.SearchResultFAQPreview

class FaqResultHolder(itemView: View, private val onEvent: (ItemClickEvent) -> Unit) : SearchResultViewHolder(itemView) {

    private val binding = SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        // Throws `ClassCastException` for any other preview type; after this line `result` is
        // smart-cast.
        result as SearchResultFAQPreview

        val title = translationsManager.getTranslationValueByKey(R.string.title_navigation_help_and_resources).plus(
            " ${pointSeparator} ${result.totalItems}"
        )
        val isMoreAvailable = result.totalItems > 3
        binding.title.text = title
        binding.seeAll.apply {
            // The see-all label uses the generic results string, not the key used for the section
            // title.
            text = this@FaqResultHolder.buildSeeAllLabel(
                result.totalItems,
                R.string.label_results
            )
            setTextColor(secondaryColor)
            setOnSafeClick { openAllFaqs(it) }
            visibility = if (isMoreAvailable) View.VISIBLE else View.GONE
        }
        binding.ivArrow.visibility = if (isMoreAvailable) View.VISIBLE else View.GONE
        binding.ivArrow.setTint(secondaryColor)

        bindFaqs(result)
    }

    private fun bindFaqs(results: SearchResultFAQPreview) {
        // Removes rows from any earlier bind so they do not pile up.
        binding.resultsParent.removeAllViews()

        for ((index, item) in results.items.withIndex()) {
            // Only the first three results are shown; the third one loses its divider
            if (index > 2) {
                binding.resultsParent[2].findViewById<View>(R.id.divider)?.visibility = View.GONE
                // `continue` keeps iterating over every remaining extra item, hiding the same
                // divider each time; the outcome is the same as stopping at the first.
                continue
            }
            val binding = FaqItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                this.binding.resultsParent,
                false
            )
            binding.title.text = item.title

            binding.root.setOnClickListener {
                openFaq(index, item)
            }

            // With exactly three items the last row's divider is hidden here; with more, the pass
            // at index 3 hides it.
            binding.divider.visibility = if (index == results.items.size - 1) View.GONE else View.VISIBLE

            this.binding.resultsParent.addView(binding.root)
        }
    }

    private fun openFaq(index: Int, item: FAQ) {
        onEvent(ItemClickEvent.FaqItemClick(categoryIndex, index, item))
    }

    private fun openAllFaqs(v: View) {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }
}
