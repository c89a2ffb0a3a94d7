/*
 * Holds a lesson's raw fields and maps them to LearningLesson, converting the nested user task
 * through its own toModel.
 */
package com.evrinex.data.drabeVex.entity

import com.evrinex.core.drabeVex.model.LearningLesson
import com.evrinex.data.task.entity.UserTaskEntity

data class LessonEntity(
    val id: Long,
    val title: String? = null,
    val user_task: UserTaskEntity? = null,
    val cover: CoverEntity? = null,
    val scores: Int? = null,
    val default_cover: String? = null
) {
    /**
     * When cover is present its url is used; otherwise default_cover is used, which may itself be
     * null.
     */
    fun toModel(): LearningLesson = LearningLesson(
        id,
        title,
        user_task?.toModel(),
        cover?.url ?: default_cover,
        scores
    )
}
