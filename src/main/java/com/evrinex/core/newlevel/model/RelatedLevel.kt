package com.evrinex.core.newlevel.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A level a reward belongs to, as listed with the reward.
 */
@Parcelize
data class RelatedLevel(
    val id: Long,
    val title: String?,
    val description: String?,
    val icon: String?,
    val state: LevelState,
    val progress: Int?,
    val dueDate: String?
) : Parcelable {

    /**
     * The level as the level list shows it; a related level carries no rewards of its own.
     */
    fun toLevelItem(): LevelItem = LevelItem(
        id = id,
        title = title,
        description = description,
        icon = icon,
        state = state,
        progress = progress,
        dueDate = dueDate,
        rewardAvailable = false,
        rewardIcon = null
    )
}
