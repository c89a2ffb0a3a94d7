package com.evrinex.evrinex.bundleTorveFen.model

import android.os.Parcelable
import app.contacts.mapping.CommunicationMethodType
import app.contacts.mapping.FileType
import app.contacts.mapping.TimelineEventType
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * One entry of a contact's activity timeline (a note, a sent message or library item, an enrollment
 * step), as the timeline rows and the "did you send it?" dialog show it.
 *
 * [avatarUrl] is the author's (the app user's) avatar, [contactAvatarUrl] the contact's. The creator
 * fields are filled in by the contact screen from the contact it shows.
 */
@Parcelize
data class EventUI(
    val id: String?,
    val type: TimelineEventType?,
    val state: String? = null,
    val message: String? = null,
    val eventName: String? = null,
    val communicationMethod: CommunicationMethodType? = null,
    val fileType: FileType? = null,
    val coverUrl: String? = null,
    val avatarUrl: String? = null,
    val contactAvatarUrl: String? = null,
    val contactFullName: String = "",
    val todoId: String? = null,
    val createdDate: Date? = null,
    val updatedDate: Date? = null,
    val creatorImage: String? = null,
    val creatorFirstName: String? = null,
    val creatorLastName: String? = null,
) : Parcelable {

    /** The contact's name, as the enrollment rows read it. */
    val name: String? get() = contactFullName

    /** When the entry last changed. */
    val date: Date? get() = updatedDate

    /** Enrollment steps are shown as enrollment rows, everything else as activity stories. */
    val isEnrollment: Boolean
        get() = type == TimelineEventType.ENROLLMENT_LINK_SENT || type == TimelineEventType.ENROLLMENT_COMPLETED
}
