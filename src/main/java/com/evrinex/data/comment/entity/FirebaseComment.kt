/*
 * Holds a Firebase comment payload. postId is null whenever post is absent.
 */
package com.evrinex.data.comment.entity

import com.evrinex.data.firebase.entity.CommonFirebaseResponse

data class FirebaseComment(
    val comment: FirebaseCommentData? = null,
    val post: FirebasePostData? = null,
) : CommonFirebaseResponse() {
    val postId: Long?
        get() = post?.post_id

    /**
     * Returns false when post or its post_type is null.
     */
    fun isChannelType() = post?.post_type == "channel"
}
