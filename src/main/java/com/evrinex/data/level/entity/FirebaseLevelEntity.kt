/*
 * Parcelable holder for a user, their level and a title, with the id read from the JSON key "_id".
 */
package com.evrinex.data.level.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.evrinex.data.user.entity.UserEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirebaseLevelEntity(
    var user: UserEntity? = null,
    var level: UserLevelEntity? = null,
    var title: String? = null,
    @SerializedName("_id")
    var id: String? = null
) : Parcelable
