/*
 * Maps one invited contact's enrollment to EnrollmentModel, and turns the list's BravoZaOrder into
 * the query map sent with list requests.
 */
package com.evrinex.data.enrollment.entity

import com.evrinex.core.enrollment.model.BravoZaOrder
import com.evrinex.core.enrollment.model.EnrollmentModel
import com.evrinex.data.torvefen.entity.ContactEntity

/**
 * One invited contact and where their enrollment stands.
 */
data class EnrollmentEntity(
    val status: String? = null,
    val contact: ContactEntity? = null,
    val invited_at: String? = null,
    val enrolled_at: String? = null,
    val shopped_at: String? = null,
    val expire_at: String? = null,
    val has_related_todos: Boolean? = null
) {
    /**
     * Dates pass through as the raw strings from the payload without parsing, and hasRelatedToDos
     * stays nullable. The contact is mapped through ContactEntity's toContactModel.
     */
    fun toModel() = EnrollmentModel(
        status = status,
        contact = contact?.toContactModel(),
        invitedAt = invited_at,
        enrolledAt = enrolled_at,
        shoppedAt = shopped_at,
        expireAt = expire_at,
        hasRelatedToDos = has_related_todos
    )
}

/**
 * The enrollment list's sort order as query parameters, in the order[field]=direction form the
 * other lists use.
 */
fun BravoZaOrder.toSortQueryMap(): HashMap<String, String> = when (this) {
    // Each order yields a single order[field]=direction pair. This case puts the newest
    // invitations first.
    BravoZaOrder.DATE_INVITED -> hashMapOf("order[invited_at]" to "desc")
    // Ascending expire_at lists the invitations that expire soonest first.
    BravoZaOrder.EXPIRATION_DATE -> hashMapOf("order[expire_at]" to "asc")
    // The when has no else branch, so a new BravoZaOrder value won't compile until it gets a
    // mapping here.
    BravoZaOrder.PENDING_FIRST -> hashMapOf("order[status]" to "asc")
    BravoZaOrder.SHOPPED_FIRST -> hashMapOf("order[shopped_at]" to "desc")
}
