/*
 * Fills one submission row: the title, a relative last-updated time, a not-available label, and a
 * wrapping row of status chips. Tapping the row sends a SubmissionClicked event. Configuration
 * parameters, translations, the error color and the divider are looked up lazily on first use,
 * then reused each time the holder is rebound. Each holder owns its own chip adapter, and every
 * bindSubmission call replaces that adapter's list.
 */
package app.submissions2

import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.date.DateUtils
import app.ui.binding.SubmissionItemBinding
import app.util.dpToPx
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.melaleuca.cn.R
import com.evrinex.core.submissions.model.Submission
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import app.submissions.StatusListItem
import app.submissions.SubmissionListEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SubmissionViewHolder(
    itemView: View,
    private val onEvent: (SubmissionListEvent) -> Unit,
) : RecyclerView.ViewHolder(itemView), KoinComponent {

    private val binding = SubmissionItemBinding.bind(itemView)

    private val divider: ShapeDrawable by lazy { createDivider(itemView) }

    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * Read once, on first use, and then kept for the life of this holder.
     */
    private val parameters by lazy { configurationsManager.configuration?.config?.parameters }

    private val translationsManager: TranslationsManager by inject()
    private val naLabel by lazy { translationsManager.getTranslationValueByKey(R.string.label_na_for_you) }
    private val locale by lazy { translationsManager.getParsedLocale() }

    private val errorColor by lazy {
        parameters?.colorError600.parseColorParameter(
            itemView.context,
            R.color.error600
        )
    }

    /**
     * One adapter per holder, so chip lists of different rows never share state.
     */
    private val chipAdapter = StatusChipAdapter()

    fun bindSubmission(submission: Submission) {
        binding.titleText.text = submission.task?.title
        bindLastUpdated(submission.lastUpdatedAt)
        bindAvailabilityLabel(submission)
        bindStatusChips(submission)

        // The listener is replaced on every bind, so a click reports the submission bound most
        // recently.
        binding.clickableRoot.setOnSafeClick {
            onEvent(SubmissionListEvent.SubmissionClicked(submission))
        }
    }

    private fun bindLastUpdated(lastUpdatedAt: String?) {
        // A null date, or a null from either DateUtils step, gives empty text instead of a
        // recycled row's old value.
        binding.lastUpdatedText.text = lastUpdatedAt
            ?.let { DateUtils.parseEpochSeconds(it) }
            ?.let { timestamp ->
                DateUtils.formatRelativeTime(timestamp, locale)
            } ?: ""
    }

    private fun bindStatusChips(submission: Submission) {
        binding.statusChipsRecycler.adapter = chipAdapter
        // A new layout manager is set on every bind. Chips run left to right, start at the leading
        // edge, and wrap to new lines.
        binding.statusChipsRecycler.layoutManager = FlexboxLayoutManager(itemView.context).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
            flexWrap = FlexWrap.WRAP
        }

        // Adds the decoration only on the first bind. Without this check, each rebind would stack
        // another spacing decoration.
        if (binding.statusChipsRecycler.itemDecorationCount == 0) {
            val flexboxItemDecoration = FlexboxItemDecoration(itemView.context).apply {
                this.setDrawable(divider)
            }
            binding.statusChipsRecycler.addItemDecoration(flexboxItemDecoration)
        }

        chipAdapter.submitList(
            buildList {
                // With no status, the list is submitted empty, so unit results are not shown
                // either.
                submission.status?.let { status ->
                    add(StatusListItem.StatusItem(status))
                } ?: return@buildList
                // Each map entry becomes one UnitResult chip, in the map's iteration order.
                submission.unitResults?.let { unitResultMap ->
                    addAll(unitResultMap.entries.map { StatusListItem.UnitResult(it.key, it.value) })
                }
            }
        )
    }

    private fun bindAvailabilityLabel(submission: Submission) {
        // Visibility, color and text are set on every bind, so a recycled row never keeps its
        // previous state.
        binding.notAvailableText.isVisible = !submission.availableForYou
        binding.notAvailableText.setTextColor(errorColor)
        binding.notAvailableText.text = naLabel
    }

    private fun createDivider(view: View): ShapeDrawable =
        ShapeDrawable(RectShape()).apply {
            paint.color = ContextCompat.getColor(view.context, android.R.color.transparent)
            // The transparent drawable only makes space: 4dp between wrapped chip lines and 1px
            // between chips in the same line.
            intrinsicHeight = 4.dpToPx()
            intrinsicWidth = 1
        }
}
