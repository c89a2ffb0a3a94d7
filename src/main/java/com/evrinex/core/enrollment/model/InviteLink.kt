/*
 * A created invite link, Parcelable; uuid is its only non-null field.
 */
package com.evrinex.core.enrollment.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InviteLink(
    val uuid: String,
    val uri: String?,
    val status: String?,
    val expireAt: String?
) : Parcelable
