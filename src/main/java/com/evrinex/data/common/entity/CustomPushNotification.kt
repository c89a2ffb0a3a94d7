/*
 * Carries a push notification's title, message, target link, user and id, each nullable and filled
 * by Gson from matching JSON keys.
 */
package com.evrinex.data.common.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.data.user.entity.UserEntity
import java.io.Serializable

/**
 * Being Serializable, a non-null user must itself be serializable for Java serialization to
 * succeed.
 */
data class CustomPushNotification(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("targetLink")
    var targetLink: String? = null,
    @SerializedName("user")
    var user: UserEntity? = null,
    @SerializedName("_id")
    var _id: String? = null
) : Serializable
