/*
 * Turns the Product stored in an arguments bundle into a list of sections (a header, then optional
 * upsell and substitute rows) and publishes it through events. loadProduct reads the product, and
 * buildItems builds the list and emits ProductsLoaded. openRelatedProduct wraps a tapped related
 * product in a new bundle that uses the same product key plus a type string, then emits it as an
 * open event.
 */
package app.relatedproducts

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.evrinex.core.inventory.Product
import products.ProductDetailsEvent
import products.ProductImage
import products.ProductSection

class ProductDetailsViewModel : BaseViewModel() {
    val events = SingleLiveEvent<ProductDetailsEvent>()
    /**
     * The same list instance is reused: it is cleared and refilled on each build.
     */
    private var items = mutableListOf<ProductSection>()

    private fun buildItems(product: Product, isRelated: Boolean) {
        items.clear()
        items.add(
            ProductSection.Header(
                manufacturer = product.manufacturerBrand,
                productTitle = product.productTitle,
                skuBarcode = product.sku,
                productDescription = product.productDescription,
                productFeatures = product.features,
                images = product.images?.map { uri ->
                    ProductImage(uri, (product.images?.size ?: 0) == 1)
                }
            )
        )
        // When isRelated is true only the header is built, with no related rows. The default is
        // false.
        if (!isRelated) {
            // The upsell row goes before the substitute row, and is marked with isUpsell set to
            // true.
            product.upsellProduct?.let {
                items.add(
                    ProductSection.RelatedProduct(it, true)
                )
            }
            product.substituteProduct?.let {
                items.add(
                    ProductSection.RelatedProduct(it, false)
                )
            }
        }
        events.value = ProductDetailsEvent.ProductsLoaded(items)
    }

    fun loadProduct(arguments: Bundle?, isRelated: Boolean = false) {
        // Null arguments throw. A missing key or a value that is not a Product yields null, and
        // then no event is emitted.
        val product = if (arguments == null) {
            throw UnsupportedOperationException("Must provide PRODUCT_DETAILS_EXTRA")
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("PRODUCT_DETAILS_EXTRA", Product::class.java)
        } else {
            arguments.getParcelable<Parcelable>("PRODUCT_DETAILS_EXTRA") as? Product
        }
        if (product != null) {
            buildItems(product, isRelated)
        }
    }

    fun openRelatedProduct(relatedProduct: ProductSection.RelatedProduct) {
        // Both bundles reuse "PRODUCT_DETAILS_EXTRA", so the opened sheet can read the product the
        // same way loadProduct does.
        val event = if (relatedProduct.isUpsell)
            ProductDetailsEvent.OpenUpsellProduct(
                bundleOf(
                    "PRODUCT_DETAILS_EXTRA" to relatedProduct.product,
                    "PRODUCT_TYPE_EXTRA" to "UPSELL"
                )
            )
        else
            ProductDetailsEvent.OpenSubstituteProduct(
                bundleOf(
                    "PRODUCT_DETAILS_EXTRA" to relatedProduct.product,
                    "PRODUCT_TYPE_EXTRA" to "SUBSTITUTE"
                )
            )
        events.value = event
    }
}
