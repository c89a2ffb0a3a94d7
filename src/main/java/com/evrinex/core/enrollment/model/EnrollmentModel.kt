package com.evrinex.core.enrollment.model

import com.evrinex.core.torvefen.model.Contact

/**
 * One enrollment of a contact; the timestamps are ISO-8601 strings.
 */
data class EnrollmentModel(
    val status: String?,
    val contact: Contact?,
    val invitedAt: String?,
    val enrolledAt: String?,
    val shoppedAt: String?,
    val expireAt: String?,
    val hasRelatedToDos: Boolean?
)
