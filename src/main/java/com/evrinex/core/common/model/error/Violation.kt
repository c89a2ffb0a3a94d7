/*
 * One field-level validation failure: the property path, its message and its code.
 */
package com.evrinex.core.common.model.error

data class Violation(
    val propertyPath: String? = null,
    val message: String? = null,
    val code: String? = null
)
