/*
 * A community group with its sort position; isChecked is mutable selection state.
 */
package com.evrinex.core.community.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityGroup(
    val id: Long,
    val title: String,
    val sortOrder: Int,
    var isChecked: Boolean = false
) : Parcelable
