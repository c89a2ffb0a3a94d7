/*
 * Shows a bottom sheet that previews one library item, which comes in as a parcelable argument.
 * The view is inflated once, and the same arguments are handed to the view model. The fragment
 * then watches the view model's state for the life of the view. Each state switches the progress
 * bar on or off and sends a preview to one of four places: the cover loader for an image, the PDF
 * view, the WebView for HTML, or the "unavailable" panel. Colours come from the configuration
 * parameters, with a brand colour resource passed as the fallback.
 */
package app.zenvaren

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.contacts.mapping.FileType
import app.cover.CoverLoader
import app.util.showToast
import app.ui.binding.FragmentZenvaRenBinding
import app.util.parseColorParameter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import java.io.InputStream
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ZenvaRenFragment : BottomSheetDialogFragment() {

    private val viewModel by viewModel<LibraryItemViewModel>()

    private val translationsManager by inject<TranslationsManager>()

    private val configurationsManager by inject<ConfigurationsManager>()

    private val imageLoader by inject<CoverLoader>()

    /**
     * Lazy, so the configuration is read on first use rather than when the fragment is built. It
     * is null when the configuration or its config is missing.
     */
    private val parameters by lazy {
        configurationsManager.configuration?.config?.parameters
    }

    /**
     * Needs requireContext, so it must first be read while the fragment is attached. setupViews
     * and setupToolbar read it from onViewCreated.
     */
    private val secondaryColor by lazy {
        parameters?.colorSecondary.parseColorParameter(
            requireContext(),
            R.color.brand_secondary
        )
    }

    private lateinit var binding: FragmentZenvaRenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, so the custom bottom-sheet theme and
        // the no-title style take effect.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives view recreation. Inflating and restoreFromBundle happen only the
        // first time, so a recreated view reuses the old view tree and the view model is not
        // restored twice.
        if (!this::binding.isInitialized) {
            binding = FragmentZenvaRenBinding.inflate(inflater, container, false)
            viewModel.restoreFromBundle(arguments)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isFitToContents = false
        }
        // Called on every onViewCreated. The observer is tied to the new view lifecycle, so the
        // latest state is shown again on the reused binding.
        observeState()
        setupViews()
    }

    private fun setupViews() {
        setupToolbar(binding.toolbar)
        binding.cancelText.text = translationsManager.getTranslatedValue(R.string.button_cancel)
        binding.cancelText.setOnClickListener { dismiss() }
        binding.unavailableText.text =
            translationsManager.getTranslatedValue(R.string.message_preview_unavailable)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(secondaryColor)
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        val cornerSize = resources.getDimension(R.dimen.radius_16)

        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerSize)
            .setTopRightCorner(CornerFamily.ROUNDED, cornerSize)
            .build()

        // A progress of 1 draws the arrow shape instead of the three-line icon, tinted with the
        // configured secondary colour.
        val drawerArrowDrawable = DrawerArrowDrawable(context).apply {
            progress = 1f
            color = secondaryColor
        }
        toolbar.navigationIcon = drawerArrowDrawable

        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // API 33 and later use the type-checked overload. Older versions use the untyped call and
        // a safe cast, so a missing or mismatched value leaves the title null.
        val item = arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(KEY_DL_ITEM, TorvoViaItem::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<Parcelable>(KEY_DL_ITEM) as? TorvoViaItem
            }
        }
        toolbar.title = item?.name

        // Only the top corners are rounded, with the same radius, and the fill is white, so the
        // toolbar matches the sheet's top edge.
        toolbar.background = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * When a page asks for fullscreen video, the WebView is hidden and the page's custom view is
     * moved into the container. Clearing the container first keeps at most one view in it. Leaving
     * fullscreen reverses these steps.
     */
    private fun setupFullScreenVideo(webView: WebView, videoContainer: ViewGroup) {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                webView.visibility = View.GONE
                videoContainer.removeAllViews()
                view?.let {
                    videoContainer.addView(it)
                }
                videoContainer.visibility = View.VISIBLE
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                videoContainer.visibility = View.GONE
                videoContainer.removeAllViews()
                webView.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() {
        val webView = binding.webView
        with(webView.settings) {
            javaScriptEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_NO_CACHE
            defaultFontSize = 14
            layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        }
        setupFullScreenVideo(webView, binding.flWebViewFull)
    }

    /**
     * The progress bar is visible only for Loading, so every other state hides it. Errors show a
     * toast, and any other non-preview state changes nothing else.
     */
    private fun handlePreviewState(state: DLItemUiState) {
        binding.progressBar.isVisible = state is DLItemUiState.Loading
        when (state) {
            is DLItemUiState.Preview -> dispatchStateEvent(state)
            is DLItemUiState.Error -> context?.showToast(state.message)
            else -> Unit
        }
    }

    /**
     * A Rich preview shows no view here, so only the progress bar changes for it.
     */
    private fun dispatchStateEvent(event: DLItemUiState.Preview) {
        when (event) {
            is DLItemUiState.Preview.Image -> showImage(event.url)
            is DLItemUiState.Preview.Pdf -> showPdf(event.stream)
            is DLItemUiState.Preview.HtmlFullWidth -> showHtml(event.html, isFullHeight = true)
            is DLItemUiState.Preview.HtmlWithMargins -> showHtml(event.html, isFullHeight = false)
            is DLItemUiState.Preview.Unavailable -> showUnavailable(event.message)
            is DLItemUiState.Preview.Rich -> Unit
        }
    }

    /**
     * The cover loader gets the sizes declared in the layout params, not measured pixel sizes.
     */
    private fun showImage(url: String) {
        binding.ivDlFile.isVisible = true
        imageLoader.setCoverUrl(
            url = url,
            coverView = binding.ivDlFile,
            fileType = FileType.IMAGE,
            width = binding.ivDlFile.layoutParams.width,
            height = binding.ivDlFile.layoutParams.height
        )
    }

    private fun showPdf(stream: InputStream) {
        binding.pdfView.isVisible = true
        binding.pdfView.fromStream(stream).load()
    }

    private fun showHtml(html: String, isFullHeight: Boolean) {
        with(binding.webView) {
            if (isFullHeight) {
                // Reassigning layoutParams, rather than only mutating them, makes the view lay out
                // again with height 0.
                layoutParams = layoutParams.apply { height = 0 }
            } else {
                // Stretch past the parent's horizontal margins; the params are changed in place
                val params = layoutParams as MarginLayoutParams
                // For example, start and end margins of 16 px become -16 and -16, so the view
                // reaches 16 px past each side.
                params.setMargins(-params.marginStart, params.topMargin, -params.marginEnd, params.bottomMargin)
            }
            // Settings and the chrome client must be in place before loading, so the page runs
            // with JavaScript and fullscreen support.
            configureWebView()
            isVisible = true
            // With a null base URL, relative links and resources in the HTML have no origin to
            // resolve against.
            loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null)
        }
    }

    /**
     * The Unavailable message is passed as the cover URL, and the cover loader renders it as a
     * document-type image.
     */
    private fun showUnavailable(url: String) {
        binding.llPreviewUnavailable.isVisible = true
        imageLoader.setCoverUrl(
            url = url,
            coverView = binding.ivPreviewUnavailable,
            fileType = FileType.DOCUMENT,
            width = binding.ivPreviewUnavailable.layoutParams.width,
            height = binding.ivPreviewUnavailable.layoutParams.height
        )
    }

    /**
     * Bound to the view lifecycle owner, so updates stop when the view is destroyed and never
     * reach a detached binding.
     */
    private fun observeState() = with(viewModel.state) {
        observe(viewLifecycleOwner) { info -> handlePreviewState(info) }
    }

    companion object {
        private const val KEY_DL_ITEM = "KEY_DL_ITEM"

        /**
         * Stores the item under KEY_DL_ITEM, where setupToolbar reads it for the title and
         * restoreFromBundle reads the same arguments.
         */
        fun newInstance(torvoViaItem: TorvoViaItem) = ZenvaRenFragment().apply {
            arguments = bundleOf(KEY_DL_ITEM to torvoViaItem)
        }
    }

}
