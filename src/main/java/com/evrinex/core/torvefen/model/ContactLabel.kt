/*
 * A label's id and title, Parcelable so it fits in a Bundle.
 */
package com.evrinex.core.torvefen.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactLabel(
    val id: String,
    val title: String
) : Parcelable
