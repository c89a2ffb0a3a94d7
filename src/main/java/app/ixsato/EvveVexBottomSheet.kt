/*
 * Shows a full-height bottom sheet that hosts its own navigation graph and passes an item chosen
 * inside it back to the caller. Back presses, from the system or the toolbar icon, go through one
 * dispatcher callback: it pops the inner back stack, and once the stack is at its root it
 * dismisses the sheet. Items come from the activity-scoped view model's LiveData. Each one goes to
 * the callback given through setCallback, or the sheet dismisses itself when no callback was set.
 */
package app.ixsato

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.EvveVexBottomSheetBinding
import app.util.parseColorParameter
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.torvovia.model.TorvoViaItem
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.state.ToolbarNavigationListener

class EvveVexBottomSheet : BottomSheetDialogFragment() {
    /**
     * Scoped to the activity, so fragments inside the inner graph can share this instance and
     * publish selections through it.
     */
    private val viewModel by activityViewModel<EvveVexViewModel>()

    private val translationsManager by inject<TranslationsManager>()
    private val configurationsManager by inject<ConfigurationsManager>()

    private val configuration by lazy { configurationsManager.configuration }

    /**
     * Lazy because requireContext() only works once the fragment is attached. The brand_secondary
     * resource is the fallback when the configuration has no secondary colour.
     */
    private val secondaryColor by lazy {
        parseColorParameter(
            configuration?.config?.parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary
        )
    }

    private lateinit var binding: EvveVexBottomSheetBinding

    /**
     * Gets the chosen item plus this sheet, so the caller decides whether and when to dismiss.
     */
    private var callback: ((TorvoViaItem, DialogFragment) -> Unit)? = null

    private fun observeItems() = viewModel.items.observe(viewLifecycleOwner) { handleItem(it) }

    private fun handleItem(item: TorvoViaItem) {
        // invoke returns a non-null Unit whenever a callback exists, so dismiss() runs only when
        // callback is null.
        callback?.invoke(item, this) ?: dismiss()
    }

    private fun setupNavigation() {
        // Uses the nav controller of the child NavHostFragment in the sheet's own layout, not the
        // activity's controller.
        val navController = binding.navHostFragment.getFragment<NavHostFragment>().navController
        setupBackCallback(navController)
        setupToolbarNavigation(navController)
    }

    /**
     * Registered enabled, so the dispatcher routes back to it until isEnabled is set false.
     */
    private fun setupBackCallback(
        navController: NavController
    ) = (dialog as BottomSheetDialog).onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
        // Handle back press
        handleBackPressed(navController, dialog = this@EvveVexBottomSheet, backCallback = this)
    }

    /**
     * When user click on back button we want call "Back" on Navigation Controller.
     * When there is no possibility for back, we dismiss the dialog.
     */
    private fun handleBackPressed(
        navController: NavController,
        dialog: DialogFragment,
        backCallback: OnBackPressedCallback
    ) {
        // Navigate back in navigation stack
        navController.popBackStack().takeIf { !it }?.let {
            // We are on the "root" destination
            backCallback.isEnabled = false
            // Disabling the callback first stops it from catching any more back events while the
            // dialog closes.
            dialog.dismiss()
        }
    }

    /**
     * With progress 1f the drawer icon is drawn as a back arrow, tinted with the configured
     * secondary colour. The listener runs on every destination change of the inner graph, with the
     * translated library title as its default.
     */
    private fun setupToolbarNavigation(navController: NavController) {
        val paramKey = "KEY_DL_ITEM_NAME"
        val drawable = DrawerArrowDrawable(binding.root.context).apply {
            progress = 1f
            color = secondaryColor
        }
        val defaultTitle = translationsManager.getTranslatedValue(R.string.title_navigation_digital_library)
        val listener = ToolbarNavigationListener(binding.toolbar, paramKey, drawable, defaultTitle)
        navController.addOnDestinationChangedListener(listener)
    }

    /**
     * Must run after the binding is inflated and the dialog exists, which is why it is called from
     * onViewCreated.
     */
    private fun setupViews() {
        setupNavigation()
        applyToolbarBackground(binding.toolbar)
        binding.cancelButton.text = translationsManager.getTranslatedValue(R.string.button_cancel)
        binding.cancelButton.setOnClickListener(::onCancelClick)
    }

    /**
     * Rounds only the top corners, 16dp radius, with a white fill, so the toolbar matches the
     * sheet's rounded top edge.
     */
    private fun applyToolbarBackground(toolbar: MaterialToolbar) {
        val topCornerRadius = resources.getDimension(R.dimen.radius_16)
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, topCornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, topCornerRadius)
            .build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.fillColor = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white))

        toolbar.background = shapeDrawable
        toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    /**
     * Goes through the dispatcher so the toolbar icon follows the same pop-or-dismiss path as the
     * system back button.
     */
    private fun onNavigationClick(view: View) {
        (dialog as BottomSheetDialog).onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Closes the sheet outright, whatever the inner back stack holds.
     */
    private fun onCancelClick(view: View) = dismiss()

    /**
     * Returns this sheet, so it can be chained right after the constructor before show().
     */
    fun setCallback(callback: (TorvoViaItem, DialogFragment) -> Unit) =
        apply { this.callback = callback }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because the style must be set before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container here; DialogFragment places the root view in the dialog
        // itself.
        binding = EvveVexBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        observeItems()
        setupViews()
    }
}
