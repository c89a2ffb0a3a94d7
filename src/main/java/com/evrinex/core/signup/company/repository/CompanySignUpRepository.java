/*
 * A suspending company sign-up contract. One call resolves a sign-up token to SignUpTokenInfo.
 * Another call creates a User from an invitation code, a CompanySignUpBody and a separate sign-up
 * access token. Both calls return through their Continuation under the Kotlin coroutine
 * convention.
 */
package com.evrinex.core.signup.company.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.signup.company.model.CompanySignUpBody;
import com.evrinex.core.signup.company.model.SignUpTokenInfo;
import com.evrinex.core.user.model.User;

import kotlin.coroutines.Continuation;

public interface CompanySignUpRepository {

    Object getInfoBySignUpToken(String token,
                                Continuation<? super ExecutionResult<SignUpTokenInfo>> continuation);

    /**
     * Takes both an invitation code and an access token, and neither can stand in for the other.
     */
    Object companySignUpByInvitation(String invitationCode,
                                     CompanySignUpBody signUpBody,
                                     String signUpAccessToken,
                                     Continuation<? super ExecutionResult<User>> continuation);
}
