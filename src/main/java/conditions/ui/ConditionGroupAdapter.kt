/*
 * Shows a list of group headers and groups in a RecyclerView. getItemViewType turns each ListItem
 * subtype into a GroupViewType ordinal. onCreateViewHolder converts the ordinal back to inflate
 * the header or group layout. onBindViewHolder casts the item to the type its holder binds.
 * ConditionGroupDiffCallback decides how the list changes between submissions.
 */
package conditions.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.ColorItemViewHolder
import app.ui.holder.SimpleTextViewHolder
import com.melaleuca.cn.R
import conditions.ListItem

class ConditionGroupAdapter :
    ListAdapter<ListItem, RecyclerView.ViewHolder>(ConditionGroupDiffCallback<ListItem>()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SimpleTextViewHolder -> holder.bind(getItem(position) as ListItem.Header)
            is ColorItemViewHolder -> holder.bind(getItem(position) as ListItem.Group)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The index comes from getItemViewType's ordinals. A viewType outside the enum would throw
        // IndexOutOfBoundsException.
        return when (GroupViewType.entries[viewType]) {
            GroupViewType.HEADER -> SimpleTextViewHolder(inflater.inflate(R.layout.item_condition_group_header, parent, false))
            GroupViewType.GROUP -> ColorItemViewHolder(inflater.inflate(R.layout.item_conditions_group, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.Header -> GroupViewType.HEADER.ordinal
            is ListItem.Group -> GroupViewType.GROUP.ordinal
        }
    }

    enum class GroupViewType {
        HEADER,
        GROUP,
    }
}
