/*
 * Flags and unflags comments and discussions by id and lists flag reasons; flagging sends a
 * FlagBody, unflagging needs only the id, and all four return Unit results.
 */
package com.evrinex.core.flag.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.flag.model.FlagBody;
import com.evrinex.core.flag.model.FlagReason;

import java.util.List;

import kotlin.Unit;

public interface FlagRepository {
    public ExecutionResult<Unit> flagComment(long commentId, FlagBody body);

    public ExecutionResult<Unit> unFlagComment(long commentId);

    public ExecutionResult<Unit> flagDiscussion(long discussionId, FlagBody body);

    public ExecutionResult<Unit> unFlagDiscussion(long discussionId);

    public ExecutionResult<List<FlagReason>> getFlagReasons();
}
