/*
 * Builds the JSON body for a new invitation link: snake_case fields that Gson writes under the
 * same key names, filled one-to-one from the core CreateInviteLinkBody.
 */
package com.evrinex.data.enrollment.entity

import com.evrinex.core.enrollment.model.CreateInviteLinkBody

/**
 * Body of a new enrollment invitation link for a contact or a user.
 */
data class CreateInviteLinkEntity(
    val region: String?,
    val first_name: String?,
    val last_name: String?,
    val email_address: String?,
    val mobile_phone: String?,
    val customer_type: String?,
    val participation_level: Int?,
    val contact_id: Long?,
    val related_user_id: Long?
)

/**
 * Copies each value as is, so a null on the model stays null here and no defaults are added.
 */
fun CreateInviteLinkBody.toEntity() = CreateInviteLinkEntity(
    region = region,
    first_name = firstName,
    last_name = lastName,
    email_address = emailAddress,
    mobile_phone = mobilePhone,
    customer_type = customerType,
    participation_level = participationLevel,
    contact_id = contactId,
    related_user_id = relatedUserId
)
