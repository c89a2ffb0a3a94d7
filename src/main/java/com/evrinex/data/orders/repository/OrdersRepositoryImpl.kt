/*
 * Fetches one page of a user's order history from the service through apiCall and, in the mapping
 * given to toResource, turns each entry of the response's hydraCollection into an Order model.
 */
package com.evrinex.data.orders.repository

import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.orders.model.Order
import com.evrinex.core.orders.repository.OrdersRepository
import com.evrinex.data.EvrinexService
import com.evrinex.data.common.network.refactor.apiCall

class OrdersRepositoryImpl(private val evrinexService: EvrinexService) : OrdersRepository {

    override fun getOrderHistory(userId: Long, page: Int): ExecutionResult<List<Order>> {
        return apiCall { evrinexService.getOrderHistory(userId, page) }
            .toResource {
                // The entries stay in the order the service returned them.
                it.hydraCollection.map {
                    it.toModel()
                }
            }
    }

}
