/*
 * The states a sign-up screen can show: in progress, an expired link, success with the User, form
 * checks, or an error.
 */
package app.signup.state

import com.evrinex.core.user.model.User

sealed class SignUpState {
    data object SigningUp : SignUpState()
    data object LinkExpired : SignUpState()
    data class SignUpSuccess(val user: User) : SignUpState()
    data class FormValidation(val hasFirstName: Boolean, val hasLastName: Boolean, val consentChecked: Boolean) : SignUpState()
    data class Error(val message: String?) : SignUpState()
}
