/*
 * Carries a unit config id together with a map of arbitrary field values.
 */
package com.evrinex.core.task.model.config

data class SubmitUnitRequestBody(
    val unitConfigId: Long,
    val data: Map<String, Any?>
)
