/*
 * Gives access to the companies (tenants) a user can belong to and lets the user switch between
 * them. The authorized company list is fetched once and kept in the in-memory companiesCache,
 * while lookup by email goes through the unauthorized service. switchCompany clears local data,
 * stores the returned user and empties companiesCache, so the next getCompanies call asks the
 * server again.
 */
package com.evrinex.data.multitenancy.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.multitenancy.model.AuthType
import com.evrinex.core.multitenancy.model.Company
import com.evrinex.core.multitenancy.repository.TenantsRepository
import com.evrinex.core.user.model.User
import com.evrinex.data.EvrinexService
import com.evrinex.data.UnauthorizedEvrinexService
import com.evrinex.data.common.cache.DBCleaner
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.multitenancy.entity.EmailBodyEntity
import com.evrinex.data.multitenancy.entity.SwitchCompanyBodyEntity
import com.evrinex.data.user.cache.RWUserCache
import java.util.Locale

class TenantsRepositoryImpl(
    private val service: EvrinexService,
    private val unauthorizedService: UnauthorizedEvrinexService,
    private val dbCleaner: DBCleaner,
    private val userCache: RWUserCache,
) : TenantsRepository {

    /**
     * Holds the last list loaded by getCompanies; null means nothing is held, and switchCompany
     * and clearCache both reset it.
     */
    private var companiesCache: List<Company>? = null

    override fun clearCache() {
        companiesCache = null
    }

    override fun getCompanies(): ExecutionResult<List<Company>> {
        // A held list is returned at once, so no network call is made until clearCache or
        // switchCompany resets the field.
        companiesCache?.let { return ExecutionResult.Success(it) }
        return apiCall { service.getCompanies() }
            .toResource { collection ->
                val companies = collection.hydraCollection.map { it.toModel() }
                // The list is saved inside the mapping step, so only a response that reaches
                // toResource's mapping fills the cache.
                companiesCache = companies
                companies
            }
    }

    override fun getCompaniesByEmail(email: String): ExecutionResult<List<Company>> {
        // Any list held from getCompanies is returned here before the email is used; the lookup
        // result itself is never stored in companiesCache.
        companiesCache?.let { return ExecutionResult.Success(it) }
        return apiCall { unauthorizedService.getCompaniesByEmail(EmailBodyEntity(email)) }
            .toResource { collection ->
                collection.hydraCollection.map { it.toModel() }
            }
    }

    override fun switchCompany(
        companyId: String,
        password: String,
        authMethod: AuthType,
    ): ExecutionResult<User> =
        apiCall {
            service.switchCompany(
                companyId,
                SwitchCompanyBodyEntity(authMethod.name.lowercase(Locale.ROOT), password),
            )
        }
            .toResource {
                // Local data is cleared before the new user is put in userCache, so the fresh user
                // record is not wiped afterwards.
                dbCleaner.clearOnSwitchCompany()
                userCache.put(it)
                // The company list depends on the active company, so it is dropped and fetched
                // again on the next getCompanies call.
                companiesCache = null
                it.toModel()
            }
}
