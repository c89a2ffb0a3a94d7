/*
 * Declares blocking calls to list companies, either all of them or by email, and to switch company
 * by short code, return URL and AuthType, which yields a User; clearCache returns nothing.
 */
package com.evrinex.core.multitenancy.repository;

import com.evrinex.core.common.usecase.ExecutionResult;
import com.evrinex.core.multitenancy.model.AuthType;
import com.evrinex.core.multitenancy.model.Company;
import com.evrinex.core.user.model.User;

import java.util.List;

public interface TenantsRepository {
    ExecutionResult<List<Company>> getCompanies();
    ExecutionResult<List<Company>> getCompaniesByEmail(String email);
    ExecutionResult<User> switchCompany(String shortCode, String returnUrl, AuthType authType);
    void clearCache();
}
