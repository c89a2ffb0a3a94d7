/*
 * Request body for creating an enrollment invite link; every field is nullable, so callers may
 * leave any of them out.
 */
package com.evrinex.core.enrollment.model

data class CreateInviteLinkBody(
    val region: String?,
    val firstName: String?,
    val lastName: String?,
    val emailAddress: String?,
    val mobilePhone: String?,
    val customerType: String?,
    val participationLevel: Int?,
    val contactId: Long?,
    val relatedUserId: Long?
)
