/*
 * Matches comment action items for DiffUtil list updates.
 */
package comment.actions

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.miteRio.actionsMenu.comments.CommentActionMenuItem

class CommentActionMenuDiffCallback : DiffUtil.ItemCallback<CommentActionMenuItem>() {

    override fun areItemsTheSame(oldItem: CommentActionMenuItem, newItem: CommentActionMenuItem): Boolean {
        // Row identity is the label resource alone, so items with equal labels are the same row,
        // and full equality then decides whether that row must rebind.
        return oldItem.labelRes == newItem.labelRes
    }

    override fun areContentsTheSame(oldItem: CommentActionMenuItem, newItem: CommentActionMenuItem): Boolean {
        return oldItem == newItem
    }
}
