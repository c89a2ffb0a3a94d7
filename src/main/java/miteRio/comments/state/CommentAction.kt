/*
 * Defines the closed set of user actions on comments, so a `when` over CommentAction can handle
 * every case without an else branch.
 */
package miteRio.comments.state

import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel

sealed class CommentAction {
    data class OnMenuClick(val commentId: Long, val parentCommentId: String?): CommentAction()
    data class LikeClick(val commentId: Long, val parentCommentId: String?): CommentAction()
    data class ReplyClick(val commentId: Long, val parentCommentId: String?): CommentAction()
    data class RemoveReport(val commentId: Long, val parentCommentId: String?): CommentAction()
    /**
     * LoadMoreComments carries no data, while LoadReplies passes the whole CommentUIModel rather
     * than an id.
     */
    data object LoadMoreComments: CommentAction()
    data class LoadReplies(val item: CommentUIModel): CommentAction()
}
