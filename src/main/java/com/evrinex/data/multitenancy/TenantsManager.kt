/*
 * Exposes only cache clearing, which it delegates to the tenants repository.
 */
package com.evrinex.data.multitenancy

import com.evrinex.core.multitenancy.repository.TenantsRepository

class TenantsManager(private val repository: TenantsRepository) {

    fun clearCache() {
        repository.clearCache()
    }
}
