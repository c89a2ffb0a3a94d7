/*
 * Declares company-scoped authentication calls in Kotlin suspend form: each takes a Continuation
 * last and returns Object, which is either the ExecutionResult or a suspension marker.
 */
package com.evrinex.core.auth.companyauth.repository;

import com.evrinex.core.auth.defaultAuth.model.Auth;
import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.multitenancy.model.Company;
import com.evrinex.core.user.model.User;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface CompanyAuthRepository {

  /**
   * Carries only success or failure, since the payload type is Unit.
   */
  Object recoverPassword(String email, String companyUrl, Continuation<? super ExecutionResult<Unit>> changePasswordListener);

  Object companySignIn(String email, Auth password, String companyUrl, Continuation<? super ExecutionResult<User>> userListener);

  /**
   * Resolves the Company tied to a restore token, the same kind of token updatePassword takes.
   */
  Object getInfoByRestoreToken(String token, Continuation<? super ExecutionResult<Company>> companyListener);

  Object updatePassword(String token, String oldPassword, String newPassword, Continuation<? super ExecutionResult<User>> changePasswordListener);

}
