/*
 * Compares labels for ListAdapter. Items count as the same only when they are fully equal, while
 * their contents count as the same when contactLabel matches.
 */
package app.labelselector

import androidx.recyclerview.widget.DiffUtil
import labelselection.LabelSelectableUI

class LabelDiffCallback : DiffUtil.ItemCallback<LabelSelectableUI>() {

    override fun areItemsTheSame(oldItem: LabelSelectableUI, newItem: LabelSelectableUI) =
        oldItem == newItem

    override fun areContentsTheSame(
        oldItem: LabelSelectableUI, newItem: LabelSelectableUI,
    ) = oldItem.contactLabel == newItem.contactLabel
}
