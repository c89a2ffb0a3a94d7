/*
 * A user sign-up contract returning ExecutionResult directly. Sign-up and config reads take an
 * access token, and sign-up sends a list of bodies. Resending activation mail and accepting rules
 * take no arguments.
 */
package com.evrinex.core.signup.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.signup.model.SignUpBody;
import com.evrinex.core.signup.model.SignUpConfig;
import com.evrinex.core.user.model.User;

import java.util.List;

import kotlin.Unit;

public interface SignUpRepository {
    /**
     * Sends all SignUpBody entries in one call and returns the created User.
     */
    ExecutionResult<User> signUp(String accessToken, List<SignUpBody> signUpBodies);

    ExecutionResult<Unit> resendActivationMail();

    ExecutionResult<Unit> acceptRules();

    ExecutionResult<SignUpConfig> getSignUpConfig(String accessToken);
}
