/*
 * Binds a Header section into the product detail layout. Text fields are hidden when null or
 * empty, each non-empty feature gets its own inflated row, and the images go into a pager with a
 * tab strip. The current TabLayoutMediator is kept in a field, so rebinding a recycled holder
 * detaches the old mediator before it attaches a new one.
 */
package app.relatedproducts

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemProductFeatureBinding
import app.ui.binding.ProductDetailBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import products.ProductImage
import products.ProductSection

class ProductHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding: ProductDetailBinding = ProductDetailBinding.bind(itemView)
    /**
     * Holds the mediator from the last bindPager call.
     */
    private var attachedMediator: TabLayoutMediator? = null

    private fun bindPager(items: List<ProductImage>) {
        val adapter = ProductImageAdapter()
        // The pager is hidden for an empty list, and the tabs show only for two or more images. A
        // single image shows the pager without tabs.
        binding.vpImages.isVisible = items.isNotEmpty()
        binding.tabs.isVisible = items.size > 1
        binding.vpImages.adapter = adapter
        // Keeps up to three pages on each side of the current page alive.
        binding.vpImages.offscreenPageLimit = 3
        // ViewPager2's first child is its internal RecyclerView, and turning overscroll off
        // removes the edge glow.
        val recyclerView = binding.vpImages.getChildAt(0)
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER

        // The previous mediator must be detached before a new one links the same tabs and pager.
        attachedMediator?.detach()
        val tabLayoutMediator = TabLayoutMediator(
            binding.tabs,
            binding.vpImages,
        ) { tab, position -> configureTab(tab, position) }
        tabLayoutMediator.attach()
        attachedMediator = tabLayoutMediator
        adapter.submitList(items)
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {

    }

    fun bindHeader(header: ProductSection.Header): Unit? {
        binding.tvManufacturer.isVisible = !header.manufacturer.isNullOrEmpty()
        binding.tvManufacturer.text = header.manufacturer
        binding.tvTitle.text = header.productTitle
        binding.tvSku.isVisible = !header.skuBarcode.isNullOrEmpty()
        binding.tvSku.text = header.skuBarcode
        binding.tvDescription.isVisible = !header.productDescription.isNullOrEmpty()
        binding.tvDescription.text = header.productDescription

        // True only if at least one feature is non-empty. A null list gives false, and so does
        // ["", ""].
        val hasFeatures = header.productFeatures?.any { it.isNotEmpty() } ?: false

        // Rows left from an earlier bind of this recycled holder are removed before the new ones
        // are added.
        binding.llFeatures.removeAllViews()
        binding.llFeatures.isVisible = hasFeatures
        binding.tvFeaturesTitle.isVisible = hasFeatures

        header.productFeatures?.forEach { feature ->
            if (feature.isEmpty()) return@forEach

            ItemProductFeatureBinding.inflate(
                LayoutInflater.from(itemView.context),
                binding.llFeatures,
                false
            ).apply {
                featureText.text = feature
                binding.llFeatures.addView(root)
            }
        }

        // When images is null, bindPager is skipped and the result is null; otherwise the result
        // is Unit.
        return header.images?.let { bindPager(it) }
    }
}
