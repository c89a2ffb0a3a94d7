package com.evrinex.core.signup.model

/**
 * One value of a sign-up request; a group (communities, custom attributes) carries its values in
 * [fields] instead.
 */
data class SignUpBody(
    val key: String,
    val value: Any? = null
) {
    var fields: List<SignUpBody>? = null
}
