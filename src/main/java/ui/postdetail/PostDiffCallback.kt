/*
 * Tells DiffUtil how PostCommentsState items compare. Rows are matched by subtype alone, and the
 * new item is returned as the change payload.
 */
package ui.postdetail

import androidx.recyclerview.widget.DiffUtil
import zenmelin.PostCommentsState

internal class PostDiffCallback : DiffUtil.ItemCallback<PostCommentsState>() {

    override fun areItemsTheSame(
        oldItem: PostCommentsState,
        newItem: PostCommentsState
    ): Boolean {
        // Any two items of the same subtype count as the same row. Two items of one subtype would
        // therefore be treated as one row.
        return oldItem is PostCommentsState.PostContent && newItem is PostCommentsState.PostContent ||
                oldItem is PostCommentsState.CommentsHeader && newItem is PostCommentsState.CommentsHeader
    }

    override fun areContentsTheSame(
        oldItem: PostCommentsState,
        newItem: PostCommentsState
    ): Boolean {
        return oldItem == newItem
    }

    /**
     * PostAdapter's payload overload of onBindViewHolder reads this payload to do a partial
     * rebind.
     */
    override fun getChangePayload(
        oldItem: PostCommentsState,
        newItem: PostCommentsState
    ): Any = newItem
}
