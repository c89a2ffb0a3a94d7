package com.evrinex.core.review.model

import android.os.Parcelable
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.Workflow
import com.evrinex.core.user.model.User
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * A submitted report waiting for review: the unit it answers and who sent it.
 */
@Parcelize
data class ReportReview(
    val id: Long,
    val hydraId: String,
    val taskUnit: TaskUnit?,
    val user: User?,
    val status: Status,
    val createdAt: String?,
    val userTask: UserTask = UserTask(),
    val data: Map<String, @RawValue Any?> = emptyMap(),
    val points: Int = 0,
    val isEditable: Boolean = false,
    val workflowTransitions: List<Workflow> = emptyList(),
    val updatedAt: String? = null
) : Parcelable
