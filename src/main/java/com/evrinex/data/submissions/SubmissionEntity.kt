/*
 * Holds one submission as the service sends it, with snake_case field names, and converts it to
 * the Submission model.
 */
package com.evrinex.data.submissions

import com.evrinex.core.submissions.model.Submission
import com.evrinex.core.task.model.Status
import com.evrinex.data.task.entity.TaskEntity
import com.evrinex.data.user.entity.UserEntity

data class SubmissionEntity(
    val id: Long,
    val user: UserEntity?,
    val status: String?,
    val task: TaskEntity?,
    val task_program_title: String?,
    val community_title: String?,
    val last_updated_date: String?,
    val available_for_you: Boolean = false,
    val unit_results: HashMap<String, Int>?,
) {

    fun toModel(): Submission {
        return Submission(
            id = id,
            user = user?.toModel(),
            status = Status.fromKey(status),
            task = task?.toModel(),
            taskProgramTitle = task_program_title,
            communityTitle = community_title,
            lastUpdatedAt = last_updated_date,
            availableForYou = available_for_you,
            unitResults = unit_results?.entries?.associate { it.key.let(Status::fromKey) to it.value }
        )
    }
}
