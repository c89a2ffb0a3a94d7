/*
 * Source of a user's order history, fetched one page at a time.
 */
package com.evrinex.core.orders.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.orders.model.Order

interface OrdersRepository {
    fun getOrderHistory(userId: Long, page: Int): ExecutionResult<List<Order>>
}
