package com.evrinex.core.inventory

import com.evrinex.core.common.usecase.ExecutionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProduct(private val inventoryRepository: InventoryRepository) {
    /**
     * Looks a product up by the code scanned from it.
     */
    suspend operator fun invoke(productGid: String): ExecutionResult<Product> = withContext(Dispatchers.IO) {
        inventoryRepository.getProduct(productGid)
    }
}
