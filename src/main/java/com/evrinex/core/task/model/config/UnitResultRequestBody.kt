package com.evrinex.core.task.model.config

/**
 * A unit result to send: the user task and unit (hydra ids) and the answers by data key.
 */
data class UnitResultRequestBody(
    val userTask: String,
    val unitConfig: String,
    val data: Map<String, Any>
)
