/*
 * Builds reward rows as circular grid cells or linear rows, depending on the grid flag. Only
 * circular holders forward taps to the listener set by setClickListener.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.RewardItem
import org.koin.core.component.KoinComponent
import reward.ui.CircularRewardViewHolder
import reward.ui.LinearRewardViewHolder
import reward.ui.RewardViewHolder

class RewardAdapter(
    private val activity: FragmentActivity,
    private val fullscreenContainer: ViewGroup,
    private val grid: Boolean,
) : ListAdapter<RewardItem, RewardViewHolder>(RewardDiffCallback()), KoinComponent {

    private var clickListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        return if (grid) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_reward_circular, parent, false)
            // The listener is read when the tap happens, so setClickListener may be called after
            // holders exist. Until it is, a tap does nothing.
            CircularRewardViewHolder(view) { clickListener?.invoke() }
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_reward_linear, parent, false)
            // Linear rows get an empty callback, so taps on them never reach clickListener.
            LinearRewardViewHolder(view) {}
        }
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) =
        holder.bind(getItem(position))

    fun setClickListener(listener: () -> Unit) {
        clickListener = listener
    }
}
