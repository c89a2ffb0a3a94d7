/*
 * Models one comment as a Parcelable value that Android components can pass between them, with
 * optional links to a task, discussion, author and thread parent.
 */
package com.evrinex.core.comment.model

import android.os.Parcelable
import com.evrinex.core.discussions.model.Discussion
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.task.model.Task
import kotlinx.parcelize.Parcelize

@Parcelize
data class Comment(
        val hydraId: String,
        val id: Long = 0,
        val threadHydraId: String? = null,
        val parentHydraId: String? = null,
        val task: Task? = null,
        val discussion: Discussion? = null,
        val author: Profile? = null,
        val createdAt: String? = null,
        val content: String? = null,
        var isFlagged: Boolean = false,
        var isLiked: Boolean = false,
        var isDeleted: Boolean = false,
        var childrenCount: Int = 0,
        var flagsCount: Int = 0,
        var likesCount: Int = 0,
        var isExpanded: Boolean = false,
        val isUploading: Boolean = false,
        val canBeFlagged: Boolean = false
): Parcelable
