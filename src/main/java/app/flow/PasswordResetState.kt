/*
 * Password reset states: empty-password validation, update in progress, success with the resulting
 * user, expired link, or failure with an optional message.
 */
package app.flow

import com.evrinex.core.user.model.User

sealed class PasswordResetState {

    data class ValidationError(val isPasswordEmpty: Boolean) : PasswordResetState()
    data object UpdatingPassword : PasswordResetState()
    data class PasswordUpdated(val user: User) : PasswordResetState()
    data object LinkExpired : PasswordResetState()
    data class Error(val message: String?) : PasswordResetState()

}
