/*
 * Shows reward items in one layout with LinearRewardViewHolder and reports row clicks through a
 * listener that can be set at any time.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.RewardItem
import reward.ui.LinearRewardViewHolder
import reward.ui.RewardViewHolder

class RewardsAdapter : ListAdapter<RewardItem, RewardViewHolder>(
    RewardDiffCallback2()
) {

    private var listener: ((RewardItem) -> Unit)? = null

    fun setListener(listener: ((RewardItem) -> Unit)) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RewardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_level_reward, parent, false)
        return LinearRewardViewHolder(view) {
            // The listener is read at click time, so one set after holders exist still applies,
            // and clicks before any is set do nothing.
            listener?.invoke(it)
        }
    }

    override fun onBindViewHolder(holder: RewardViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
