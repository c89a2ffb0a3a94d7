/*
 * A full-screen dialog holds a code field. A search passes the trimmed code to
 * ProductScanViewModel.scanProduct, and the view model's state LiveData then drives the loader,
 * the search button and the result. A loaded product opens ProductDetailsDialogFragment as a child
 * dialog, and an error shows its message in the swipe toast. An optional callback, set through the
 * chainable setOnDismissListener, runs after the dialog closes.
 */
package relatedproducts

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.relatedproducts.ProductDetailsDialogFragment
import app.ui.binding.ManualBarcodeDialogBinding
import app.util.setOnSafeClick
import com.evrinex.core.inventory.Product
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import com.melaleuca.cn.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import productscan.ProductScanViewModel

/**
 * Manual entry from the product scanner: the user types the barcode, the product is looked up
 * like a scanned one and shown with its related products.
 */
class RelatedProductsDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var binding: ManualBarcodeDialogBinding
    private val viewModel: ProductScanViewModel by viewModel()
    private val translations: TranslationsManager by inject()
    /**
     * Null until setOnDismissListener is called; onDismiss then only runs the default handling.
     */
    private var onDismissListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ManualBarcodeDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSearch.text = translations.getTranslatedValue(R.string.label_search)
        binding.btnSearch.setOnSafeClick { search() }
        binding.ivClose.setOnSafeClick { dismiss() }
        binding.ivCloseOverlay.setOnSafeClick { dismiss() }
        // Observed with the view's lifecycle, so updates stop when the view is destroyed and start
        // again with the next view.
        viewModel.state.observe(viewLifecycleOwner, ::handleState)
    }

    private fun search() {
        val code = binding.etCode.text?.toString()?.trim().orEmpty()
        // Nothing is looked up for an empty code.
        if (code.isEmpty()) return
        // Loader and button are switched before the lookup starts. handleState then sets both
        // again from each state it receives.
        binding.pbLoader.isVisible = true
        binding.btnSearch.isEnabled = false
        viewModel.scanProduct(code)
    }

    private fun handleState(state: LoadableState<Product>) {
        // Both flags follow the state alone, so after Loaded or Error the loader hides and the
        // button is enabled again.
        binding.pbLoader.isVisible = state is LoadableState.Loading
        binding.btnSearch.isEnabled = state !is LoadableState.Loading
        // Used as a statement, so the Loaded branch is shown on childFragmentManager and the
        // details dialog belongs to this fragment, tagged with its class name.
        when (state) {
            is LoadableState.Loaded -> ProductDetailsDialogFragment.newInstance(state.data)
                .show(childFragmentManager, ProductDetailsDialogFragment::class.java.name)
            is LoadableState.Error -> binding.swipeToast.showMessage(state.message)
            // Loading needs nothing beyond the two flag updates above.
            LoadableState.Loading -> Unit
        }
    }

    /**
     * Returns this so the call chains after construction, as in
     * RelatedProductsDialogFragment().setOnDismissListener { ... }.
     */
    fun setOnDismissListener(listener: () -> Unit): RelatedProductsDialogFragment {
        onDismissListener = listener
        return this
    }

    /**
     * The base dismissal runs first, then the listener, if one was set.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }
}
