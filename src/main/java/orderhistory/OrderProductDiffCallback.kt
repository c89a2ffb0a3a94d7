/*
 * Tells ListAdapter how to diff order products. Items match when they are equal by ==, contents
 * match on product name and price only, and the change payload is the new product, which
 * OrderProductAdapter binds directly.
 */
package orderhistory

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.core.orders.model.OrderProduct

class OrderProductDiffCallback : DiffUtil.ItemCallback<OrderProduct>() {

    override fun areItemsTheSame(oldItem: OrderProduct, newItem: OrderProduct): Boolean {
        return isSameProduct(oldItem, newItem)
    }

    override fun areContentsTheSame(oldItem: OrderProduct, newItem: OrderProduct): Boolean {
        return hasSameContent(oldItem, newItem)
    }

    override fun getChangePayload(oldItem: OrderProduct, newItem: OrderProduct): Any? {
        return payloadOf(oldItem, newItem)
    }

    private fun isSameProduct(oldItem: OrderProduct, newItem: OrderProduct): Boolean {
        return oldItem == newItem
    }

    private fun hasSameContent(oldItem: OrderProduct, newItem: OrderProduct): Boolean {
        // Fields other than productName and price are not compared here.
        return oldItem.productName == newItem.productName &&
                oldItem.price == newItem.price
    }

    private fun payloadOf(oldItem: OrderProduct, newItem: OrderProduct): OrderProduct {
        // The old item is not used; the new product itself becomes the payload that
        // OrderProductAdapter.bindItemWithPayloads reads.
        return newItem
    }
}
