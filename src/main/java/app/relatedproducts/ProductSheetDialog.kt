/*
 * A bottom sheet that loads a product from its arguments through ProductDetailsViewModel and lists
 * the related products the ViewModel reports. The events stream is observed from onCreateView.
 * Each ProductsLoaded event goes to a lazily built RelatedProductsAdapter, which onViewCreated
 * attaches to the list. Other events are ignored. The PRODUCT_TYPE_EXTRA argument picks an upsell
 * or substitute title, and the close label dismisses the sheet.
 */
package app.relatedproducts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogProductSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import products.ProductDetailsEvent
import products.ProductSection
import app.util.observeSingleFragment
import app.util.setOnSafeClick

class ProductSheetDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * The bundle becomes the fragment arguments, which onViewCreated later reads for
         * loadProduct and the PRODUCT_TYPE_EXTRA check.
         */
        fun newInstance(bundle: Bundle) = ProductSheetDialog().apply { arguments = bundle }
    }

    private val viewModel: ProductDetailsViewModel by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private lateinit var binding: DialogProductSheetBinding

    /**
     * Being lazy, one adapter instance serves both handleEvent and the RecyclerView, whichever
     * touches it first.
     */
    private val relatedAdapter: RelatedProductsAdapter by lazy { createAdapter() }

    private fun createAdapter() = RelatedProductsAdapter(::onRelatedProductClick)

    // Clicks on related products are ignored inside this sheet
    private fun onRelatedProductClick(item: ProductSection.RelatedProduct) {
    }

    private fun observeEvents() {
        // Routes each event from the ViewModel to handleEvent, scoped to this fragment.
        viewModel.events.observeSingleFragment(this, ::handleEvent)
    }

    private fun handleEvent(event: ProductDetailsEvent) {
        when (event) {
            is ProductDetailsEvent.ProductsLoaded -> relatedAdapter.submitList(event.items)
            else -> {}
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogProductSheetBinding.inflate(inflater, container, false)
        // Observation is registered here, before onViewCreated calls loadProduct, so the
        // ProductsLoaded event from that load already has a handler.
        observeEvents()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.let {
            it.behavior?.apply {
                // The sheet opens fully expanded and is not hideable, so dragging it down does not
                // hide it.
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = false
            }
        }

        viewModel.loadProduct(arguments, true)
        // Only the exact string "UPSELL" selects the upsell title. A missing bundle or key gives
        // the substitute title.
        val isUpsell = arguments?.getString("PRODUCT_TYPE_EXTRA") == "UPSELL"
        val titleText = translationsManager.getTranslationValueByKey(if (isUpsell) R.string.label_upsell_product else R.string.label_substitute_product)
        val closeText = translationsManager.getTranslationValueByKey(R.string.button_close)

        binding.tvTitle.text = titleText
        binding.tvClose.text = closeText

        binding.rvRelatedProducts.adapter = relatedAdapter
        binding.tvClose.setOnSafeClick(onSafeClick = ::onCloseClicked)
    }
}
