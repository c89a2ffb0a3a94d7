/*
 * Declares the non-suspending contract for reading and updating configuration, which the config
 * use cases run on Dispatchers.IO.
 */
package com.evrinex.core.config.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.ConfigurationParam
import com.evrinex.core.signup.model.ConfigParametersBody

interface ConfigurationRepository {
    fun getConfiguration(locale: String, reload: Boolean = false): ExecutionResult<Configuration>
    fun getCompanyConfig(
        appTenantId: String,
        locale: String,
        noCache: Boolean
    ): ExecutionResult<Configuration>

    /**
     * value is typed Any, so callers must match it to the key; HideInactivePrograms passes a
     * Boolean.
     */
    fun updateSingleConfigParam(key: ConfigParametersBody.Key, value: Any): ExecutionResult<Unit>
    fun getConfigurationParams(): ExecutionResult<List<ConfigurationParam>>
}
