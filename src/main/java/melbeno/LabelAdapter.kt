/*
 * Shows contact labels in a RecyclerView. Submitted lists are diffed with LabelDiffCallback, and
 * each row is inflated from item_contact_label. Rows display only the label title; no click
 * handling or checked state is applied in this adapter.
 */
package melbeno

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.labelselector.LabelDiffCallback
import app.ui.binding.ItemContactLabelBinding
import com.melaleuca.cn.R
import labelselection.LabelSelectableUI

class LabelAdapter : ListAdapter<LabelSelectableUI, LabelAdapter.LabelViewHolder>(LabelDiffCallback()) {

    /**
     * Each row is inflated with attachToRoot false, because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_contact_label, parent, false)
        return LabelViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class LabelViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ItemContactLabelBinding.bind(itemView)
        fun bind(item: LabelSelectableUI) {
            // The root view of the row binding carries the text directly, so the title is set on
            // it without a child view.
            with(binding.root) {
                text = item.contactLabel.title
            }
        }
    }
}
