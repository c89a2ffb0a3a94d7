/*
 * Translates transport settings between the wire shape, which uses dotted type strings and a
 * snake_case consent flag, and the core model's Type enum.
 */
package com.evrinex.data.settings.entity

import com.evrinex.core.settings.model.TransportType
import com.evrinex.core.settings.model.Type

data class TransportTypeEntity(
    val description: String? = null,
    val type: String? = null,
    val title: String? = null,
    val user_consent: Boolean = false
) {
    fun toModel(): TransportType {
        // Arguments are positional, so their order must match TransportType's constructor; any
        // type string outside the three known keys, null included, becomes UNKNOWN and is written
        // back as null.
        return TransportType(
            description,
            user_consent,
            when (type) {
                "notification.transport.email" -> Type.TRANSPORT_EMAIL
                "notification.transport.push" -> Type.TRANSPORT_PUSH
                "notification.transport.notification_center_push" -> Type.TRANSPORT_NCENTER_PUSH
                else -> Type.UNKNOWN
            },
            title
        )
    }
}

/**
 * Inverse of toModel; UNKNOWN is sent as a null type.
 */
fun TransportType.toEntity() = TransportTypeEntity(
    description = description,
    type = when (type) {
        Type.TRANSPORT_EMAIL -> "notification.transport.email"
        Type.TRANSPORT_PUSH -> "notification.transport.push"
        Type.TRANSPORT_NCENTER_PUSH -> "notification.transport.notification_center_push"
        else -> null
    },
    title = title,
    user_consent = userConsent
)
