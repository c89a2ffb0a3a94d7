/*
 * Fetches one inventory item by product id through a suspending service call and maps the returned
 * entity to a Product.
 */
package com.evrinex.data.inventory

import com.evrinex.core.inventory.InventoryRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

internal class InventoryRepositoryImpl(
    private val service: EvrinexService
) : InventoryRepository {
    override suspend fun getProduct(productId: String) = apiCall { service.getInventoryItem(productId) }
        .toResource { it.toModel() }
}
