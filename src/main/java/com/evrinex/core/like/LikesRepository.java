/*
 * Declares blocking like and unlike calls for posts, comments, messages and discussions. Each call
 * is keyed by a long id and returns an ExecutionResult of Unit, with no payload.
 */
package com.evrinex.core.like;

import com.evrinex.core.common.usecase.ExecutionResult;

import kotlin.Unit;

public interface LikesRepository {
    ExecutionResult<Unit> likePost(long postId);
    ExecutionResult<Unit> likeComment(long commentId);
    ExecutionResult<Unit> likeMessage(long messageId);
    ExecutionResult<Unit> likeDiscussion(long discussionId);
    ExecutionResult<Unit> unlikePost(long postId);
    ExecutionResult<Unit> unlikeComment(long commentId);
    ExecutionResult<Unit> unlikeMessage(long messageId);
    ExecutionResult<Unit> unlikeDiscussion(long discussionId);
}
