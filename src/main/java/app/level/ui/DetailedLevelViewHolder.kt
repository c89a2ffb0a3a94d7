/*
 * Renders one level as a detailed row with a title, an icon, a linear progress bar, a percentage,
 * a state label, a completion tick, a reward badge and a timer with countdown text. bindItem calls
 * one helper per group of views. Each helper sets both visibility and content, so a recycled row
 * is fully overwritten. Level state drives most choices: NEXT gets a tinted background, CURRENT
 * and ACHIEVED get the tick, CURRENT and NEXT get a label, and NEXT and UPCOMING show the
 * percentage.
 */
package app.level.ui

import android.graphics.Color
import android.view.View
import androidx.core.view.isVisible
import app.ext.setTint
import app.ui.binding.DetailedLevelBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.newlevel.model.LevelState
import com.evrinex.evrinex.core.common.utils.loadImage

class DetailedLevelViewHolder(itemView: View, private val onItemClick: (levelItem: LevelItem) -> Unit) : BaseLevelViewHolder(itemView) {

    private val binding = DetailedLevelBinding.bind(itemView)

    override fun bindItem(levelItem: LevelItem) {
        binding.titleText.setText(levelItem.title)
        loadImage(levelItem.icon, binding.ivLevel, binding.ivLevel.layoutParams.width, binding.ivLevel.layoutParams.height)
        bindTimer(levelItem)
        bindProgressBar(levelItem)
        bindBackground(levelItem)
        bindReward(levelItem)
        bindProgressText(levelItem)
        bindCompleteIcon(levelItem)
        bindStateLabel(levelItem)
        // The listener is reset on every bind so it reports this item, not one a recycled holder
        // showed before.
        binding.root.setOnSafeClick { invokeItemClick(levelItem, it) }
    }

    private fun invokeItemClick(item: LevelItem, itemView: View) {
        onItemClick.invoke(item)
    }

    /**
     * Only the NEXT level is highlighted. Every other state resets to white, so recycled rows lose
     * the tint.
     */
    private fun bindBackground(item: LevelItem) {
        if (item.state == LevelState.NEXT)
            binding.root.setBackgroundColor(colorSecondary030)
        else
            binding.root.setBackgroundColor(Color.WHITE)
    }

    /**
     * As in the compact row, the caption is set even while hidden.
     */
    private fun bindReward(item: LevelItem) {
        binding.tvReward.isVisible = item.rewardAvailable
        binding.ivReward.isVisible = item.rewardAvailable
        binding.tvReward.setTranslated(R.string.widget_level_new_reward_available, -1)
        loadImage(item.rewardIcon, binding.ivReward, binding.ivReward.layoutParams.width, binding.ivReward.layoutParams.height)
    }

    fun bindTimer(levelItem: LevelItem) {
        // The timer is hidden once the current level is fully completed
        val shouldShowTimer = levelItem.dueDate != null
                && (levelItem.progress != 100 || levelItem.state != LevelState.CURRENT)
        setTimerVisible(shouldShowTimer)
        if (shouldShowTimer) {
            val dueDateString = levelItem.dueDate
            // Unlike the compact row, these callbacks also write the remaining time into
            // tvDaysLeft through daysLeftStyler. The styler picks days, hours or minutes.
            daysLeftStyler.bindDueDate(
                dueDateString = dueDateString ?: return,
                onDaysLeft = { value, tintColor ->
                    updateDaysLeft(value, tintColor)
                },
                onTimeLeft = { time, tintColor ->
                    showDueDate(time, tintColor)
                },
                onMinutesLeft = { time, tintColor ->
                    showDueDateLabel(time, tintColor)
                },
                onInvalidDueDate = {
                    hideTimer()
                }
            )
        }
    }

    /**
     * The icon and the countdown text always share visibility.
     */
    private fun setTimerVisible(visible: Boolean) {
        binding.ivTimer.isVisible = visible
        binding.tvDaysLeft.isVisible = visible
    }

    /**
     * Each of the three display wrappers passes null as the styler's first argument, together with
     * the shared text and icon views.
     */
    private fun updateDaysLeft(value: Int, tintColor: Int) {
        daysLeftStyler.showDaysLeft(null, binding.tvDaysLeft, binding.ivTimer, value, tintColor)
    }

    private fun showDueDate(time: String, tintColor: Int) {
        daysLeftStyler.showHoursLeft(null, binding.tvDaysLeft, binding.ivTimer, time, tintColor)
    }

    private fun showDueDateLabel(time: String, tintColor: Int) {
        daysLeftStyler.showMinutesLeft(null, binding.tvDaysLeft, binding.ivTimer, time, tintColor)
    }

    private fun hideTimer() {
        setTimerVisible(false)
    }

    private fun bindProgressBar(item: LevelItem) {
        binding.lpiProgress.setTrackColor(colorSecondary100)
        binding.lpiProgress.setIndicatorColor(colorSecondary)
        // Out-of-range progress falls back to a minimal visible value
        binding.lpiProgress.progress =
            if (item.progress in 1..100) item.progress ?: 1
            else 1
        // The bar is hidden only when progress is null. For example, 0 and 150 both display as 1,
        // while 60 displays as 60.
        binding.lpiProgress.isVisible = item.progress != null
    }

    private fun bindProgressText(item: LevelItem) {
        // The percentage appears only for NEXT and UPCOMING with a known progress. The text is
        // still built when progress is null, but it stays hidden.
        val shouldShowProgress = (item.state == LevelState.NEXT || item.state == LevelState.UPCOMING)
        binding.tvProgress.isVisible = shouldShowProgress && item.progress != null
        val progressString = "${item.progress}%"
        binding.tvProgress.text = progressString
    }

    private fun bindCompleteIcon(item: LevelItem) {
        // The tick is always green, and only CURRENT and ACHIEVED show it.
        val shouldShowCompleteIcon = (item.state == LevelState.CURRENT || item.state == LevelState.ACHIEVED)
        binding.ivComplete.isVisible = shouldShowCompleteIcon
        val completeIconColor = colorSuccess
        binding.ivComplete.setTint(completeIconColor)
    }

    private fun bindStateLabel(item: LevelItem) {
        // CURRENT gets a green current label and NEXT a secondary-coloured next label. Other
        // states hide the label, though its text and colour are still set.
        val showState = item.state == LevelState.CURRENT || item.state == LevelState.NEXT
        val isCurrentLevel = item.state == LevelState.CURRENT
        binding.tvState.isVisible = showState
        binding.tvState.setTextColor(if (isCurrentLevel) colorSuccess else colorSecondary)
        binding.tvState.setTranslated(if (isCurrentLevel) R.string.label_current else R.string.widget_level_new_the_next, -1)
    }
}
