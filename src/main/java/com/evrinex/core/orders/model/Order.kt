/*
 * Holds one order from the order history that OrdersRepository.getOrderHistory returns; money
 * amounts and dates are kept as strings.
 */
package com.evrinex.core.orders.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so an order and its product list can be put into a Bundle or Intent; the counts
 * default to 0 and the optional fields to null.
 */
@Parcelize
data class Order(
    val orderNumber: String?,
    val orderDate: String?,
    val orderTotal: String?,
    val orderStatus: OrderStatus?,
    val orderStatusDisplay: String?,
    val orderSubType: String?,
    val totalPoints: Int = 0,
    val memberSavings: String? = null,
    val numberOfItems: Int = 0,
    val loyalShoppingDollarsUsed: String? = null,
    val loyalShoppingDollarsEarned: String? = null,
    val showPoints: Boolean? = null,
    val orderProducts: List<OrderProduct>? = null
) : Parcelable
