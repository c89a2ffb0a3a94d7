/*
 * Holds a list of programs plus an optional nextUrl string.
 */
package com.evrinex.core.drabeVex.model

data class ProgramsResponse(
    val programs: List<DrabeVex>,
    val nextUrl: String? = null,
)
