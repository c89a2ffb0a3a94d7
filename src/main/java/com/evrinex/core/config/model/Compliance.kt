/*
 * Carries compliance settings; privacyPolicyPage may be null.
 */
package com.evrinex.core.config.model

data class Compliance(
    val privacyPolicyPage: String?
)
