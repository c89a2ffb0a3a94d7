/*
 * Parcelable id and title pair, both nullable and defaulting to null.
 */
package com.evrinex.core.oppmantodo.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ActionTheme(val id: String? = null, val title: String? = null) :
    Parcelable
