/*
 * Reads, creates and marks discussions as read, wrapping each outcome in an ExecutionResult.
 */
package com.evrinex.core.discussions.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.discussions.model.Discussion;
import com.evrinex.core.discussions.model.DiscussionBody;

import java.util.List;

import kotlin.Unit;

public interface DiscussionsRepository {

    ExecutionResult<List<Discussion>> getDiscussionsByCommunityId(long communityId, int documentByPage);

    ExecutionResult<Discussion> getDiscussionById(long discussionId);

    ExecutionResult<Discussion> createDiscussion(DiscussionBody discussionBody);

    /**
     * Takes several community ids and a page number, unlike the single-community lookup above.
     */
    ExecutionResult<List<Discussion>> getAvailableDiscussions(int page, List<Long> communityIds);

    /**
     * No payload comes back; the Unit result only signals whether marking succeeded.
     */
    ExecutionResult<Unit> markAsRead(long discussionId);
}
