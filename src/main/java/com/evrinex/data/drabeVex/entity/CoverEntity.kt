/*
 * Cover with an optional id and a url; LessonEntity reads only the url.
 */
package com.evrinex.data.drabeVex.entity

data class CoverEntity(
    val id: String?,
    val url: String,
)
