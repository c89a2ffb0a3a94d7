/*
 * Wraps an order in a list row, with isPlaceholder left at its default of false.
 */
package orderlist

import com.evrinex.core.orders.model.Order
import orders.OrderListItem

object OrderListItemMapper {
    fun toListItem(order: Order): OrderListItem = OrderListItem(order = order)
}
