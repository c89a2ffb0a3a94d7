/*
 * Runs a full-screen camera barcode scanner inside a dialog and shows the matching product. Each
 * resume either asks for camera permission or re-arms the scanner. Scan results go through
 * processScan, which pauses scanning and passes barcodes to the view model. The view model's
 * LiveData state then drives the loader, the error toast or a product details dialog. The
 * scanHandled flag, together with pauseScanning and resumeScanning, lets only one result be
 * handled at a time. resetScanner re-arms scanning after a delay through a single cancellable job.
 */
package productscan

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.melaleuca.cn.R
import com.evrinex.core.inventory.Product
import com.evrinex.data.translate.manager.TranslationsManager
import app.ui.binding.ProductScanBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import permission.PermissionRequester
import app.relatedproducts.ProductDetailsDialogFragment
import relatedproducts.RelatedProductsDialogFragment
import scanner.ScanResult
import com.evrinex.evrinex.core.common.view.refactor.state.LoadableState
import app.mediapicker.DialogUtils
import app.util.dpToPx
import app.util.observeFragment
import app.util.setOnSafeClick

class ProductScanDialog : DialogFragment() {
    private lateinit var binding: ProductScanBinding
    private val viewModel: ProductScanViewModel by viewModel()
    private val translationsManager: TranslationsManager by inject()
    private val dialogUtils: DialogUtils by inject()
    private val permissionRequester = PermissionRequester(this)
    private val unsupportedFormatMessage by lazy { translate(R.string.message_error_unsupported_barcode_format) }
    private val cameraPermissionMessage by lazy { translate(R.string.message_error_camera_permission) }
    private val genericErrorMessage by lazy { translate(R.string.error_something_went_wrong) }
    /**
     * Set to true by stopScanning and cleared only inside the resetJob coroutine once its delay
     * has passed; while it is true, processScan drops every result.
     */
    private var scanHandled = false
    /**
     * Holds at most one pending re-arm: each resetScanner call cancels the previous job, and
     * onPause cancels it so scanning never resumes while the dialog is paused.
     */
    private var resetJob: Job? = null

    // we need to keep this variable to handle multiple request permission that android generates when the permission is didn't granted
    private var scanRunning = false

