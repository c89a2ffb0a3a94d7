/*
 * Tells DiffUtil when two ProductSection entries are the same row and when that row needs
 * rebinding.
 */
package app.relatedproducts

import androidx.recyclerview.widget.DiffUtil
import products.ProductSection

class ProductSectionDiffCallback : DiffUtil.ItemCallback<ProductSection>() {
    override fun areItemsTheSame(oldItem: ProductSection, newItem: ProductSection): Boolean {
        return when {
            // Headers match on skuBarcode and related products on product uuid. Entries of
            // different kinds never match.
            oldItem is ProductSection.Header && newItem is ProductSection.Header -> oldItem.skuBarcode == newItem.skuBarcode
            oldItem is ProductSection.RelatedProduct && newItem is ProductSection.RelatedProduct -> oldItem.product.uuid == newItem.product.uuid
            else -> false
        }
    }

    /**
     * Uses ProductSection's equals, so any difference it compares causes a rebind.
     */
    override fun areContentsTheSame(oldItem: ProductSection, newItem: ProductSection): Boolean = oldItem == newItem
}
