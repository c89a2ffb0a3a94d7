package com.evrinex.data.discussions.entity

import com.evrinex.data.firebase.entity.CommonFirebaseResponse

/**
 * Payload of a new-discussion push: the discussion (a post) to open.
 */
data class FirebaseDiscussion(
    val post: FirebaseDiscussionPost? = null
) : CommonFirebaseResponse()

data class FirebaseDiscussionPost(
    val id: Long? = null,
    val title: String? = null
)