    // this variable is being used with the previous one to handle the different permission states
    private var activeDialog: AlertDialog? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.FullScreenDialogTheme)
        dialog.window?.let { window ->
            window.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The window draws behind the system bars, so applyWindowInsets must push the top
                // bar, toast and manual button clear of them.
                WindowCompat.setDecorFitsSystemWindows(this, false)
                val windowInsetsController = WindowInsetsControllerCompat(this, decorView)
                windowInsetsController.isAppearanceLightStatusBars = false
                windowInsetsController.isAppearanceLightNavigationBars = true
                // Keeps the layout from resizing when a keyboard appears.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProductScanBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        resetJob?.cancel()
        stopScanning()
    }

    override fun onResume() {
        super.onResume()
        // On the first resume scanRunning is false, so permission is requested; after a grant,
        // later resumes only re-arm the scanner with the default 1500 ms delay.
        if (scanRunning) {
            resetScanner()
        } else requestCameraPermission()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets -> applyWindowInsets(v, insets) }
        observeProductState()
        bindTexts()
    }

    private fun showLoading(show: Boolean) {
        with(binding) {
            flLoader.visibility = if (show) View.VISIBLE else View.GONE
            // While loading, the scan overlay and all controls are hidden and only the loader
            // remains.
            scannerView.setOverlayVisible(!show)
            ivClose.visibility = if (show) View.GONE else View.VISIBLE
            ivCloseOverlay.visibility = if (show) View.GONE else View.VISIBLE
            llInfo.visibility = if (show) View.GONE else View.VISIBLE
            btnManual.visibility = if (show) View.GONE else View.VISIBLE
        }
    }

    private fun observeProductState() {
        observeFragment(viewModel.state, this) { state ->
            handleProductState(state)
        }
    }

    private fun handleProductState(state: LoadableState<Product>) {
        when (state) {
            is LoadableState.Loading -> showLoading(true)
            is LoadableState.Error -> {
                // On failure the message is shown under the generic title, the loader is hidden,
                // and scanning re-arms after 1500 ms.
                binding.swipeToast.showMessage(genericErrorMessage, state.message)
                showLoading(false)
                resetScanner()
            }

            is LoadableState.Loaded -> {
                // The loader stays visible and scanning stays paused until the details dialog is
                // dismissed.
                showProductDetails(state.data)
            }
        }
    }

    private fun requestCameraPermission() {
        permissionRequester
            .withPermissions(Permission.CameraPermissions)
            .launch { isGranted ->
                handleCameraPermission(isGranted)
            }
    }

    @SuppressLint("MissingPermission")
    private fun handleCameraPermission(isGranted: Boolean) {
        if (isGranted) {
            // The first grant re-arms immediately with a zero delay; if the callback fires again
            // while scanning is already running, no second reset is started.
            if (!scanRunning) resetScanner(0)
            activeDialog = null
            scanRunning = true
            binding.scannerView.setOnScanListener {
                handleScanResult(it)
            }
            // The camera is bound to the view lifecycle, so it follows the view rather than the
            // fragment.
            binding.scannerView.startCamera(viewLifecycleOwner)
        } else {
            scanRunning = false
            // show the permission alert unless it is already showing
            if (activeDialog?.isShowing != true) {
                activeDialog = dialogUtils.showAlert(requireActivity(), cameraPermissionMessage)
            }
        }
    }

    private fun handleScanResult(scanResult: ScanResult) {
        processScan(scanResult)
    }

    private fun processScan(result: ScanResult) {
        // Drops results that arrive between stopScanning and the end of a reset delay.
        if (scanHandled) return

        when (result) {
            is ScanResult.Barcode -> {
                // stopScanning runs right after this call is posted, so further barcodes are
                // rejected; the lookup itself starts 500 ms later on the loader view's handler.
                binding.flLoader.postDelayed({
                    showScanResultDelayed(result)
                }, 500)
                stopScanning()
            }

            is ScanResult.Failure -> {
                // An unsupported format pauses scanning, shows the format message, and re-arms
                // after the default 1500 ms.
                stopScanning()
                binding.swipeToast.showMessage(genericErrorMessage, unsupportedFormatMessage)
                resetScanner()
            }
        }
    }

    private fun showScanResultDelayed(result: ScanResult.Barcode) {
        // A blank barcode keeps the loader hidden, but the lookup is still requested.
        showLoading(result.barcode.isNotBlank())
        viewModel.scanProduct(result.barcode)
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // For example, at a density of 3 the margin is 48 px, so a 72 px status-bar inset gives
        // the top bar and toast a top margin of 120 px.
        val marginPx = 16.dpToPx()
        val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
        val cl = binding.clTopBar
        val topLP = cl.layoutParams as ViewGroup.MarginLayoutParams
        topLP.topMargin = top + marginPx
        topLP.setMarginStart(marginPx)
        cl.layoutParams = topLP

        val toastLP = binding.swipeToast.layoutParams as ViewGroup.MarginLayoutParams
        toastLP.topMargin = top + marginPx
        binding.swipeToast.layoutParams = toastLP

        // The bottom margin uses only the navigation bar inset, plus the same 16 dp.
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val btn = binding.btnManual
        val bottomLP = btn.layoutParams as ViewGroup.MarginLayoutParams
        bottomLP.bottomMargin = bottom + marginPx
        btn.layoutParams = bottomLP

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun showProductDetails(product: Product) {
        val productDialog = ProductDetailsDialogFragment.newInstance(product)
            .setOnDismissListener {
                onProductDetailsDismissed()
            }
        // Showing the dialog on childFragmentManager ties it to this dialog's lifecycle; the class
        // name serves as the tag.
        productDialog.show(childFragmentManager, ProductDetailsDialogFragment::class.java.name)
    }

    private fun onProductDetailsDismissed() {
        // After the details dialog closes, scanning re-arms with a shorter 500 ms delay.
        resetScanner(500)
    }

    private fun stopScanning() {
        scanHandled = true
        binding.scannerView.pauseScanning()
    }

    /**
     * The loader hides at once, but the flag is cleared and the scanner resumed only after the
     * delay; the job runs in lifecycleScope, so it is cancelled when the fragment is destroyed.
     */
    private fun resetScanner(delayMillis: Long = 1500) {
        showLoading(false)
        resetJob?.cancel()
        resetJob = lifecycleScope.launch {
            delay(delayMillis)
            scanHandled = false
            binding.scannerView.resumeScanning()
        }
    }

    private fun bindTexts() {
        val titleText = translate(R.string.label_scan_product)
        val subTitleText = translate(R.string.label_align_barcode_or_qr_code_within_frame)
        val manualText = translate(R.string.button_enter_barcode_manually)
        with(binding) {
            swipeToast.setIcon(R.drawable.ic_close_white_24dp)
            ivCloseOverlay.setOnSafeClick(::onCloseClicked)
            tvTitle.setText(titleText)
            tvSubtitle.setText(subTitleText)
            btnManual.setText(manualText)
            btnManual.setOnSafeClick(::onManualEntryClicked)
        }
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    private fun onManualEntryClicked(v: View) {
        val fragment = RelatedProductsDialogFragment()

        // Closing manual entry re-arms the scanner with the default 1500 ms delay.
        fragment.setOnDismissListener {
            onManualEntryDismissed()
        }

        fragment.show(childFragmentManager, RelatedProductsDialogFragment::class.java.name)
    }

    private fun onManualEntryDismissed() {
        resetScanner()
    }

    /**
     * Resolves a string resource id through TranslationsManager instead of Android resources.
     */
    private fun translate(key: Int): String = translationsManager.getTranslationValueByKey(key)
}
