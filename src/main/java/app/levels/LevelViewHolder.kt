/*
 * Fills one row of the related-levels list from a level item and hands taps back through the click
 * callback given at construction. The level state decides most of what shows: the next level gets
 * its own background tint and label, the current level gets the accent label and check icon, and
 * progress text shows only for next or upcoming levels. The colours and the days-left styler are
 * used here but not declared in this class.
 */
package app.levels

import android.view.View
import com.melaleuca.cn.R
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.newlevel.model.LevelState
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.ItemRelatedLevelBinding
import app.ext.setTint
import app.util.setOnSafeClick
import app.level.ui.BaseLevelViewHolder

class LevelViewHolder(itemView: View, private val onItemClick: (LevelItem) -> Unit) :
    BaseLevelViewHolder(itemView) {

    private val binding = ItemRelatedLevelBinding.bind(itemView)

    /**
     * Runs on every bind, so each view must be set in both directions; a recycled row would
     * otherwise keep values from its previous item. The click handler is also replaced each time,
     * so it captures the item now shown.
     */
    override fun bindItem(levelItem: LevelItem) {
        binding.tvTitle.text = levelItem.title
        loadImage(
            levelItem.icon,
            binding.ivLevel,
            binding.ivLevel.layoutParams.width,
            binding.ivLevel.layoutParams.height
        )
        bindDueDate(levelItem)
        bindProgressIndicator(levelItem)
        applyBackground(levelItem)
        bindReward(levelItem)
        bindProgressText(levelItem)
        bindComplete(levelItem)
        bindStateLabel(levelItem)
        binding.root.setOnSafeClick {
            onItemClick.invoke(levelItem)
        }
    }

    /**
     * Only the next level gets the highlighted tint; every other state gets one fixed tint.
     */
    private fun applyBackground(item: LevelItem) {
        if (item.state == LevelState.NEXT) {
            binding.ivBackground.setTint(nextLevelBackgroundColor())
        } else {
            binding.ivBackground.setTint(-0x1)
        }
    }

    private fun accentColor(): Int = colorSuccess

    private fun primaryColor(): Int = colorSecondary

    private fun progressTrackColor(): Int = colorSecondary100

    private fun nextLevelBackgroundColor(): Int = colorSecondary030

    private fun setTimerVisible(visible: Boolean) {
        binding.ivTimer.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tvDaysLeft.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The reward text and icon are filled even when they are hidden, so an item without a reward
     * still replaces the previous row's icon.
     */
    private fun bindReward(item: LevelItem) {
        binding.tvReward.visibility = if (item.rewardAvailable) View.VISIBLE else View.GONE
        binding.ivReward.visibility = if (item.rewardAvailable) View.VISIBLE else View.GONE
        binding.tvReward.setTranslated(R.string.widget_level_new_reward_available, -1)

        loadImage(
            item.rewardIcon,
            binding.ivReward,
            binding.ivReward.layoutParams.width,
            binding.ivReward.layoutParams.height
        )
    }

    private fun bindComplete(item: LevelItem) {
        // Shown for both current and achieved levels, always in the accent colour.
        binding.ivComplete.visibility =
            if (item.state == LevelState.CURRENT || item.state == LevelState.ACHIEVED) View.VISIBLE else View.GONE
        binding.ivComplete.setTint(accentColor())
    }

    private fun bindProgressIndicator(item: LevelItem) {
        binding.lpiProgress.trackColor = progressTrackColor()
        binding.lpiProgress.setIndicatorColor(primaryColor())
        // Missing or out-of-range progress is shown as 1
        binding.lpiProgress.setProgress(
            when (item.progress) {
                in 1..100 -> item.progress ?: 1
                else -> 1
            }
        )
        // A null progress hides the bar, so the fallback of 1 is only seen for out-of-range
        // values: 0 or 150 both draw as 1.
        binding.lpiProgress.visibility = if (item.progress != null) View.VISIBLE else View.GONE
    }

    private fun bindProgressText(item: LevelItem) {
        // Hidden when progress is null, so the "null%" text built below is never visible.
        binding.tvProgress.visibility =
            if ((item.state == LevelState.NEXT || item.state == LevelState.UPCOMING) && item.progress != null) View.VISIBLE else View.GONE
        // For example, progress 45 gives "45%".
        binding.tvProgress.text = buildString {
            append(item.progress)
            append("%")
        }
    }

    /**
     * Current levels get the current label in the accent colour, and next levels get the next
     * label in the primary colour. The label is hidden for every other state, though its text and
     * colour are still set.
     */
    private fun bindStateLabel(item: LevelItem) {
        val isCurrent = item.state == LevelState.CURRENT
        binding.tvState.visibility =
            if (isCurrent || item.state == LevelState.NEXT) View.VISIBLE else View.GONE
        binding.tvState.setTextColor(if (isCurrent) accentColor() else primaryColor())
        binding.tvState.setTranslated(
            when {
                isCurrent -> R.string.label_current
                else -> R.string.widget_level_new_the_next
            },
            -1,
        )
    }

    fun bindDueDate(levelItem: LevelItem) {
        // The timer shows whenever a due date exists, except for a current level at exactly 100
        // progress. A current level at 80 progress, or a next level at 100, still shows it.
        val isDueDateVisible = levelItem.dueDate != null &&
                (levelItem.progress != 100 || levelItem.state != LevelState.CURRENT)

        setTimerVisible(isDueDateVisible)

        // The styler picks one callback for the date. Each of the three show callbacks passes its
        // first value as the count and its second as the colour, and an unreadable date hides the
        // timer again.
        if (isDueDateVisible) {
            levelItem.dueDate?.let { dueDate ->
                daysLeftStyler.bindDueDate(
                    dueDateString = dueDate, onDaysLeft = { daysLeft, hoursLeft ->
                        daysLeftStyler.showDaysLeft(
                            tvDaysLeft = binding.tvDaysLeft,
                            ivTimer = binding.ivTimer,
                            daysLeft = daysLeft,
                            color = hoursLeft,
                        )
                    }, onTimeLeft = { daysLeft, date ->
                        daysLeftStyler.showHoursLeft(
                            tvDaysLeft = binding.tvDaysLeft,
                            ivTimer = binding.ivTimer,
                            hoursLeft = daysLeft,
                            color = date,
                        )
                    }, onMinutesLeft = { timerDays, timerHours ->
                        daysLeftStyler.showMinutesLeft(
                            tvDaysLeft = binding.tvDaysLeft,
                            ivTimer = binding.ivTimer,
                            minutesLeft = timerDays,
                            color = timerHours,
                        )
                    }, onInvalidDueDate = {
                        setTimerVisible(false)
                    })
            }
        }
    }
}
