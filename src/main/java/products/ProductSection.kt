/*
 * Closed set of product page entries: a header with mostly optional details and images, and a
 * related product flagged as upsell or not.
 */
package products

import com.evrinex.core.inventory.Product

sealed class ProductSection {
    data class Header(
        val manufacturer: String?,
        val productTitle: String,
        val skuBarcode: String?,
        val productDescription: String?,
        val productFeatures: List<String>?,
        val images: List<ProductImage>?,
    ) : ProductSection()

    /**
     * isUpsell separates upsell entries from other related products.
     */
    data class RelatedProduct(
        val product: Product,
        val isUpsell: Boolean,
    ) : ProductSection()
}
