/*
 * Describes one rejected property by path, message and code; toModel copies all three unchanged
 * into the core Violation model.
 */
package com.evrinex.data.common.entity.error.refactor

import com.evrinex.core.common.model.error.Violation

data class ViolationEntity(
    val propertyPath: String? = null,
    val message: String? = null,
    val code: String? = null
) {
    fun toModel(): Violation =
        Violation(
            propertyPath = propertyPath,
            message = message,
            code = code
        )
}
