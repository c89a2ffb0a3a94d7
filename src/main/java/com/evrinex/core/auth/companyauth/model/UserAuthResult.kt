/*
 * Outcomes of user authentication; only Error carries data, a message that may be null.
 */
package com.evrinex.core.auth.companyauth.model

sealed class UserAuthResult {
    data object Success : UserAuthResult()

    data object NeedActivation : UserAuthResult()

    data object NeedAcceptRules : UserAuthResult()

    data class Error(
        val message: String?,
    ) : UserAuthResult()
}
