/*
 * Declares the user operations the core layer depends on; each call returns an ExecutionResult
 * that wraps its value, or Unit where the call yields no value.
 */
package com.evrinex.core.user.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.user.model.CustomAttribute;
import com.evrinex.core.user.model.MarkType;
import com.evrinex.core.user.model.TeammatesResponse;
import com.evrinex.core.user.model.User;

import java.util.List;

import kotlin.Unit;

public interface UserRepositoryNew {

    ExecutionResult<User> getMyDetails();

    ExecutionResult<User> getMyDetailsRemote();

    ExecutionResult<List<User>> getMyTeammates(int offset, String cursor);

    ExecutionResult<List<CustomAttribute>> dataAttributes();

    ExecutionResult<TeammatesResponse> getTodoRelatedUsers(String todoId);

    ExecutionResult<TeammatesResponse> getMoreTodoRelatedUsers(String nextPageUrl);

    ExecutionResult<Unit> markUser(long userId, MarkType markType);

    ExecutionResult<Unit> unmarkUser(long userId, MarkType markType);

    ExecutionResult<Unit> requestAccountDeletion();

}
