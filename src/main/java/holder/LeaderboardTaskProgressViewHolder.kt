package holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.binding.LeaderboardTaskProgressBinding
import app.ui.binding.TaskProgressBarBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import app.widget.holder.loadDescription
import com.evrinex.core.widget.model.Widget

/**
 * The task progress widget: title, description, "completed/total" over all tasks and one bar per
 * task group, filled up to its total.
 */
class LeaderboardTaskProgressViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
) : DescriptionViewHolder(itemView) {

    private val binding = LeaderboardTaskProgressBinding.bind(itemView)

    fun bindLeaderTaskProgress(widget: Widget.AttrLeaderTaskProgressWidget) {
        val data = widget.data
        binding.title.text = widget.title
        loadDescription(
            binding.descriptionWebView,
            binding.descriptionContainer,
            widget.descriptionHtml?.ifBlank { null } ?: widget.description,
            activity,
            fullscreenContainer,
        )
        binding.totalText.text = "${data.totalCompleted}/${data.totalTasks}"

        // Rows are rebuilt on every bind so a recycled holder keeps none of an earlier widget's bars.
        binding.barsContainer.removeAllViews()
        val inflater = LayoutInflater.from(itemView.context)
        data.progressBarsData.forEach { bar ->
            val row = TaskProgressBarBinding.inflate(inflater, binding.barsContainer, false)
            row.barTitle.text = bar.title
            row.barValue.text = "${bar.completed}/${bar.total}"
            row.barProgress.progressDrawable = DrawableUtils.createProgressDrawable(colorSecondary)
            row.barProgress.max = bar.total
            row.barProgress.progress = minOf(bar.completed, bar.total)
            binding.barsContainer.addView(row.root)
        }
    }
}
