/*
 * Sealed set of user actions on comments. Like, delete and flag carry a mutable optional parent
 * comment id, while reply and reply loading identify comments by commentHydraId.
 */
package app.comment2

sealed class CommentAction {
    data class LikeClick(val commentId: Long, var parentCommentId: Long? = null): CommentAction()
    data class ReplyClick(val commentHydraId: String): CommentAction()
    data class LoadReplies(val commentHydraId: String): CommentAction()
    data class DeleteClick(val commentId: Long, var parentCommentId: Long? = null): CommentAction()
    data class FlagClick(val commentId: Long, var parentCommentId: Long? = null): CommentAction()
    object Dismiss: CommentAction()
}
