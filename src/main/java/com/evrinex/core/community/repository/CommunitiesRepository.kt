/*
 * Declares the data access contract for communities: listing the user's own, available, featured,
 * another user's and upline-related communities, looking one up by id, reading or changing
 * membership, and loading filters and tabs. Every call returns its value wrapped in
 * ExecutionResult. The functions are not suspending, so a caller is blocked until each returns.
 */
package com.evrinex.core.community.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.community.model.Community
import com.evrinex.core.community.model.CommunityFilter
import com.evrinex.core.community.model.CommunityTab
import com.evrinex.core.community.model.ParticipationStatus

interface CommunitiesRepository {

    /**
     * Takes no page argument, unlike getMyCommunities below.
     */
    fun getAllMyCommunities(): ExecutionResult<List<Community>>

    /**
     * Omitting page passes 0.
     */
    fun getMyCommunities(page: Int = 0): ExecutionResult<List<Community>>

    fun getAvailableCommunities(page: Int): ExecutionResult<List<Community>>

    fun getFeaturedCommunities(count: Int): ExecutionResult<List<Community>>

    fun getCommunityById(communityId: Long): ExecutionResult<Community>

    fun getUsersCommunities(
        userId: Long,
        page: Int,
    ): ExecutionResult<List<Community>>

    fun getParticipationStatuses(communityId: Long): ExecutionResult<ParticipationStatus>

    /**
     * Joining and leaving return the same ParticipationStatus type as getParticipationStatuses, so
     * the result can replace a status fetched earlier.
     */
    fun joinToCommunity(communityId: Long): ExecutionResult<ParticipationStatus>

    fun leaveCommunity(communityId: Long): ExecutionResult<ParticipationStatus>

    fun getDiscussionCommunityFilters(): ExecutionResult<List<CommunityFilter>>

    fun getCommunityTabs(communityId: Long): ExecutionResult<List<CommunityTab>>

    fun getUplineCommunities(upline: String): ExecutionResult<List<Community>>
}
