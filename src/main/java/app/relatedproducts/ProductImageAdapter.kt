/*
 * Shows product images in a RecyclerView, one row per image, each inflated from
 * item_product_image. ListAdapter diffs submitted lists with ProductDiffCallback,
 * onCreateViewHolder builds a ProductImageViewHolder, and onBindViewHolder passes it the item at
 * that position so it can cap the row width and load the image.
 */
package app.relatedproducts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemProductImageBinding
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.common.utils.loadImage
import products.ProductImage

class ProductImageAdapter : ListAdapter<ProductImage, RecyclerView.ViewHolder>(ProductDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_product_image, parent, false)
        return ProductImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProductImageViewHolder).bind(getItem(position))
    }

    inner class ProductImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemProductImageBinding.bind(itemView)

        fun bind(item: ProductImage) {
            binding.root.apply {
                // A single image keeps the root's current maxWidth. Otherwise the cap is 70% of
                // the screen width: a 1080 px screen gives (1080 * 0.7).toInt() = 756.
                maxWidth = if (item.isSingle) {
                    this.maxWidth
                } else {
                    (itemView.context.resources.displayMetrics.widthPixels * 0.7).toInt()
                }
            }

            loadImage(item.image, binding.ivProduct, 0, 0)
        }
    }
}
