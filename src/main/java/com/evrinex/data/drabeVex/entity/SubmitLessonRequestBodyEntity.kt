/*
 * Holds one unit config id with its string-keyed result data, whose values may be null.
 */
package com.evrinex.data.drabeVex.entity

data class SubmitLessonRequestBodyEntity(
    val unit_config: Long,
    val data: Map<String, Any?>
)
