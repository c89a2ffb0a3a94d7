/*
 * Holds a parsed API error body (Hydra title and description, field violations, error and
 * error_description) and converts it into the core ErrorResponse model.
 */
package com.evrinex.data.common.entity.error.refactor

import com.google.gson.annotations.SerializedName
import com.evrinex.core.common.model.error.ErrorResponse

data class ErrorResponseEntity(
    @SerializedName("hydra:title")
    val title: String? = null,
    @SerializedName("hydra:description")
    val description: String? = null,
    val violations: List<ViolationEntity>? = null,
    val error: String? = null,
    val error_description: String? = null
) {
    /**
     * Copies each field across; violations are converted one by one, and a null list stays null.
     */
    fun toModel(): ErrorResponse =
        ErrorResponse(
            title = title,
            description = description,
            violations = violations?.map { it.toModel() },
            error = error,
            error_description = error_description
        )
}
