/*
 * Shows each LabelSelectableUI as a checkable chip and reports toggles through onLabelClicked.
 * Each bind sets the title and checked state, then replaces the chip's listener, so the listener
 * always holds the item most recently bound. A toggle is forwarded only while the chip is pressed,
 * so checked states set in code never reach the callback.
 */
package app.labelselector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import labelselection.LabelSelectableUI
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenChip

class LabelChipAdapter(
    private val onLabelClicked: (LabelSelectableUI, Boolean) -> Unit,
) : ListAdapter<LabelSelectableUI, LabelChipAdapter.LabelChipViewHolder>(LabelDiffCallback()) {

    override fun onBindViewHolder(holder: LabelChipViewHolder, position: Int) {
        holder.bindItem(position)
    }

    private fun LabelChipViewHolder.bindItem(position: Int) {
        bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelChipViewHolder {
        return LabelChipViewHolder(
            (LayoutInflater.from(parent.context)
                .inflate(R.layout.item_opp_man_chip_filter, parent, false) as TorveFenChip)
            .apply {
                // Gives every inflated chip its own view id instead of the single id shared by all
                // inflations of this layout.
                id = View.generateViewId()
            },
        )
    }

    inner class LabelChipViewHolder(
        private val chip: TorveFenChip,
    ) : RecyclerView.ViewHolder(chip) {

        /**
         * isChecked is set before the listener is replaced, so the previous listener may fire with
         * the old item. Its isPressed check is false at that point, which filters the call out.
         */
        fun bind(item: LabelSelectableUI) = with(chip) {
            text = item.contactLabel.title
            isChecked = item.isChecked
            setOnCheckedChangeListener { button, isChecked ->
                onCheckedChanged(item, button, isChecked)
            }
        }

        /**
         * Receives the item captured when the chip was bound, along with the new checked state.
         */
        private fun onCheckedChanged(
            item: LabelSelectableUI,
            button: CompoundButton,
            isChecked: Boolean
        ) {
            // React only to user taps, not to state set while binding
            if (button.isPressed) onLabelClicked(item, isChecked)
        }
    }
}
