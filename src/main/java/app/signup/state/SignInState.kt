package app.signup.state

import com.evrinex.core.auth.companyauth.model.UserAuthResult

/**
 * Signing in right after an invitation sign-up: Loading while the user is authenticated, then
 * AuthResult with what the auth handler decided.
 */
sealed class SignInState {
    data object Loading : SignInState()
    data class AuthResult(val result: UserAuthResult) : SignInState()
}
