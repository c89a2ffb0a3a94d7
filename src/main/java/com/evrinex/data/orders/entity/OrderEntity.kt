/*
 * Maps one order from the order-history response, with its product lines, to the core Order model.
 * The order calls toModel on each OrderProductEntity and passes in its own show_points flag, so
 * whether points show is decided per order, not per product.
 */
package com.evrinex.data.orders.entity

import com.evrinex.core.orders.model.Order
import com.evrinex.core.orders.model.OrderProduct
import com.evrinex.core.orders.model.OrderStatus

/**
 * One order of the user's order history, with its products.
 */
data class OrderEntity(
    val order_number: String? = null,
    val order_date: String? = null,
    val order_total: String? = null,
    val order_status: String? = null,
    val order_status_display: String? = null,
    val order_sub_type: String? = null,
    val total_points: Int? = null,
    val member_savings: String? = null,
    val number_of_items: Int? = null,
    val loyal_shopping_dollars_used: String? = null,
    val loyal_shopping_dollars_earned: String? = null,
    val show_points: Boolean? = null,
    val order_products: List<OrderProductEntity>? = null
) {
    /**
     * Missing counts become 0 and the status goes through OrderStatus.fromKey. showPoints keeps
     * the raw nullable flag, but products get show_points ?: true, so with no flag the order's
     * showPoints is null while every product has showPoints = true.
     */
    fun toModel() = Order(
        orderNumber = order_number,
        orderDate = order_date,
        orderTotal = order_total,
        orderStatus = OrderStatus.fromKey(order_status),
        orderStatusDisplay = order_status_display,
        orderSubType = order_sub_type,
        totalPoints = total_points ?: 0,
        memberSavings = member_savings,
        numberOfItems = number_of_items ?: 0,
        loyalShoppingDollarsUsed = loyal_shopping_dollars_used,
        loyalShoppingDollarsEarned = loyal_shopping_dollars_earned,
        showPoints = show_points,
        orderProducts = order_products?.map { it.toModel(show_points ?: true) }
    )
}

data class OrderProductEntity(
    val product_image_url: String? = null,
    val sku: String? = null,
    val product_name: String? = null,
    val quantity: Int? = null,
    val points: Int? = null,
    val price: String? = null
) {
    /**
     * Every missing field becomes an empty string or 0, so an OrderProduct holds no nulls.
     */
    fun toModel(showPoints: Boolean) = OrderProduct(
        productImageUrl = product_image_url.orEmpty(),
        sku = sku.orEmpty(),
        productName = product_name.orEmpty(),
        quantity = quantity ?: 0,
        points = points ?: 0,
        price = price.orEmpty(),
        showPoints = showPoints
    )
}
