/*
 * Wraps exactly one non-null invitation entity as the token response.
 */
package com.evrinex.data.signup.company.model

data class SignUpTokenResponseEntity(
    val invitation: SignUpInvitationEntity
)
