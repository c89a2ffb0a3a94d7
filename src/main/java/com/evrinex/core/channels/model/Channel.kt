/*
 * Holds one channel's identifier, display text, cover image link, owning company and creation
 * time.
 */
package com.evrinex.core.channels.model

import android.os.Parcelable
import com.evrinex.core.multitenancy.model.Company
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable implementation, so instances can pass through Android
 * Bundles.
 */
@Parcelize
data class Channel(
    val uuid: String,
    val displayName: String?,
    val description: String?,
    val coverUrl: String?,
    val company: Company?,
    val createdAt: String?
) : Parcelable
