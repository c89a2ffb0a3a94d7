/*
 * Shows a list of Kpi items in a RecyclerView. Each row inflates item_kpi and is filled by
 * KpiViewHolder.bind. KpiDiffCallback lets ListAdapter redraw only the rows that changed when a
 * new list is submitted.
 */
package app.attributes

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Kpi

class KpiAdapter : ListAdapter<Kpi, KpiViewHolder>(KpiDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KpiViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_kpi, parent, false)
        return KpiViewHolder(view)
    }

    override fun onBindViewHolder(holder: KpiViewHolder, position: Int) {
        val kpi = getItem(position)
        holder.bind(kpi)
    }
}
