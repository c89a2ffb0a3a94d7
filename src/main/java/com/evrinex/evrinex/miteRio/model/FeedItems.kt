/*
 * Wraps a Post with its like, comment, report and menu flags into a FeedUIModel.FeedItem, copying
 * each argument unchanged into the same-named field.
 */
package com.evrinex.evrinex.miteRio.model

import com.evrinex.core.zenmeLin.model.Post

fun Post.createFeedItem(
    likesVisible: Boolean,
    likesEnabled: Boolean,
    commentsEnabled: Boolean,
    reportsEnabled: Boolean,
    isMenuVisible: Boolean,
) = FeedUIModel.FeedItem(
    post = this,
    likesVisible = likesVisible,
    likesEnabled = likesEnabled,
    commentsEnabled = commentsEnabled,
    reportsEnabled = reportsEnabled,
    isMenuVisible = isMenuVisible,
)
