package com.evrinex.core.leaderboards.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A user or a community placed on a leaderboard.
 */
@Parcelize
data class Participant(
    val id: Long,
    val title: String? = null,
    val fullName: String? = null,
    val avatar: String? = null,
    var customWidgetValue: String? = null
) : Parcelable
