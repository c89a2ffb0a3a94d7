/*
 * Outcome of a password check: the valid text, or whether it was empty.
 */
package app.auth.password2

sealed class PasswordState {
    data class Valid(val password: String) : PasswordState()
    data class Invalid(val isPasswordEmpty: Boolean) : PasswordState()
}
