/*
 * Marks a push as read by hash and user id, and deletes a token; neither returns data.
 */
package com.evrinex.core.firebase.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.firebase.model.FirebaseTokenBody;

import kotlin.Unit;

public interface FirebaseRepository {
    public ExecutionResult<Unit> markPushAsRead(String pushHash, long userId);
    public ExecutionResult<Unit> deleteToken(FirebaseTokenBody body);
}
