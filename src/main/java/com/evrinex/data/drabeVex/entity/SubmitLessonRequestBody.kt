/*
 * Maps the core SubmitUnitRequestBody to its entity, carrying over the config id and data
 * unchanged.
 */
package com.evrinex.data.drabeVex.entity

import com.evrinex.core.task.model.config.SubmitUnitRequestBody

fun SubmitUnitRequestBody.toEntity() = SubmitLessonRequestBodyEntity(
    unit_config = unitConfigId,
    data = data
)
