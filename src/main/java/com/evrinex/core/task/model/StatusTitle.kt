package com.evrinex.core.task.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The text a task shows for one status, by the status key.
 */
@Parcelize
data class StatusTitle(
    val key: String,
    val value: String
) : Parcelable
