package com.evrinex.data.review.entity

import com.google.gson.annotations.SerializedName
import com.evrinex.core.review.model.ReportReview
import com.evrinex.core.task.model.Status
import com.evrinex.data.task.entity.TaskUnitEntity
import com.evrinex.data.user.entity.UserEntity

/**
 * A unit result waiting for review: the unit it answers, who sent it and its status.
 */
data class ReportReviewEntity(
    @SerializedName("@id")
    val hydraId: String? = null,
    val id: Long? = null,
    val unit_config: TaskUnitEntity? = null,
    val user: UserEntity? = null,
    val status: String? = null,
    val created_at: String? = null
) {
    fun toModel() = ReportReview(
        id = id ?: -1,
        hydraId = hydraId.orEmpty(),
        taskUnit = unit_config?.toModel(),
        user = user?.toModel(),
        status = Status.fromKey(status),
        createdAt = created_at
    )
}
