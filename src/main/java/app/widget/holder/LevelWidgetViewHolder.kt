/*
 * Draws a level-progress widget: a chart with one colour and one fill value per level, the top
 * level's title and progress text, and a coloured progress bar for the next level. The bar's
 * maximum is set to 100 once, at creation, so percent values can be written to it directly.
 * Everything after the description depends on the levels list. When that list is null, the chart,
 * titles and progress fields keep what they showed before.
 */
package app.widget.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.ui.binding.LevelWidgetBinding
import app.ui.feed.DescriptionViewHolder
import app.util.DrawableUtils
import com.evrinex.core.widget.model.Widget
import com.evrinex.data.translate.manager.utils.TranslationsUtil

class LevelWidgetViewHolder(
    itemView: View,
    private val fullscreenContainer: ViewGroup,
    private val activity: FragmentActivity,
) : DescriptionViewHolder(itemView) {
    private val binding = LevelWidgetBinding.bind(itemView)

    fun bind(widget: Widget.LevelWidget) {
        showLevelWidget(widget)
    }

    init {
        binding.nextLevelProgressBar.apply {
            // A maximum of 100 lets nextLevelProgress.percents act as the bar's progress with no
            // scaling.
            max = 100
        }
    }

    private fun showLevelWidget(item: Widget.LevelWidget) {
        val levels = item.data.levels
        binding.title.text = item.title
        item.descriptionHtml?.let { html ->
            loadDataToWebView(
                binding.descriptionWebView,
                binding.descriptionContainer,
                html,
                activity,
                fullscreenContainer,
            )
        }
        levels?.let {
            // The colour and progress arrays run in parallel: index i in both describes levels[i].
            val itemColors = IntArray(it.size)
            val progress = FloatArray(it.size)
            it.indices.forEach { index ->
                val level = it[index]
                // A missing colour falls back to colorSecondary. A string that Color.parseColor
                // cannot read throws IllegalArgumentException and ends the bind here.
                itemColors[index] = level.color?.let { color -> Color.parseColor(color) } ?: colorSecondary
                // A finished level always shows full, whatever its percents; a finished level with
                // percents 40 still gets 100f.
                progress[index] = if (level.finished) 100f else level.percents.toFloat()
            }
            binding.levelsChart.colors = itemColors
            binding.levelsChart.progresses = progress
            // In a right-to-left locale, the chart is flagged RTL and turned half a turn, so its
            // fill starts from the right.
            if (TranslationsUtil.isSystemRTL()) {
                binding.levelsChart.isRTL = true
                binding.levelsChart.rotation = 180f
            }

            // Update top level title
            val topLevel = item.data.topLevel
            binding.topLevelTitle.text = topLevel?.title

            // Update next level item
            val nextLevel = item.data.nextLevel
            // With no next level, the bar drawable, title colour and title keep their values from
            // the previous bind.
            if (nextLevel != null) {
                val color = nextLevel.color?.let { nextColor -> Color.parseColor(nextColor) } ?: colorSecondary
                // The bar's drawable is rebuilt from the level colour, so the bar and the title
                // below share one colour.
                binding.nextLevelProgressBar.progressDrawable =
                    DrawableUtils.createLayerDrawable(color)
                binding.nextLevelTitle.setTextColor(color)
                binding.nextLevelTitle.text = nextLevel.title
            }

            // Update top level progress
            val topLevelProgress = item.data.topLevelProgress
            if (topLevelProgress != null) {
                // With done 3, end 5 and term "orders", the text reads "3/5 orders".
                binding.topLevelProgressText.text =
                    "${topLevelProgress.done}/${topLevelProgress.end} ${topLevelProgress.term}"
            }

            // Update next level progress
            val nextLevelProgress = item.data.nextLevelProgress
            if (nextLevelProgress != null) {
                binding.nextLevelProgressText.text =
                    "${nextLevelProgress.done}/${nextLevelProgress.end} ${nextLevelProgress.term}"
                // This is set only when next-level progress exists; otherwise the bar keeps its
                // earlier value.
                binding.nextLevelProgressBar.progress = nextLevelProgress.percents
            }
        }
    }
}
