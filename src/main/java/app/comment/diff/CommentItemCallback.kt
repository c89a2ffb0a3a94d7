package app.comment.diff

import androidx.recyclerview.widget.DiffUtil
import app.comment2.CommentItem

/**
 * Rows are the same comment when their comment ids match (the load-more row has none, so two of
 * them match each other); their contents are the same when nothing in the row differs.
 */
class CommentItemCallback : DiffUtil.ItemCallback<CommentItem>() {
    override fun areItemsTheSame(oldItem: CommentItem, newItem: CommentItem): Boolean =
        oldItem.isLoader == newItem.isLoader && oldItem.comment?.id == newItem.comment?.id

    override fun areContentsTheSame(oldItem: CommentItem, newItem: CommentItem): Boolean =
        oldItem == newItem
}
