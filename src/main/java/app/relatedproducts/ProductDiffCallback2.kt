package app.relatedproducts

import androidx.recyclerview.widget.DiffUtil
import products.ProductSection

/**
 * The product details list has one header; a related product is identified by its product.
 */
class ProductDiffCallback2 : DiffUtil.ItemCallback<ProductSection>() {

    override fun areItemsTheSame(oldItem: ProductSection, newItem: ProductSection): Boolean =
        when {
            oldItem is ProductSection.Header && newItem is ProductSection.Header -> true
            oldItem is ProductSection.RelatedProduct && newItem is ProductSection.RelatedProduct ->
                oldItem.product == newItem.product
            else -> false
        }

    override fun areContentsTheSame(oldItem: ProductSection, newItem: ProductSection): Boolean =
        oldItem == newItem
}
