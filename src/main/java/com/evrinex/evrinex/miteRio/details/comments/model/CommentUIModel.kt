/*
 * One comment row's display state, holding the comment, its loaded replies and per-row flags; the
 * derived fields are computed once when the instance is built.
 */
package com.evrinex.evrinex.miteRio.details.comments.model

import android.os.Parcelable
import com.evrinex.core.comment.model.Comment
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentUIModel(
    val comment: Comment? = null,
    val replies: MutableList<CommentUIModel> = mutableListOf(),
    val isReply: Boolean = false,
    val isLastItem: Boolean = false,
    val isLoader: Boolean = false,
    val isFreshReport: Boolean = false,
    val isInReplyMode: Boolean = false,
    val loadingReplies: Boolean = false,
    val likesVisible: Boolean = false,
    val likesEnabled: Boolean = false,
    val reportsEnabled: Boolean = false,
    val commentsReadOnly: Boolean = false,
    val couldBeDeleted: Boolean = false
) : Parcelable {

    // Children of the comment not yet loaded into replies
    val childCount: Int = (comment?.childrenCount ?: 0) - replies.size

    /**
     * A null comment, such as a loader row, counts as not flagged.
     */
    val isFlagged: Boolean = comment?.isFlagged ?: false

    val isDeleted: Boolean = comment?.isDeleted ?: false

    /**
     * Computed at construction, so later changes to the mutable replies list update neither this
     * nor childCount.
     */
    val hasNotDeletedReplies: Boolean = replies.any { !it.isDeleted }
}
