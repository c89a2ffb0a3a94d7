/*
 * Request body for password recovery; both fields are mutable and may be null.
 */
package com.evrinex.core.security.model

data class RecoverPasswordBody(
    var email: String? = null,
    var message: String? = null
)
