/*
 * DiffUtil matches FlagReason entries by id and treats them as unchanged only when they are fully
 * equal.
 */
package app.flag.diff

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.flag.model.FlagReason

class FlagReasonDiffCallback : DiffUtil.ItemCallback<FlagReason>() {

    override fun areItemsTheSame(oldItem: FlagReason, newItem: FlagReason): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: FlagReason, newItem: FlagReason): Boolean =
        oldItem == newItem

    /**
     * The new item itself is the change payload for partial rebinds.
     */
    override fun getChangePayload(oldItem: FlagReason, newItem: FlagReason): Any =
        newItem
}
