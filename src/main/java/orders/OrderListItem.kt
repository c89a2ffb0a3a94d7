package orders

import com.evrinex.core.orders.model.Order

/**
 * A row of the order history list: an order, or the trailing placeholder that loads the next page.
 */
data class OrderListItem(
    val order: Order? = null,
    val isPlaceholder: Boolean = false
) {
    val isLoader: Boolean get() = isPlaceholder
}
