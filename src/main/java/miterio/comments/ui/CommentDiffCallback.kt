/*
 * Matches comment rows by comment id and treats their contents as unchanged only when the whole
 * models are equal.
 */
package miterio.comments.ui

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel

class CommentDiffCallback : DiffUtil.ItemCallback<CommentUIModel>() {

    /**
     * Two rows whose comment is null count as the same item, since null equals null.
     */
    override fun areItemsTheSame(
        oldItem: CommentUIModel,
        newItem: CommentUIModel
    ): Boolean = oldItem.comment?.id ==
            newItem.comment?.id

    override fun areContentsTheSame(
        oldItem: CommentUIModel,
        newItem: CommentUIModel
    ): Boolean = oldItem == newItem

    override fun getChangePayload(
        oldItem: CommentUIModel,
        newItem: CommentUIModel
    ): Any = newItem
}
