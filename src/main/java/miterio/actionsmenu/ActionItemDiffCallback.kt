/*
 * Tells the ListAdapter's DiffUtil how to match action items between old and new lists.
 */
package miterio.actionsmenu

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.miteRio.actionsMenu.PostMenuActionItem

class ActionItemDiffCallback : DiffUtil.ItemCallback<PostMenuActionItem>() {

    /**
     * Row identity is labelRes alone. Two items with the same label in one list count as the same
     * row.
     */
    override fun areItemsTheSame(
        oldItem: PostMenuActionItem,
        newItem: PostMenuActionItem
    ): Boolean = oldItem.labelRes == newItem.labelRes

    /**
     * A matched row is only rebound when equals reports a difference.
     */
    override fun areContentsTheSame(
        oldItem: PostMenuActionItem,
        newItem: PostMenuActionItem
    ): Boolean = oldItem == newItem
}
