package com.evrinex.core.feed.interactor

/**
 * The feed screen's interactors in one place.
 */
class FeedInteractors(
    val getFeedItems: GetFeedItems,
    val getOwnFeed: GetOwnFeed,
    val getFeedFilterItems: GetFeedFilterItems
)
