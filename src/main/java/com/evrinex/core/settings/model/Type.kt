package com.evrinex.core.settings.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The channel a notification transport delivers through; screens are opened with one.
 */
@Parcelize
enum class Type : Parcelable {
    TRANSPORT_EMAIL,
    TRANSPORT_PUSH,
    TRANSPORT_NCENTER_PUSH,
    UNKNOWN
}
