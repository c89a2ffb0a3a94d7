/*
 * Shows a bottom sheet that hosts a nested navigation graph and runs a move or duplicate action
 * through a TorvoViaTransferViewModel shared with the host activity. onViewCreated expands the
 * sheet, wires the toolbar, buttons and navigation, and then subscribes to three view-model
 * streams. Back presses and the cancel or back controls all go through the dialog's back
 * dispatcher, so nested destinations pop before the sheet closes. A Loaded transfer result shows a
 * toaster, runs the optional done callback and dismisses the sheet, while an Error shows a toast.
 */
package app.torvovia.menu

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.TransferActionBinding
import app.util.dpToPx
import app.util.observeSingleFragment
import app.util.setEnabledAndAlphaDefault
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.showToast
import app.ext.showToaster
import app.sharing.state.ToastMessage
import app.state.UiState
import app.torvovia.item.TorvoViaTransferViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.ext.isTextEllipsized
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import kotlin.math.max

class TransferActionSheet : BottomSheetDialogFragment() {

    /**
     * activityViewModel scopes the instance to the host activity, so its state outlives this sheet
     * and is shared with other fragments of that activity.
     */
    private val viewModel by activityViewModel<TorvoViaTransferViewModel>()
    private val translationsManager by inject<TranslationsManager>()
    /**
     * Read once on first access; it is null when there are no arguments, and it gates
     * renderMoveActionVisibility only.
     */
    private val transferAction by lazy {
        arguments?.getString("transfer_action_extra")
    }

    private lateinit var binding: TransferActionBinding

