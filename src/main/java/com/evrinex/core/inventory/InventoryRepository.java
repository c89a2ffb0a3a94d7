/*
 * Suspending lookup of one Product by gid string, wrapped in an ExecutionResult.
 */
package com.evrinex.core.inventory;

import com.evrinex.core.common.usecase.ExecutionResult;

import kotlin.coroutines.Continuation;

public interface InventoryRepository {
    public Object getProduct(String productGid, Continuation<? super ExecutionResult<Product>> continuation);
}
