/*
 * Moves the repository's company configuration lookup onto Dispatchers.IO and returns its result
 * unchanged.
 */
package com.evrinex.core.config.usecase

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.repository.ConfigurationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCompanyConfig(private val repository: ConfigurationRepository) {
    suspend operator fun invoke(
        companyId: String,
        locale: String,
        noCache: Boolean = false
    ): ExecutionResult<Configuration> {
        return withContext(Dispatchers.IO) {
            // companyId fills the repository's appTenantId parameter, and noCache defaults to
            // false here.
            repository.getCompanyConfig(companyId, locale, noCache)
        }
    }
}
