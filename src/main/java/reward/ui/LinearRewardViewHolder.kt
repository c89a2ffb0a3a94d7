/*
 * Binds a reward into a row card and runs four updates in bind: a linear progress bar, percentage
 * text, a completion check and a due-date timer. Unlike the circular card, this holder draws
 * progress itself instead of calling bindProgress. Its timer group also toggles clData, and a
 * click passes the bound RewardItem to the callback.
 */
package reward.ui

import android.view.View
import androidx.core.view.isVisible
import app.ext.setTint
import app.ui.binding.ItemRewardLinearBinding
import app.util.setOnSafeClick
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.evrinex.core.common.utils.loadImage

class LinearRewardViewHolder(itemView: View,
                             private val onItemClick: (RewardItem) -> Unit)  : RewardViewHolder(itemView) {

    private val binding = ItemRewardLinearBinding.bind(itemView)

    private fun dispatchClick(item: RewardItem, view: View) {
        onItemClick.invoke(item)
    }

    /**
     * clData is toggled together with the timer views, so it appears and disappears with the due
     * date.
     */
    private fun setTimerVisible(visible: Boolean) {
        binding.ivTimer.isVisible = visible
        binding.tvDaysLeft.isVisible = visible
        binding.clData.isVisible = visible
    }

    /**
     * The check icon is shown only for received rewards, and it is always tinted with
     * colorSuccess.
     */
    private fun updateCompletedIcon(item: RewardItem) {
        with(binding) {
            ivComplete.isVisible = item.received
            ivComplete.setTint(colorSuccess)
        }
    }

    private fun showCountdown(rDrawable: Int, rMinutes: Int) =
        daysLeftStyler.showDaysLeft(
            tvDaysLeft = binding.tvDaysLeft,
            ivTimer = binding.ivTimer,
            daysLeft = rDrawable,
            color = rMinutes
        )

    private fun showTimeLeftText(timeLeft: String, rDrawable: Int) =
        daysLeftStyler.showHoursLeft(
            tvDaysLeft = binding.tvDaysLeft,
            ivTimer = binding.ivTimer,
            hoursLeft = timeLeft,
            color = rDrawable
        )

    private fun showTimeLeftLabel(timeLeft: String, rDrawable: Int) =
        daysLeftStyler.showMinutesLeft(
            tvDaysLeft = binding.tvDaysLeft,
            ivTimer = binding.ivTimer,
            minutesLeft = timeLeft,
            color = rDrawable
        )

    private fun hideTimer() = setTimerVisible(false)

    /**
     * A null progress is drawn as 0 but the bar is hidden, and the bar is also hidden once the
     * reward is received. For example, progress 40 with received false shows the bar at 40, while
     * progress 40 with received true hides it.
     */
    private fun updateProgressBar(item: RewardItem) {
        with(binding) {
            lpiProgress.setTrackColor(colorSecondary100)
            lpiProgress.setIndicatorColor(colorSecondary)
            lpiProgress.setProgress(item.progress ?: 0)
            lpiProgress.isVisible = item.progress != null && !item.received
        }
    }

    /**
     * Visible under the same rule as the bar. For example, progress 40 on an unreceived reward
     * shows "40%".
     */
    private fun updateProgressText(item: RewardItem) {
        with(binding.tvProgress) {
            isVisible = !item.received && item.progress != null
            text = "${item.progress}%"
        }
    }

    /**
     * Visibility is set before styling, so a received or undated reward hides any countdown left
     * over from a recycled row. The inner null check narrows dueDate for bindDueDate.
     */
    fun updateDueDate(rewardItem: RewardItem) {
        val dueDate = rewardItem.dueDate
        val showTimer = dueDate != null && !rewardItem.received
        setTimerVisible(showTimer)
        if (showTimer) {
            if (dueDate != null) {
                daysLeftStyler.bindDueDate(
                    dueDate,
                    ::showCountdown,
                    ::showTimeLeftText,
                    ::showTimeLeftLabel
                ) {
                    hideTimer()
                }
            }
        }
    }

    override fun bind(rewardItem: RewardItem) {
        with(binding) {
            tvTitle.text = rewardItem.title
            loadImage(rewardItem.icon, ivReward, width = ivReward.layoutParams.width, height = ivReward.layoutParams.height)
            updateDueDate(rewardItem)
            updateProgressBar(rewardItem)
            updateProgressText(rewardItem)
            updateCompletedIcon(rewardItem)
        }
        // The lambda captures the rewardItem from this bind, so a recycled row reports the item it
        // currently shows.
        binding.root.setOnSafeClick { view -> dispatchClick(rewardItem, view) }
    }
}
