package com.evrinex.core.discussions.model

import android.os.Parcelable
import com.evrinex.core.community.model.Community
import com.evrinex.core.user.model.User
import kotlinx.parcelize.Parcelize

@Parcelize
data class Discussion(
    val id: Long = -1,
    val hydraId: String? = null,
    val title: String? = null,
    val content: String? = null,
    val author: User? = null,
    val createdAt: String? = null,
    val communities: List<Community> = emptyList(),
    val likesCount: Int = 0,
    val isLiked: Boolean = false,
    val commentsCount: Int = 0,
    val isFlagged: Boolean = false,
    val flagsCount: Int = 0,
    val markedAsRead: Boolean = false,
    val isHeaderEnabled: Boolean = false
) : Parcelable
