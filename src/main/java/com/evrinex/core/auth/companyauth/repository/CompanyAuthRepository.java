package com.evrinex.core.auth.companyauth.repository;

import com.evrinex.core.auth.defaultAuth.model.Auth;
import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.multitenancy.model.Company;
import com.evrinex.core.user.model.User;

import jp.e0_2;

import op.e_2;

public interface CompanyAuthRepository {

  Object recoverPassword(String email, String companyUrl, e_2<? super ExecutionResult<e0_2>> changePasswordListener);

  /**
   * The password comes in as an Auth object, while updatePassword takes both passwords as plain
   * strings.
   */
  Object companySignIn(String email, Auth password, String companyUrl, e_2<? super ExecutionResult<User>> userListener);

  Object getInfoByRestoreToken(String token, e_2<? super ExecutionResult<Company>> companyListener);

  Object updatePassword(String token, String oldPassword, String newPassword, e_2<? super ExecutionResult<User>> changePasswordListener);

}
