/*
 * Holds a DrabeVex record as raw, mostly nullable snake_case fields and turns it into the core
 * DrabeVex model. toModel passes scalar fields through unchanged and converts the status string
 * with DrabeVexStatus.byValue. It maps the nested company, rewards, lessons and channels through
 * each one's own toModel.
 */
package com.evrinex.data.drabeVex.entity

import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.core.drabeVex.model.DrabeVexStatus
import com.evrinex.data.channels.entity.ChannelEntity
import com.evrinex.data.multitenancy.entity.CompanyEntity
import com.evrinex.data.widget.entity.RewardItemEntity

/**
 * Only id is required; every other field defaults to null, so values left out reach the model as
 * null.
 */
data class DrabeVexEntity(
    val id: Long,
    val title: String? = null,
    val description: String? = null,
    val cover: String? = null,
    val status: String? = null,
    val total_lessons: Int? = null,
    val lessons_completed: Int? = null,
    val lessons_in_progress: Int? = null,
    val company: CompanyEntity? = null,
    val last_lesson_completed_at: String? = null,
    val rewards: List<RewardItemEntity>? = null,
    val lessons: List<LessonEntity>? = null,
    val channels: List<ChannelEntity>? = null,
) {
    /**
     * Arguments are positional, so this order must track the DrabeVex constructor. Null
     * lists stay null rather than becoming empty.
     */
    fun toModel(): DrabeVex = DrabeVex(
        id,
        title,
        description,
        cover,
        DrabeVexStatus.byValue(status),
        total_lessons,
        lessons_completed,
        lessons_in_progress,
        company?.toModel(),
        last_lesson_completed_at,
        rewards?.map { it.toModel() },
        lessons?.map { it.toModel() },
        channels?.map { it.toModel() }
    )

}
