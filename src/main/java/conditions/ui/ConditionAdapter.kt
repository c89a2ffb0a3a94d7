/*
 * Shows condition headers and condition entries in one RecyclerView. getItemViewType maps each
 * item's sealed subtype to an enum ordinal, onCreateViewHolder turns that ordinal back into the
 * enum to inflate the matching layout, and onBindViewHolder casts the item to the subtype its
 * holder expects. List updates are diffed by ConditionDiffCallback.
 */
package conditions.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.ConditionViewHolder
import app.ui.holder.HeaderTextViewHolder
import com.melaleuca.cn.R
import conditions.ConditionListItem

class ConditionAdapter :
    ListAdapter<ConditionListItem, RecyclerView.ViewHolder>(ConditionDiffCallback<ConditionListItem>()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderTextViewHolder -> holder.bind(getItem(position) as ConditionListItem.Header)
            is ConditionViewHolder -> holder.bind(getItem(position) as ConditionListItem.ConditionItem)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType must be an ordinal produced by getItemViewType. Both sides use ordinal, so
        // reordering the enum constants keeps them consistent.
        return when (ConditionViewType.entries[viewType]) {
            ConditionViewType.HEADER -> HeaderTextViewHolder(inflater.inflate(R.layout.item_condition_header, parent, false))
            ConditionViewType.CONDITION -> ConditionViewHolder(inflater.inflate(R.layout.item_condition, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ConditionListItem.Header -> ConditionViewType.HEADER.ordinal
            is ConditionListItem.ConditionItem -> ConditionViewType.CONDITION.ordinal
        }
    }

    enum class ConditionViewType {
        HEADER,
        CONDITION,
    }

}
