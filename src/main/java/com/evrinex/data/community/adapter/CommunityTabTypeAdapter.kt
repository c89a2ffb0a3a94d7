/*
 * Gson reads each community tab as the CommunityTabEntity subtype that its "type" string names.
 * The three constants below are the exact tag values the factory matches against.
 */
package com.evrinex.data.community.adapter

import com.google.gson.TypeAdapterFactory
import com.evrinex.data.community.entity.CommunityTabEntity
import com.evrinex.data.util.RuntimeTypeAdapterFactory

/**
 * Picks the CommunityTabEntity subtype from each tab's "type".
 */
fun createCommunityTabTypeAdapter(): TypeAdapterFactory = RuntimeTypeAdapterFactory
    .of(CommunityTabEntity::class.java, "type")
    .registerSubtype(CommunityTabEntity.CommunityWidgetsTabEntity::class.java, COMMUNITY_TAB_WIDGETS)
    .registerSubtype(CommunityTabEntity.CommunityTasksTabEntity::class.java, COMMUNITY_TAB_TASKS)
    .registerSubtype(CommunityTabEntity.CommunityLeaderboardsTabEntity::class.java, COMMUNITY_TAB_LEADERBOARDS)

/**
 * Tab "type" values are compared as exact strings, so changing one of these constants changes
 * which JSON tabs map to that subtype.
 */
const val COMMUNITY_TAB_WIDGETS = "widgets"
const val COMMUNITY_TAB_TASKS = "tasks"
const val COMMUNITY_TAB_LEADERBOARDS = "leaderboards"
