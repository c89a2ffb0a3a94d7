/*
 * A parcelable task with its status, status and action titles matched by key, its program and a
 * comment count; id defaults to -1 and the count to 0.
 */
package com.evrinex.core.task.model

import android.os.Parcelable
import com.evrinex.core.program.model.TaskProgram
import kotlinx.parcelize.Parcelize

@Parcelize
data class Task(
    val id: Long = -1,
    val title: String? = null,
    val taskStatus: TaskStatus? = null,
    val statusTitles: List<StatusTitle>? = null,
    val actionTitles: List<ActionTitle>? = null,
    val taskProgram: TaskProgram? = null,
    val commentsCount: Int = 0
) : Parcelable
