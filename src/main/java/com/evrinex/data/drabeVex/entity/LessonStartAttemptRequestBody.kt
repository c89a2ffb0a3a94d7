/*
 * Holds one platform string, the only field of this request body.
 */
package com.evrinex.data.drabeVex.entity

data class LessonStartAttemptRequestBody (
    val platform: String
)
