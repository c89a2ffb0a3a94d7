/*
 * Shows the products of an order in a RecyclerView list, with list updates diffed by
 * OrderProductDiffCallback. The view holder binds each row from one OrderProduct: an image loaded
 * at the icon's current size, a fallback icon if loading fails, an upper-cased SKU line, the name,
 * the price, and a quantity line that may add points. When the diff supplies an OrderProduct
 * payload, that product is bound directly; otherwise the normal full bind by position runs.
 */
package orderhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OrderProductItemBinding
import app.ui.listeners.ImageLoadListener as ImageLoadCallback
import app.util.clipToRoundedCorners
import app.util.toPx
import com.melaleuca.cn.R
import com.evrinex.core.orders.model.OrderProduct
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import com.evrinex.evrinex.core.common.utils.loadResizedImageWithCallback

class OrderProductAdapter :
    ListAdapter<OrderProduct, OrderProductAdapter.OrderProductViewHolder>(OrderProductDiffCallback()) {

    override fun onBindViewHolder(holder: OrderProductViewHolder, position: Int) {
        bindItem(holder, position)
    }

    override fun onBindViewHolder(holder: OrderProductViewHolder, position: Int, payloads: MutableList<Any>) {
        bindItemWithPayloads(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_product, parent, false)
        return OrderProductViewHolder(view)
    }

    private fun bindItem(holder: OrderProductViewHolder, position: Int) {
        val product = getItem(position)
        holder.bindProduct(product)
    }

    /**
     * Several payloads can be queued for one row before it is bound; only the last one, the
     * newest, is read.
     */
    private fun bindItemWithPayloads(
        holder: OrderProductViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload carrying the updated product rebinds it directly, anything else falls back to a full bind
        val payloadProduct = payloads.lastOrNull() as? OrderProduct
        if (payloadProduct != null) {
            holder.bindProduct(payloadProduct)
        } else {
            // With no OrderProduct payload, the base RecyclerView implementation forwards to the
            // two-argument onBindViewHolder, which ends in bindItem.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    inner class OrderProductViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding: OrderProductItemBinding = OrderProductItemBinding.bind(itemView)

        /**
         * The rounded 4 dp corners are applied once, when the holder is created, not on every
         * bind.
         */
        init {
            binding.ivIcon.clipToRoundedCorners(4.toPx)
            binding.ivDefaultIcon.clipToRoundedCorners(4.toPx)
        }

        fun bindProduct(orderProduct: OrderProduct): TranslatableCompatTextView {
            val vb = binding
            val dt = orderProduct

            // The icon's width and height are read at bind time. The callback switches between the
            // loaded image and the default icon, so a reused row that showed the fallback shows
            // the image again after a successful load.
            loadResizedImageWithCallback(
                dt.productImageUrl,
                vb.ivIcon,
                vb.ivIcon.width, vb.ivIcon.height,
                object : ImageLoadCallback {
                    override fun onSuccess() {
                        vb.ivIcon.isVisible = true
                        vb.ivDefaultIcon.isVisible = false
                    }

                    override fun onError(e: Exception?) {
                        vb.ivIcon.isVisible = false
                        vb.ivDefaultIcon.isVisible = true
                    }
                })
            vb.tvSku.setTranslated(R.string.company_mel_widget_sku, -1)
            vb.tvSku.append(" ${dt.sku}")
            // Upper-cases the whole line, translated prefix and SKU together; Kotlin's uppercase()
            // does not depend on locale, and converting through toString drops any styling on the
            // text.
            vb.tvSku.text = vb.tvSku.text?.toString()?.uppercase()
            vb.tvProductName.text = dt.productName
            vb.tvPrice.text = dt.price
            vb.tvQuantity.setTranslated(R.string.company_mel_widget_qty, -1)
            vb.tvQuantity.append(" ${dt.quantity}")
            // Example: quantity 3, with showPoints set and 12 points, gives the translated
            // quantity label, " 3", a space, the separator, "12 ", then the translated points
            // label called with 12.
            if (dt.showPoints) {
                vb.tvQuantity.append(" $pointSeparator${dt.points} ")
                vb.tvQuantity.appendTranslated(R.string.label_points_plural, dt.points)
            }
            // Returns the quantity view, but both bind paths in this adapter ignore the returned
            // value.
            return vb.tvQuantity
        }

        /**
         * Read from resources on first use, which only happens for a product with showPoints set,
         * and then kept for this holder.
         */
        private val pointSeparator by lazy {
            loadPointSeparator(itemView)
        }

        private fun loadPointSeparator(view: View): String {
            return view.context.getString(R.string.point_separator)
        }
    }

}
