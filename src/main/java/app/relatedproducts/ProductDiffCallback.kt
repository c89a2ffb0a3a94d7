/*
 * Tells DiffUtil that two ProductImage entries are the same item when their image fields match,
 * and are unchanged when they are equal as a whole.
 */
package app.relatedproducts

import androidx.recyclerview.widget.DiffUtil
import products.ProductImage

class ProductDiffCallback : DiffUtil.ItemCallback<ProductImage>() {
    override fun areItemsTheSame(oldItem: ProductImage, newItem: ProductImage): Boolean {
        return oldItem.image == newItem.image
    }

    override fun areContentsTheSame(oldItem: ProductImage, newItem: ProductImage): Boolean {
        return oldItem == newItem
    }
}
