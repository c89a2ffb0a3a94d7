/*
 * A tab on a community page: a widgets, tasks or leaderboards tab. Each carries a hydra id, the
 * community id as a string, a title and a priority, and only the widgets tab also has a location.
 * Because the class is sealed, a when over tabs is exhaustive without an else branch.
 */
package com.evrinex.core.community.model

sealed class CommunityTab {
    abstract val hydraId: String
    abstract val communityId: String
    abstract val title: String
    abstract val priority: Int

    data class CommunityWidgetsTab(
        override val hydraId: String,
        override val communityId: String,
        override val title: String,
        override val priority: Int,
        val location: String
    ) : CommunityTab()

    data class CommunityTasksTab(
        override val hydraId: String,
        override val communityId: String,
        override val title: String,
        override val priority: Int
    ) : CommunityTab()

    data class CommunityLeaderboardsTab(
        override val hydraId: String,
        override val communityId: String,
        override val title: String,
        override val priority: Int
    ) : CommunityTab()
}
