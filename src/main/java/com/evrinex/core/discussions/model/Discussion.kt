/*
 * Holds one discussion post and its counters; each property has a default, so Discussion() yields
 * id -1 and empty fields.
 */
package com.evrinex.core.discussions.model

import android.os.Parcelable
import com.evrinex.core.community.model.Community
import com.evrinex.core.user.model.User
import kotlinx.parcelize.Parcelize

/**
 * Like, flag and read state are var, so a shown instance can be updated in place without copy().
 */
@Parcelize
data class Discussion(
    val id: Long = -1,
    val hydraId: String? = null,
    val title: String? = null,
    val content: String? = null,
    val author: User? = null,
    val createdAt: String? = null,
    val communities: List<Community> = emptyList(),
    var likesCount: Int = 0,
    var isLiked: Boolean = false,
    val commentsCount: Int = 0,
    var isFlagged: Boolean = false,
    var flagsCount: Int = 0,
    var markedAsRead: Boolean = false,
    val isHeaderEnabled: Boolean = false
) : Parcelable
