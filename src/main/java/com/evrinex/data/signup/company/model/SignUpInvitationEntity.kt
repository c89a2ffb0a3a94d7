/*
 * Holds an invitation's identifiers, email, status and company title, and maps them into a
 * SignUpTokenInfo.
 */
package com.evrinex.data.signup.company.model

import com.evrinex.core.signup.company.model.SignUpTokenInfo

data class SignUpInvitationEntity(
    val uuid: String,
    val email: String,
    val status: String?,
    val company_uuid: String,
    val company_title: String?
) {
    /**
     * Arguments are positional: company uuid and title first, then status, invitation uuid and
     * email.
     */
    fun toModel() = SignUpTokenInfo(
        company_uuid,
        company_title,
        status,
        uuid,
        email
    )
}
