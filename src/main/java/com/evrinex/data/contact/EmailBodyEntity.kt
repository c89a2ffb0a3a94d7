package com.evrinex.data.contact

import com.evrinex.core.contact.EmailBody

/**
 * A contact-us email: the message, the recipient (the widget's contact) and uploaded attachments.
 */
data class EmailBodyEntity(
    val message: String,
    val recipient: Long,
    val files: List<String>
)

fun EmailBody.toEntity() = EmailBodyEntity(
    message = message,
    recipient = recipient,
    files = fileUuids
)
