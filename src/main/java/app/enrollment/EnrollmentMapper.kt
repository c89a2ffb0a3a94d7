/*
 * Converts a core enrollment model into the display model for the enrollment list. The status
 * label becomes an enum and the contact is mapped. Each of the four API timestamps is parsed with
 * one fixed pattern and re-formatted with the caller's dateFormat. A missing to-do flag reads as
 * false.
 */
package app.enrollment

import app.contacts.mapping.toContactUIModel
import app.ext.formatDate
import app.ext.parseDate
import com.evrinex.core.enrollment.model.EnrollmentModel

fun EnrollmentModel.toUiModel(dateFormat: String): EnrollmentUiModel {
    // Unknown or missing status falls back to STARTED
    val uiStatus = EnrollmentStatus.fromLabel(this.status) ?: EnrollmentStatus.STARTED

    val uiContact = this.contact?.toContactUIModel()

    // A null timestamp stops the chain, so the matching date string stays null.
    val invitedDate =
        this.invitedAt
            ?.parseDate(format = "yyyy-MM-dd'T'HH:mm:ssZ")
            ?.formatDate(dateFormat)
    val enrolledDate =
        this.enrolledAt
            ?.parseDate(format = "yyyy-MM-dd'T'HH:mm:ssZ")
            ?.formatDate(dateFormat)
    val shoppedDate =
        this.shoppedAt
            ?.parseDate(format = "yyyy-MM-dd'T'HH:mm:ssZ")
            ?.formatDate(dateFormat)
    val expireDate =
        this.expireAt
            ?.parseDate(format = "yyyy-MM-dd'T'HH:mm:ssZ")
            ?.formatDate(dateFormat)

    val hasActions = this.hasRelatedToDos ?: false

    return EnrollmentUiModel(
        status = uiStatus,
        contact = uiContact,
        invitedOn = invitedDate,
        enrolledOn = enrolledDate,
        shoppedOn = shoppedDate,
        expireAt = expireDate,
        hasActions = hasActions
    )
}
