/*
 * Shows a full-screen dialog listing one product's details followed by its related products.
 * newInstance stores the product in the arguments under "PRODUCT_DETAILS_EXTRA". onViewCreated
 * hands those arguments to ProductDetailsViewModel, which answers with a ProductsLoaded event that
 * handleEvent submits to RelatedProductsAdapter. A tap on a related row goes back through the view
 * model, which emits an open event, and the fragment then shows a ProductSheetDialog with the
 * event's bundle. The event observer is registered in onCreateView, which runs before the
 * loadProduct call in onViewCreated.
 */
package app.relatedproducts

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import app.ui.binding.ProductDetailsDialogBinding
import app.util.addDivider
import app.util.dpToPx
import app.util.observeSingleFragment
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.core.inventory.Product
import org.koin.androidx.viewmodel.ext.android.viewModel
import products.ProductDetailsEvent
import products.ProductSection

class ProductDetailsDialogFragment : DialogFragment() {
    companion object {
        fun newInstance(product: Product): ProductDetailsDialogFragment {
            val fragment = ProductDetailsDialogFragment()
            // The key must match the one loadProduct reads; a fragment created without arguments
            // makes loadProduct throw.
            fragment.arguments = bundleOf("PRODUCT_DETAILS_EXTRA" to product)
            return fragment
        }
    }

    private lateinit var binding: ProductDetailsDialogBinding
    /**
     * This listener is invoked from onDismiss, before the base class handles the dismissal.
     */
    private var onDismissListener: (() -> Unit)? = null

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setOnDismissListener(listener: () -> Unit): ProductDetailsDialogFragment {
        onDismissListener = listener
        return this
    }

    private val viewModel: ProductDetailsViewModel by viewModel()

    /**
     * Row taps are forwarded to onRelatedProductClicked, which passes them on to the view model.
     */
    private val relatedAdapter: RelatedProductsAdapter = RelatedProductsAdapter(::onRelatedProductClicked)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.ManualBarcodeDialog)
        val window: Window? = dialog.window
        if (window != null) {
            // Makes the dialog window fill the whole screen instead of wrapping its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Lets the content draw behind the system bars, so the status-bar inset is applied by
            // hand to ivBack in onViewCreated.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val insetsController = WindowInsetsControllerCompat(window, window.decorView)
            // Requests dark status-bar and navigation-bar icons, for use over a light background.
            insetsController.isAppearanceLightStatusBars = true
            insetsController.isAppearanceLightNavigationBars = true
            // Clearing FLAG_NOT_FOCUSABLE lets the window take input focus, and the next line asks
            // for the soft keyboard to be shown.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ProductDetailsDialogBinding.inflate(inflater, container, false)
        // The list is at least one screen height tall, measured in pixels, even when it holds only
        // the header.
        binding.rvProduct.minimumHeight = resources.displayMetrics.heightPixels

        // Registered before loadProduct runs in onViewCreated.
        observeEvents()

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissListener?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passes the arguments unchanged; null arguments make the view model throw.
        viewModel.loadProduct(arguments)
        // Only the status-bar top inset is used. The back button's top margin becomes that inset
        // plus 16.dpToPx(), so a 24-pixel inset gives 24 plus that value.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBarsInsets =
                insets.getInsets(WindowInsetsCompat.Type.statusBars())


            binding.ivBack.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = systemBarsInsets.top + 16.dpToPx()
            }
            // Returning CONSUMED stops these insets from being dispatched to the child views.
            WindowInsetsCompat.CONSUMED
        }
        setupViews()
    }

    private fun setupViews() {
        binding.ivBack.setOnSafeClick(::dismissOnClick)
        binding.rvProduct.adapter = relatedAdapter
        binding.rvProduct.addDivider(
            drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider_gray)
        )
    }

    private fun dismissOnClick(v: View) {
        dismiss()
    }

    private fun showDescriptionDialog(arguments: Bundle) {
        // The sheet is shown on childFragmentManager, so it is managed together with this
        // fragment, and the class name serves as its tag.
        ProductSheetDialog.newInstance(arguments)
            .show(childFragmentManager, ProductSheetDialog::class.java.name)
    }

    private fun observeEvents() {
        observeSingleFragment(viewModel.events, this) {
            handleEvent(it)
        }
    }

    private fun handleEvent(it: ProductDetailsEvent) {
        // Upsell and substitute events open the same sheet; only the "PRODUCT_TYPE_EXTRA" value in
        // their bundles differs.
        when (it) {
            is ProductDetailsEvent.ProductsLoaded -> {
                relatedAdapter.submitList(it.items)
            }

            is ProductDetailsEvent.OpenUpsellProduct -> showDescriptionDialog(it.bundle)
            is ProductDetailsEvent.OpenSubstituteProduct -> showDescriptionDialog(it.bundle)
        }
    }

    private fun onRelatedProductClicked(relatedProduct: ProductSection.RelatedProduct) {
        viewModel.openRelatedProduct(relatedProduct)
    }
}
