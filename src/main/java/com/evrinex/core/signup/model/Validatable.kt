package com.evrinex.core.signup.model

/**
 * A sign-up item the user fills in, with its validation state.
 */
interface Validatable {
    val id: String
    val isRequired: Boolean
    val name: String
    var value: Any?
    var error: String?
    var errorResId: Int?

    /**
     * The same item with the given state.
     */
    fun replicate(isRequired: Boolean, name: String, value: Any?, error: String?, errorResId: Int?): SignUpItem
}

/**
 * A required item is invalid while it has no value, or only a blank text.
 */
fun Validatable.invalid(): Boolean {
    if (!isRequired) return false
    val current = value
    return current == null || (current is String && current.isBlank())
}
