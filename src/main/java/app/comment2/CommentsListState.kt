/*
 * The comment items to show, plus the total number of comments.
 */
package app.comment2

data class CommentsListState(val comments: List<CommentItem>, val totalCommentsCount: Int)
