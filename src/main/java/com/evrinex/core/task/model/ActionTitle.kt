package com.evrinex.core.task.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The text a task shows on the button of one action ("start", "complete", ...), by action key.
 */
@Parcelize
data class ActionTitle(
    val key: String,
    val value: String
) : Parcelable
