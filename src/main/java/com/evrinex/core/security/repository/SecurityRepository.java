/*
 * A password contract: recovery takes an email and a RecoverPasswordBody and returns a
 * RecoverPasswordBody; a change takes a ChangePasswordBody and returns Unit.
 */
package com.evrinex.core.security.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.security.model.ChangePasswordBody;
import com.evrinex.core.security.model.RecoverPasswordBody;

import kotlin.Unit;

public interface SecurityRepository {
    ExecutionResult<RecoverPasswordBody> recoverPassword(String email, RecoverPasswordBody recoverPasswordBody);

    ExecutionResult<Unit> changePassword(ChangePasswordBody changePasswordBody);
}
