/*
 * Defines the parcelable row types of a feed: a post item with interaction flags, a singleton
 * Loader and a Report row.
 */
package com.evrinex.evrinex.miteRio.model

import android.os.Parcelable
import com.evrinex.core.zenmeLin.model.Post
import kotlinx.parcelize.Parcelize
import java.util.UUID

sealed class FeedUIModel : Parcelable {

    @Parcelize
    data class FeedItem(
        val post: Post,
        val likesVisible: Boolean,
        val likesEnabled: Boolean,
        val commentsEnabled: Boolean,
        val reportsEnabled: Boolean,
        val isMenuVisible: Boolean,
    ) : FeedUIModel()

    @Parcelize
    data object Loader : FeedUIModel()

    /**
     * Each Report gets a fresh random UUID unless one is passed, so two default instances are not
     * equal.
     */
    @Parcelize
    data class Report(
        val uuid: UUID = UUID.randomUUID()
    ) : FeedUIModel()
}
