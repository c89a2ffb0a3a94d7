/*
 * Parsed body of a failed HTTP call; errorDescription exposes the snake_case error_description
 * field under a camelCase name.
 */
package com.evrinex.core.common.model.error

data class ErrorResponse(
    val title: String? = null,
    val description: String? = null,
    val violations: List<Violation>? = null,
    val error: String? = null,
    val error_description: String? = null
) {
    val errorDescription: String?
        get() = error_description
}
