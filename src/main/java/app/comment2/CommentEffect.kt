package app.comment2

import com.evrinex.core.comment.model.Comment

sealed class CommentEffect {
    /**
     * Carries the target comment with the reasons, so the dialog needs no lookup.
     */
    data class ShowReasonsDialog(val reasons: List<String>, val comment: Comment): CommentEffect()
    data class ScrollToPosition(val position: Int): CommentEffect()
}
