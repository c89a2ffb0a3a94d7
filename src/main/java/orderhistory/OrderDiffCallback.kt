/*
 * Decides for list diffing which order rows match and whether they changed; the new item becomes
 * the change payload.
 */
package orderhistory

import androidx.recyclerview.widget.DiffUtil
import orders.OrderListItem

class OrderDiffCallback : DiffUtil.ItemCallback<OrderListItem>() {
    // Loader items never compare equal, so they are always rebound.
    override fun areContentsTheSame(
        oldItem: OrderListItem,
        newItem: OrderListItem
    ) = if (oldItem.isLoader) false
    else oldItem == newItem

    /**
     * Two items that both lack an order compare null to null, so they count as the same item.
     */
    override fun areItemsTheSame(
        oldItem: OrderListItem,
        newItem: OrderListItem
    ) = oldItem.order?.orderNumber == newItem.order?.orderNumber

    override fun getChangePayload(oldItem: OrderListItem, newItem: OrderListItem) = newItem
}
