/*
 * Renders the programs section of the search results. It shows a title containing the total count,
 * a "see all" label and arrow that appear only when there are more than three results, and at most
 * three program rows. bind must run first, because it fills the rows that bindPrograms attaches
 * click handlers to. Both row clicks and the see-all click go to onEvent tagged with
 * categoryIndex. A row click also converts the program to a UI model using the device's time zone.
 */
package app.search.results

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.get
import androidx.core.view.isVisible
import app.ext.setTint
import app.search.result.ItemClickEvent
import app.ui.binding.DrabeVexItemBinding
import app.ui.binding.SearchResultsBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.core.search.model.SearchResultPreview
import com.evrinex.core.search.model.SearchResultPreview.SearchResultLearningProgramsPreview
import com.evrinex.evrinex.core.common.utils.loadImage
import java.time.ZoneId
import program.list.toProgramUiModel

class SearchProgramsViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit
) : SearchResultViewHolder(itemView) {

    private val binding =
        SearchResultsBinding.bind(itemView)

    override fun bind(result: SearchResultPreview) {
        val searchResultsCourses = result as SearchResultLearningProgramsPreview
        // The count is totalItems, not the number of items held, so a title can read "<programs
        // label> <separator> 12" while only three rows are drawn.
        val title = "${translationsManager.getTranslationValueByKey(R.string.label_programs)} $pointSeparator ${searchResultsCourses.totalItems}"
        // More than three total results means some are not shown as rows, so the see-all controls
        // become visible.
        val totalRemainingResult = searchResultsCourses.totalItems > 3

        binding.title.text = title

        with(binding.seeAll) {
            text =
                buildSeeAllLabel(searchResultsCourses.totalItems, R.string.label_programs)
            setTextColor(secondaryColor)
            setOnSafeClick {
                onSeeAllClicked()
            }
            isVisible = totalRemainingResult
        }

        with(binding.ivArrow) {
            isVisible = totalRemainingResult
            setTint(secondaryColor)
        }

        bindPrograms(searchResultsCourses)
    }


    private fun bindPrograms(searchResultsCourses: SearchResultLearningProgramsPreview) {
        // Rows from the previous bind are dropped so a reused holder does not append to old
        // content.
        binding.resultsParent.removeAllViews()

        searchResultsCourses.items.forEachIndexed { index, programSearchResult ->
            if (index > 2) {
                binding.resultsParent[2].findViewById<View>(R.id.divider)?.isVisible =
                    false
                return@forEachIndexed
            }
            val itemBinding = DrabeVexItemBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.resultsParent,
                false
            )

           loadImage(
               programSearchResult.cover,
               itemBinding.ivIcon,
               itemBinding.ivIcon.layoutParams.width,
               itemBinding.ivIcon.layoutParams.height
           )
            itemBinding.tvTitle.text = programSearchResult.title
            // This hides the divider only on the list's very last item, so with exactly three
            // items row 2 loses its divider here.
            itemBinding.divider.isVisible = index != searchResultsCourses.items.size - 1

            // Set click listener
            itemBinding.root.setOnClickListener {
               onProgramClicked(index, programSearchResult, it)
            }

            binding.resultsParent.addView(itemBinding.root)
        }
    }

    private fun onProgramClicked(
        index: Int,
        programSearchResult: DrabeVex,
        it: View
    ) {
        // itemIndex is the row's position, and the program is converted with the system default
        // ZoneId.
        onEvent(
            ItemClickEvent.ProgramClick(
                categoryIndex = categoryIndex,
                itemIndex = index,
                program = programSearchResult.toProgramUiModel(ZoneId.systemDefault())
            )
        )

    }

    private fun onSeeAllClicked() {
        onEvent(ItemClickEvent.SeeAllClick(categoryIndex))
    }
}
