/*
 * Base class for reward card holders. Subclasses implement bind, and bindProgress gives them a
 * shared way to draw a circular indicator, its percentage text and a completion check.
 */
package reward.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ext.setTint
import app.ui.feed.DescriptionViewHolder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.evrinex.core.widget.model.RewardItem

abstract class RewardViewHolder(itemView: View) : DescriptionViewHolder(itemView) {

    fun bindProgress(cpiReward: CircularProgressIndicator, tvProgress: TextView, ivComplete: ImageView, rewardItem: RewardItem) {
        with(cpiReward) {
            setIndicatorColor(colorSecondary)
            setTrackColor(colorSecondary100)
            // A null progress resets the indicator to 0 and hides the text. A value from 0 to 100
            // is drawn and printed, so 40 gives "40%".
            when (rewardItem.progress ) {
                null -> {
                    setProgress(0)
                    tvProgress.visibility = View.GONE
                }
                in 0..100 -> {
                    val progress = rewardItem.progress ?: 0
                    val progressText = "${progress}%"
                    setProgress(progress)
                    tvProgress.visibility = View.VISIBLE
                    tvProgress.text = progressText
                }
            }
            // The check is hidden first so a recycled holder starts clean. A received reward then
            // replaces any progress with a full, success-coloured ring and the check.
            ivComplete.visibility = View.GONE
            if (rewardItem.received) {
                setIndicatorColor(colorSuccess)
                setProgress(100)
                tvProgress.visibility = View.GONE
                ivComplete.setTint(colorSuccess)
                ivComplete.visibility = View.VISIBLE
            }
        }
    }

    abstract fun bind(rewardItem: RewardItem)

}
