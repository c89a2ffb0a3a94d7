/*
 * A notification type's key together with its shown title.
 */
package com.evrinex.core.settings.model

data class NotificationType(
    val type: String?,
    val title: String?
)
