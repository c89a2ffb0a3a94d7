/*
 * Wraps a list of unit result entities into a single submission body.
 */
package com.evrinex.data.drabeVex.entity

data class SubmitLessonRequestEntity(
    val unit_results: List<SubmitLessonRequestBodyEntity>
)
