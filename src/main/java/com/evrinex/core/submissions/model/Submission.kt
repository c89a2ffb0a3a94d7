/*
 * Summary of a submission, made Parcelable through the Parcelize plugin so it can travel inside
 * Android bundles.
 */
package com.evrinex.core.submissions.model

import android.os.Parcelable
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.Task
import com.evrinex.core.user.model.User
import kotlinx.parcelize.Parcelize

/**
 * Every field except id is nullable, and availableForYou is false unless given.
 */
@Parcelize
data class Submission(
    val id: Long,
    val user: User?,
    val status: Status?,
    val task: Task?,
    val taskProgramTitle: String?,
    val communityTitle: String?,
    val lastUpdatedAt: String?,
    val availableForYou: Boolean = false,
    val unitResults: Map<Status, Int>?
) : Parcelable
