/*
 * Loads the general configuration on Dispatchers.IO and returns the repository's result unchanged,
 * through execute rather than invoke.
 */
package com.evrinex.core.config.usecase

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.repository.ConfigurationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetConfigurationUseCase(private val configurationRepository: ConfigurationRepository) {

    /**
     * With no arguments this asks for the "en" locale without a reload.
     */
    suspend fun execute(locale: String = "en", reload: Boolean = false): ExecutionResult<Configuration> {
        return withContext(Dispatchers.IO) {
            configurationRepository.getConfiguration(locale, reload)
        }
    }

}
