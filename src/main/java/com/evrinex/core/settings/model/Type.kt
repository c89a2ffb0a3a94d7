package com.evrinex.core.settings.model

/**
 * The channel a notification transport delivers through.
 */
enum class Type {
    TRANSPORT_EMAIL,
    TRANSPORT_PUSH,
    TRANSPORT_NCENTER_PUSH,
    UNKNOWN
}
