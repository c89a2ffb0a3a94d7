/*
 * Shows widget attribute items as progress rows, each inflated from one layout and bound by an
 * AttributeViewHolder that receives the ConfigurationsManager. WidgetAttributeDiffCallback diffs
 * each newly submitted list.
 */
package app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.widget.holder.AttributeViewHolder
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.WidgetAttributeItem
import com.evrinex.data.config.manager.ConfigurationsManager

class AttributesAdapter(private val configurationManager: ConfigurationsManager) :
    ListAdapter<WidgetAttributeItem, AttributeViewHolder>(
        WidgetAttributeDiffCallback()
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttributeViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_attribute_progress, parent, false)
        // Every holder gets the same manager instance that was given to the adapter.
        return AttributeViewHolder(view, configurationManager)
    }

    override fun onBindViewHolder(holder: AttributeViewHolder, position: Int) {
        val item: WidgetAttributeItem = getItem(position)
        holder.bind(item)
    }

}
