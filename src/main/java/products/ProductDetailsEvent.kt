package products

import android.os.Bundle

/**
 * One-off events of the product details screens: the rows to show, or a related product to open
 * (its bundle carries the product and whether it is an upsell or a substitute).
 */
sealed class ProductDetailsEvent {
    data class ProductsLoaded(val items: List<ProductSection>) : ProductDetailsEvent()
    data class OpenUpsellProduct(val bundle: Bundle) : ProductDetailsEvent()
    data class OpenSubstituteProduct(val bundle: Bundle) : ProductDetailsEvent()
}
