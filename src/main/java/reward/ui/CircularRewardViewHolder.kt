/*
 * Binds a reward into a circular card with its title, an icon sized to the image view's layout
 * size, circular progress drawn by the shared bindProgress, and a due-date timer. The timer shows
 * only for unreceived rewards that have a due date. Drawing it is handed to daysLeftStyler through
 * three member callbacks and a hide lambda. A click reports only that the card was tapped, not
 * which item.
 */
package reward.ui

import android.view.View
import androidx.core.view.isVisible
import app.ui.binding.ItemRewardCircularBinding
import app.util.setOnSafeClick
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.evrinex.core.common.utils.loadImage

class CircularRewardViewHolder(itemView: View,
                               private val onItemClick: () -> Unit) : RewardViewHolder(itemView) {
    private val binding = ItemRewardCircularBinding.bind(itemView)

    private fun dispatchClick(view: View) {
        onItemClick.invoke()
    }

    private fun setTimerVisible(visible: Boolean) {
        with(binding) {
            ivTimer.isVisible = visible
            tvDaysLeft.isVisible = visible
        }
    }

    /**
     * These helpers pass this holder's timer views into the shared daysLeftStyler display calls.
     */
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
     * The timer views are hidden or shown before any styling, so a recycled holder bound to a
     * received or undated reward keeps no earlier countdown. For example, a set dueDate with
     * received false shows the timer and passes the date to bindDueDate, while received true hides
     * it whatever the date.
     */
    fun updateDueDate(rewardItem: RewardItem) {
        val dueDate = rewardItem.dueDate
        val showTimer = dueDate != null && !rewardItem.received
        setTimerVisible(showTimer)
        if (showTimer) {
            // Narrows dueDate to non-null so it can be passed to bindDueDate.
            if (dueDate != null) {
                daysLeftStyler.bindDueDate(
                    dueDate,
                    ::showCountdown,
                    ::showTimeLeftText,
                    ::showTimeLeftLabel
                ) {
                    // The trailing lambda gives bindDueDate a way to hide both timer views again.
                    hideTimer()
                }
            }
        }
    }

    override fun bind(rewardItem: RewardItem) {
        with(binding) {
            tvTitle.text = rewardItem.title
            val image = rewardItem.icon
            loadImage(image, ivReward, width = ivReward.layoutParams.width, height = ivReward.layoutParams.height)
            bindProgress(cpiReward, tvProgress, ivComplete, rewardItem)
            updateDueDate(rewardItem)
        }
        binding.root.setOnSafeClick(::dispatchClick)
    }
}
