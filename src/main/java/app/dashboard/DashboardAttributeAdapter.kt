/*
 * Shows dashboard attributes in a list, inflating each row from item_dashboard_attribute into a
 * DashboardAttributeViewHolder and forwarding the holder's click callback to onAttributeClick.
 * Item identity and change detection come from DashboardAttributeDiffCallback.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melaleuca.cn.R
import com.evrinex.core.dashboard.model.DashboardAttribute
import dashboard.ui.DashboardAttributeViewHolder

/**
 * Adapter to show dashboard attribute
 */
class DashboardAttributeAdapter(
    private val onAttributeClick: (DashboardAttribute) -> Unit,
) : ListAdapter<DashboardAttribute, RecyclerView.ViewHolder>(
    DashboardAttributeDiffCallback(),
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return DashboardAttributeViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_dashboard_attribute,
                parent,
                false,
            ),
        ) { attributeId -> onAttributeClick(attributeId) }
    }

    /**
     * The cast holds because onCreateViewHolder creates only DashboardAttributeViewHolder
     * instances.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        (holder as DashboardAttributeViewHolder).bindAttribute(getItem(position))
    }
}
