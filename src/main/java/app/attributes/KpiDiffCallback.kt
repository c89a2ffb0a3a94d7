/*
 * Tells ListAdapter how to diff Kpi lists: rows are matched by type and redrawn when the Kpis are
 * not equal.
 */
package app.attributes

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.profile.model.Kpi

class KpiDiffCallback : DiffUtil.ItemCallback<Kpi>() {
    override fun areItemsTheSame(oldItem: Kpi, newItem: Kpi): Boolean {
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: Kpi, newItem: Kpi): Boolean {
        return oldItem == newItem
    }
}
