/*
 * Sealed set of comment results: a menu target, a list after sending, a loaded list, or an error.
 */
package miteRio.comments.state

import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel

sealed class CommentEvent {
    data class CommentMenuClicked(val comment: CommentUIModel) : CommentEvent()
    /**
     * commentPosition is nullable, so a sent comment may arrive without a list position.
     */
    data class CommentSent(val comments: List<CommentUIModel>, val commentPosition: Int?) :
        CommentEvent()

    data class CommentsLoaded(val comments: List<CommentUIModel>) : CommentEvent()
    data class Error(val message: String?) : CommentEvent()
}
