/*
 * Effects for the comments screen: a flag-reasons dialog for one comment, or a scroll to a list
 * position.
 */
package app.comment2

import com.evrinex.core.comment.model.Comment
import com.evrinex.core.flag.model.FlagReason

sealed class CommentEffect {
    data class ShowReasonsDialog(val reasons: List<FlagReason>, val comment: Comment): CommentEffect()
    data class ScrollToPosition(val position: Int): CommentEffect()
}
