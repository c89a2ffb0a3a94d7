/*
 * Fetches the configuration parameter list by running the non-suspending repository call on
 * Dispatchers.IO, keeping it off the caller's dispatcher, and returns the repository's result
 * unchanged.
 */
package com.evrinex.core.config.usecase

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.ConfigurationParam
import com.evrinex.core.config.repository.ConfigurationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetConfigurationParams(private val repository: ConfigurationRepository) {
    suspend operator fun invoke(): ExecutionResult<List<ConfigurationParam>> {
        return withContext(Dispatchers.IO) {
            repository.getConfigurationParams()
        }
    }
}