    /**
     * Held only in this field; it is invoked at most once per Loaded result, just before dismiss.
     */
    private var onDoneCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)

        // Receives the raw arguments, which may be null.
        viewModel.restoreSelectedItem(arguments)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TransferActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state =
            BottomSheetBehavior.STATE_EXPANDED

        // Views and navigation are configured before observers start, so every render acts on
        // buttons that already have listeners and labels.
        setupViews()
        observeViewModel()
    }

    // --- Observers ---

    private fun observeViewModel() {
        observeSingleFragment(viewModel.transferResult, this) { state -> renderState(state) }

        observeSingleFragment(viewModel.parentCheckResult, this) { isFull ->
            renderMoveActionVisibility(isFull)
        }

        observeSingleFragment(viewModel.uploadState, this) { toast ->
            renderToast(toast)
        }
    }

    private fun renderState(state: UiState<String>) {
        // Loading disables the button; renderMoveActionVisibility also toggles it for moves, so
        // whichever update runs last decides the final state.
        binding.tvTransferAction.setEnabledAndAlphaDefault(state !is UiState.Loading)
        binding.shimmer.setShimmerActive(state is UiState.Loading)
        when (state) {
            is UiState.Loaded -> {
                requireActivity().showToaster(state.data, R.drawable.ic_check_white_24dp)
                // A null callback is skipped, and the sheet is still dismissed.
                onDoneCallback?.invoke()
                dismiss()
            }

            is UiState.Error -> requireActivity().showToast(state.message)
            is UiState.Loading -> Unit // Handled by setEnabledAndAlphaDefault / shimmer
        }
    }

    private fun renderMoveActionVisibility(isFull: Boolean) {
        // Only the move action is gated by isFull; for duplicate the button keeps whatever state
        // renderState left.
        if (transferAction != "transfer_action_move_key") return

        binding.tvTransferAction.setEnabledAndAlphaDefault(!isFull)
    }

    private fun renderToast(toast: ToastMessage) = with(binding) {
        swipeToast.setIcon(toast.iconRes)
        swipeToast.showMessage(toast.title)
    }

    // --- Navigation ---

    private fun setupNavigation() {
        val navHost =
            binding.navHostFragment.getFragment<NavHostFragment>()
        val navController = navHost.navController

        // Uses the dialog, which exists by the time onViewCreated runs, and binds the callback to
        // the view lifecycle.
        registerBackCallback(navController)

        // The fragment's arguments, including "transfer_action_extra", become the start
        // destination's arguments.
        navController.setGraph(
            R.navigation.nav_dl_transfer,
            arguments,
        )

        // These translations are looked up once and reused on every destination change.
        val defaultTitle = translationsManager.getTranslatedValue(
            R.string.digital_library_tabs_my_library,
        )
        val back = translationsManager.getTranslatedValue(
            R.string.button_back,
        )
        val cancel = translationsManager.getTranslatedValue(
            R.string.button_cancel,
        )

        navController.addOnDestinationChangedListener { controller, _, arguments ->
            with(binding) {
                val side = dpToPx(8)
                // A null previous entry means the start destination, so the label reads cancel and
                // the back arrow is hidden.
                val isRootStack = controller.previousBackStackEntry == null
                val title = arguments?.getString("folder_navigation_parent_name_extra") ?: defaultTitle

                tvNavAction.text = if (isRootStack) cancel else back
                ivBack.visibility = if (controller.previousBackStackEntry != null) View.VISIBLE else View.GONE

                // The post defers measuring until after layout, so the widths it reads are the
                // laid-out sizes; the screen width is taken when the destination changes.
                val width = resources.displayMetrics.widthPixels
                toolbar.post {
                    // Skips the update if the sheet was dismissed before the posted runnable ran.
                    if (toolbar.isAttachedToWindow) {
                        val start = ivBack.width + tvNavAction.width + side
                        val end = ivCreateFolder.width + tvTransferAction.width + side
                        val largest = max(start, end)
                        // Example: width 1080, side 24, start 72+150+24=246, end 72+180+24=276,
                        // largest 276, safeWidth 528. A title that fits in 528 gets 276 padding on
                        // both sides and stays centred. A longer title gets 246/276 padding,
                        // gaining 30 px. If safeWidth is at most 0, the title is left unchanged.
                        val safeWidth = width - (largest * 2)

                        if (safeWidth > 0) {
                            if (tvNavTitle.isTextEllipsized(title, safeWidth)) {
                                tvNavTitle.setPadding(start, 0, end, 0)
                            } else {
                                tvNavTitle.setPadding(largest, 0, largest, 0)
                            }

                            tvNavTitle.text = title
                        }
                    }
                }
            }
        }
    }

    private fun registerBackCallback(navController: NavController) {
        (dialog as BottomSheetDialog).onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
        ) {
            // popBackStack returns false at the start destination; disabling the callback keeps it
            // from intercepting again while the sheet closes.
            if (!navController.popBackStack()) {
                isEnabled = false
                dismiss()
            }
        }
    }

    // --- Helpers ---

    fun setOnDoneCallback(callback: () -> Unit): TransferActionSheet {
        onDoneCallback = callback
        // Returns this so the caller can chain it onto the constructor before showing the sheet.
        return this
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        // Only the top corners are rounded, and the fill is white.
        val radius = resources.getDimension(R.dimen.radius_16)

        val shapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, radius)
                .setTopRightCorner(CornerFamily.ROUNDED, radius)
                .build()
        ).apply {
            fillColor = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(), R.color.white)
            )
        }

        toolbar.background = shapeDrawable
        // The toolbar's navigation icon takes the same back route as the cancel and back controls.
        toolbar.setNavigationOnClickListener {
            dismissBottomSheet()
        }
    }

    // Routes through the dialog's back dispatcher so nested destinations pop first
    private fun dismissBottomSheet() {
        (dialog as BottomSheetDialog).onBackPressedDispatcher.onBackPressed()
    }

    private fun setupViews() {
        // Without an action argument the method returns before navigation and listeners are set
        // up, although observeViewModel still runs.
        val action = arguments?.getString("transfer_action_extra") ?: return
        setupNavigation()

        with(binding) {
            setupToolbar(toolbar)
            tvNavAction.text = translationsManager.getTranslatedValue(
                R.string.button_cancel
            )

            tvNavAction.setOnClickListener {
                dismissBottomSheet()
            }
            ivBack.setOnClickListener {
                dismissBottomSheet()
            }
            ivCreateFolder.setOnSafeClick {
                viewModel.triggerRefresh()
            }
            tvTransferAction.setOnSafeClick {
                // The action string is passed on as given; the listener is attached before the
                // label switch, so it stays set even for unknown keys.
                viewModel.onActionSelected(action)
            }

            // An unrecognised key leaves the layout's default label, because return exits
            // setupViews.
            tvTransferAction.text = when (action) {
                "transfer_action_move_key" -> {
                    translationsManager.getTranslatedValue(R.string.button_move)
                }

                "transfer_action_clone_key" -> {
                    translationsManager.getTranslatedValue(R.string.button_duplicate)
                }

                else -> return
            }
        }
    }
}
