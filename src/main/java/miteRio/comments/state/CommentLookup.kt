/*
 * Pairs a comment's model with its index and an optional thread index.
 */
package miteRio.comments.state

import com.evrinex.evrinex.miteRio.details.comments.model.CommentUIModel

data class CommentLookup(
    val uiModel: CommentUIModel, val commentIndex: Int, val threadIndex: Int?
) {
    /**
     * Computed once; null threadIndex means top level.
     */
    val isTopLevel: Boolean = threadIndex == null
}
