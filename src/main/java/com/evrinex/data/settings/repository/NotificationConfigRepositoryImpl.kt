/*
 * Serves notification preferences from the cache while an unexpired entry exists, and from the
 * service otherwise; fetches and updates both store the returned entity in the cache before
 * converting it to the model.
 */
package com.evrinex.data.settings.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.settings.NotificationConfigRepository
import com.evrinex.core.settings.model.Preferences
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall
import com.evrinex.data.settings.cache.NotificationConfigCache
import com.evrinex.data.settings.entity.toEntity

class NotificationConfigRepositoryImpl(
    private val service: EvrinexService,
    private val cache: NotificationConfigCache
) : NotificationConfigRepository {

    private fun performApiCall(): ExecutionResult<Preferences> {
        return apiCall { service.getNotificationSettings() }
            .toResource {
                cache.put(it)
                it.toModel()
            }
    }

    override fun getNotificationConfig(): ExecutionResult<Preferences> {
        // If the cache reports an entry but get returns null, the network call is still made.
        return if (!cache.isCached() || cache.isExpired()) {
            performApiCall()
        } else cache.get()?.toModel()?.let { ExecutionResult.Success(it) } ?: performApiCall()
    }

    override fun updateNotificationConfig(preferences: Preferences): ExecutionResult<Preferences> {
        return apiCall { service.updateNotificationPreferences(preferences.toEntity()) }
            .toResource {
                // The server's response, not the submitted preferences, is what gets cached and
                // returned.
                cache.put(it)
                it.toModel()
            }
    }
}
