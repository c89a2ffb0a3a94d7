/*
 * Lists the launch outcomes: still loading, configuration loaded, failure, sign-in result, or an
 * expired link that may still carry parameters.
 */
package app.flow

import com.evrinex.core.auth.companyauth.model.UserAuthResult
import com.evrinex.core.config.model.Parameters

sealed class LaunchState {
    data object InitialLoading : LaunchState()
    data class InitialConfig(val parameters: Parameters) : LaunchState()
    data class Error(val message: String?) : LaunchState()
    data class SignInResult(val userAuthResult: UserAuthResult) : LaunchState()
    data class LinkExpired(val parameters: Parameters?) : LaunchState()
}
