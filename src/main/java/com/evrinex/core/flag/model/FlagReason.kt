/*
 * One reason a user may pick when flagging content; Parcelable, with every field nullable.
 */
package com.evrinex.core.flag.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FlagReason(
    val hydraId: String?,
    val id: Long?,
    val title: String?
) : Parcelable
