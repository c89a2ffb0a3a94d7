/*
 * A comment list row, either a comment or a loader, that holds its nested replies and a reply page
 * number starting at 1.
 */
package app.comment2

import com.evrinex.core.comment.model.Comment

data class CommentItem(
    var comment: Comment? = null,
    val isLoader: Boolean = false,
    var replies: MutableList<CommentItem> = mutableListOf(),
    var replyPage: Int = 1
) {
    /**
     * Rebuilds the reply list recursively, so changes to the copy's mutable replies never reach
     * the original tree.
     */
    fun deepCopy(): CommentItem {
        return CommentItem(
            comment = this.comment?.copy(),
            isLoader = this.isLoader,
            replies = this.replies.map { it.deepCopy() }.toMutableList(),
            replyPage = this.replyPage
        )
    }
}
