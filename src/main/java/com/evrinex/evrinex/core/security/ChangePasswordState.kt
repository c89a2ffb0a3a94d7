/*
 * Lists the outcomes the change-password screen can render. The view model sets one value per
 * attempt, and handleState gives each its own branch; a null Error message is ignored there.
 */
package com.evrinex.evrinex.core.security

import com.evrinex.core.security.model.RecoverPasswordBody
import app.dialog.PasswordValidationError

sealed class ChangePasswordState {

    data class ValidationError(
        val error: PasswordValidationError
    ) : ChangePasswordState()

    object Success : ChangePasswordState()

    data class Error(val message: String?) : ChangePasswordState()

    data class PasswordRecovered(val body: RecoverPasswordBody) : ChangePasswordState()
}
