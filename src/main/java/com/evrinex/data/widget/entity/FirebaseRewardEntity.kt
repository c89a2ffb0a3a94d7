/*
 * Pairs an optional id with a reward notification, extending CommonFirebaseResponse.
 */
package com.evrinex.data.widget.entity

import com.evrinex.data.firebase.entity.CommonFirebaseResponse

data class FirebaseRewardEntity(
    val id: String? = null,
    val reward: RewardNotificationEntity
) : CommonFirebaseResponse()
