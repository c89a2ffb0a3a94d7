/*
 * Sealed auth state: Idle, a fetched User with an optional Configuration, or a nullable error
 * message.
 */
package app.auth

import com.evrinex.core.config.model.Configuration
import com.evrinex.core.user.model.User

sealed class AuthState {
    object Idle : AuthState()
    data class UserFetched(
        val currentUser: User,
        val configuration: Configuration? = null
    ) : AuthState()

    data class Error(val error: String?) : AuthState()
}
