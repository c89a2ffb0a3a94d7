/*
 * Declares one blocking logout call that returns an ExecutionResult of Unit.
 */
package com.evrinex.core.logout;

import com.evrinex.core.common.usecase.ExecutionResult;

import kotlin.Unit;

public interface LogoutRepository {

    ExecutionResult<Unit> logout();
}
