/*
 * A prize's image url, comment and description; prizeCode defaults to null.
 */
package com.evrinex.core.widget.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Prize(
    val prizeImageUrl: String?,
    val prizeComment: String?,
    val prizeDesc: String?,
    val prizeCode: String? = null
) : Parcelable
