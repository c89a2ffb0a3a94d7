/*
 * Fetches configuration and configuration parameters through the two Evrinex services, wrapping
 * each network call in apiCall and converting it with toResource. Configuration responses are
 * stored in ConfigurationCache before being mapped to models. The general request uses the
 * unauthorized service when no user is signed in. Parameters are kept in an in-memory list that is
 * filled on the first fetch and patched after each successful update.
 */
package com.evrinex.data.config.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.config.model.ConfigurationParam
import com.evrinex.core.config.repository.ConfigurationRepository
import com.evrinex.core.signup.model.ConfigParametersBody
import com.evrinex.core.signup.model.toKeyString
import com.evrinex.data.EvrinexService
import com.evrinex.data.UnauthorizedEvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.config.cache.ConfigurationCache
import com.evrinex.data.signup.defaultSignUp.model.ConfigParameterEntity
import com.evrinex.data.signup.defaultSignUp.model.toEntity
import com.evrinex.data.user.manager.UserDataManager

internal class ConfigurationRepositoryImpl(
    private val configurationCache: ConfigurationCache,
    private val userDataManager: UserDataManager,
    private val service: EvrinexService,
    private val unauthorizedEvrinexService: UnauthorizedEvrinexService,
) : ConfigurationRepository {

    /**
     * Served from memory while it is non-empty; clearing it makes the next getConfigurationParams
     * call go to the network again.
     */
    private val configParamsCache = mutableListOf<ConfigParameterEntity>()

    /**
     * With skipCacheUpdate true, the fetched configuration is returned without touching the cache.
     */
    override fun getCompanyConfig(
        companyId: String,
        locale: String,
        skipCacheUpdate: Boolean,
    ): ExecutionResult<Configuration> =
        apiCall { unauthorizedEvrinexService.getCompanyConfig(companyId, locale) }
            .toResource { entity ->
                if (!skipCacheUpdate) configurationCache.put(entity)
                entity.toModel()
            }

    /**
     * Unlike getCompanyConfig, this path does not read skipCacheUpdate, so performApiCall writes
     * the cache on every success.
     */
    override fun getConfiguration(
        locale: String,
        skipCacheUpdate: Boolean,
    ): ExecutionResult<Configuration> = performApiCall(locale)

    override fun getConfigurationParams(): ExecutionResult<List<ConfigurationParam>> =
        when {
            // An empty response leaves the list empty, so the next call fetches again.
            configParamsCache.isEmpty() -> apiCall { service.getConfigParameters() }
                .toResource { response ->
                    configParamsCache.clear()
                    configParamsCache.addAll(response.hydraCollection)
                    response.hydraCollection.map { it.toModel() }
                }
            else -> ExecutionResult.Success(configParamsCache.map { it.toModel() })
        }

    override fun updateSingleConfigParam(
        key: ConfigParametersBody.Key,
        value: Any,
    ): ExecutionResult<Unit> =
        apiCall {
            service.updateConfigParameters(ConfigParametersBody(key, value).toEntity())
        }.toResource {
            // Keeps the local copy in step with the value that was saved.
            val index = configParamsCache.indexOfFirst { it.key == key.toKeyString() }
            // A cached key has only its entry replaced. An uncached key drops the whole list, so
            // the next read refetches and includes it.
            if (index >= 0) {
                configParamsCache[index] = configParamsCache[index].copy(key = key.toKeyString(), value = value)
            } else {
                configParamsCache.clear()
            }
            Unit
        }

    private fun performApiCall(locale: String): ExecutionResult<Configuration> =
        apiCall {
            if (userDataManager.getCurrentUser() == null) {
                unauthorizedEvrinexService.getConfiguration(locale)
            } else {
                service.getCompanyConfiguration(locale)
            }
        }
            .toResource { entity ->
                configurationCache.put(entity)
                entity.toModel()
            }
}
