/*
 * Binds one related-product row: a tinted type icon and label, the manufacturer, title, SKU and
 * first image, plus a click that goes to the constructor's callback. The isUpsell flag picks the
 * translated label, the drawable and the ColorScheme tint together. Optional text and the image
 * view are hidden when their data is null or empty.
 */
package app.relatedproducts

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRelatedProductBinding
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.utils.loadImage
import config.ColorScheme
import products.ProductSection
import app.util.setOnSafeClick

class RelatedProductViewHolder(
    itemView: View,
    private val colorScheme: ColorScheme,
    private val translationsManager: TranslationsManager,
    private val onRelatedProductClicked: (ProductSection.RelatedProduct) -> Unit,
) : RecyclerView.ViewHolder(itemView) {
    private val binding = ItemRelatedProductBinding.bind(itemView)

    /**
     * Drops the clicked view and forwards only the product.
     */
    private fun onRelatedClick(product: ProductSection.RelatedProduct, view: View) {
        onRelatedProductClicked(product)
    }

    fun bind(relatedProduct: ProductSection.RelatedProduct) {
        with(relatedProduct.product) {
            val isUpsell = relatedProduct.isUpsell
            val labelText = translationsManager.getTranslationValueByKey(if (isUpsell) R.string.label_upsell_product else R.string.label_substitute_product)
            val icon = ContextCompat.getDrawable(
                itemView.context,
                if (isUpsell) R.drawable.ic_upsell else R.drawable.ic_substitute,
            )?.mutate()?.apply {
                setTint(if (isUpsell) colorScheme.getUpsellColor() else colorScheme.getSubstituteColor())
            }

            binding.ivIcon.setImageDrawable(icon)
            binding.tvLabel.text = labelText

            // A null or empty brand hides the view. The text is still assigned, so a recycled row
            // never shows the old brand.
            binding.tvManufacturer.isVisible = !manufacturerBrand.isNullOrEmpty()
            binding.tvManufacturer.text = manufacturerBrand

            binding.tvTitle.text = productTitle

            binding.tvSku.isVisible = !sku.isNullOrEmpty()
            binding.tvSku.text = sku

            // The listener is set again on every bind, so a recycled row reports its current item
            // and not the one it showed before.
            binding.root.setOnSafeClick(onSafeClick = { onRelatedClick(relatedProduct, it) })

            val hasImage = !images.isNullOrEmpty()
            binding.ivProduct.isVisible = hasImage
            // Only the first image is loaded, sized from ivProduct's layout params. When images is
            // null or empty, the view stays hidden and no load starts.
            if (hasImage) {
                loadImage(
                    images?.firstOrNull(),
                    binding.ivProduct,
                    binding.ivProduct.layoutParams.width,
                    binding.ivProduct.layoutParams.height,
                )
            }
        }
    }

}
