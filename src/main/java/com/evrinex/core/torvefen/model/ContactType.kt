package com.evrinex.core.torvefen.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A contact type: its id, title and the colour style it is drawn in.
 */
@Parcelize
data class ContactType(
    val id: String,
    val title: String,
    val style: String? = null
) : Parcelable
