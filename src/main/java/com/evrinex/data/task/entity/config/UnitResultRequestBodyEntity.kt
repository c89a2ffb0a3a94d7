package com.evrinex.data.task.entity.config

import com.evrinex.core.task.model.config.UnitResultRequestBody

/**
 * Body of a unit result (draft or submission): the user task and unit config it answers (hydra
 * ids) and the answer data.
 */
data class UnitResultRequestBodyEntity(
    val user_task: String,
    val unit_config: String,
    val data: Map<String, Any>
)

fun UnitResultRequestBody.toEntity() = UnitResultRequestBodyEntity(
    user_task = userTask,
    unit_config = unitConfig,
    data = data
)
