/*
 * Renders one level as a compact row with a title, an icon, an optional reward badge, a circular
 * progress ring with a caption, and a timer icon. bindItem runs the helpers in order on every
 * bind. Each helper sets the views it touches, so a recycled row does not keep the previous item's
 * look. The timer goes through daysLeftStyler, and here its callbacks only recolour the icon, so
 * no countdown text is shown.
 */
package app.level.ui

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import app.ext.setTint
import app.ui.binding.LevelItemBinding
import app.util.setOnSafeClick
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.melaleuca.cn.R
import com.evrinex.core.newlevel.model.LevelItem
import com.evrinex.core.newlevel.model.LevelState
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.common.utils.loadImage

class CompactLevelViewHolder(itemView: View, private val onItemClick: (levelItem: LevelItem) -> Unit) : BaseLevelViewHolder(itemView) {

    private val binding = LevelItemBinding.bind(itemView)

    /**
     * This runs on every bind. The click listener is replaced so it reports this item rather than
     * one a recycled holder showed earlier.
     */
    override fun bindItem(levelItem: LevelItem) {
        binding.tvTitle.setText(levelItem.title)
        loadImage(levelItem.icon, binding.ivLevel, binding.ivLevel.layoutParams.width, binding.ivLevel.layoutParams.height)
        bindReward(levelItem)
        bindProgress(
            progressBar = binding.cpiLevel,
            stateText = binding.tvState,
            completeIcon = binding.ivComplete,
            levelItem
        )
        bindTimer(levelItem)
        binding.root.setOnSafeClick { itemView ->
            onItemClick.invoke(levelItem)
        }
    }

    private fun bindReward(item: LevelItem) {
        binding.tvReward.isVisible = item.rewardAvailable
        binding.ivReward.isVisible = item.rewardAvailable
        // The caption is set even while hidden, so it is ready whenever rewardAvailable is true.
        binding.tvReward.setTranslated(R.string.widget_level_new_reward_available, -1)
        loadImage(item.rewardIcon, binding.ivReward, binding.ivReward.layoutParams.width, binding.ivReward.layoutParams.height)
    }

    /**
     * Starts from the neutral secondary colours and a hidden tick, then picks one of three cases
     * by state and progress.
     */
    private fun bindProgress(progressBar: CircularProgressIndicator, stateText: TranslatableCompatTextView, completeIcon: ImageView, item: LevelItem) {
        val nextString = translationsManager.getTranslationValueByKey(R.string.widget_level_new_the_next)
        progressBar.setIndicatorColor(colorSecondary)
        progressBar.setTrackColor(colorSecondary100)
        completeIcon.isVisible = false
        // A current level always shows a full green ring and the current label, whatever its
        // progress value.
        if (item.state == LevelState.CURRENT) {
            progressBar.setIndicatorColor(colorSuccess)
            progressBar.progress = 100
            stateText.setTranslated(R.string.label_current, -1)
            stateText.setTextColor(colorSuccess)
            completeIcon.setTint(colorSuccess)
            completeIcon.isVisible = true
        } else if (item.progress in 0..100) {
            item.progress?.let {
                val percentageString = "${it}%"
                val progressString = "$nextString: $percentageString"
                progressBar.progress = it
                stateText.isVisible = true
                stateText.text = progressString
                stateText.setTextColor(colorSecondary)
            }
        } else {
            // Null or out-of-range values such as 120 or -5 show an empty ring and 0%.
            progressBar.progress = 0
            stateText.isVisible = true
            stateText.text = "$nextString: 0%"
            stateText.setTextColor(colorSecondary)
        }
    }

    /**
     * A NEXT level at progress 100 with a due date still shows the timer, while a CURRENT level at
     * 100 hides it.
     */
    fun bindTimer(levelItem: LevelItem) {
        // The timer is hidden once the current level is fully completed
        val shouldShowTimer = levelItem.dueDate != null
                && (levelItem.progress != 100 || levelItem.state != LevelState.CURRENT)
        setTimerVisible(shouldShowTimer)
        if (shouldShowTimer) {
            val dueDateString = levelItem.dueDate
            // All three urgency callbacks ignore the formatted value and only tint the icon. A due
            // date the styler rejects hides the timer instead.
            daysLeftStyler.bindDueDate(
                dueDateString = dueDateString ?: return,
                onDaysLeft = { _, tintColor ->
                    applyTint(tintColor)
                },
                onTimeLeft = { _, tintColor ->
                    applyTint(tintColor)
                },
                onMinutesLeft = { _, tintColor ->
                    applyTint(tintColor)
                },
                onInvalidDueDate = {
                    hideTimer()
                }
            )
        }
    }

    private fun setTimerVisible(visible: Boolean) {
        binding.ivTimer.isVisible = visible
    }

    private fun applyTint(tintColor: Int) {
        binding.ivTimer.imageTintList = ColorStateList.valueOf(tintColor)
    }

    private fun hideTimer() {
        setTimerVisible(false)
    }
}
