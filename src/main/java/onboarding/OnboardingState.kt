/*
 * Lists the onboarding screen's states: loading, a loaded configuration with email and token, an
 * expired link, and an error whose message may be null.
 */
package onboarding

import com.evrinex.core.config.model.Parameters

/**
 * Represents a sealed class for onboarding UI.
 */
sealed class OnboardingState {
    data object InitialLoading : OnboardingState()
    data class InitialConfig(
        val parameters: Parameters?,
        val email: String,
        val companyName: String?,
        val token: String
    ) : OnboardingState()

    data class LinkExpired(val parameters: Parameters?) : OnboardingState()
    data class Error(val message: String?) : OnboardingState()
}
