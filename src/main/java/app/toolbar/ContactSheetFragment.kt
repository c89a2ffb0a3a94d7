/*
 * Hosts a nested navigation graph inside an expanded bottom sheet with a toolbar and a cancel
 * button. Subclasses pick the graph's start destination and the toolbar title for each
 * destination. onViewCreated expands the sheet, and setupContent then builds the graph, installs
 * the back handler and a ToolbarNavListener, and sets up the toolbar and cancel button. Back
 * presses, whether from the system or from the toolbar's navigation icon, pop the inner stack
 * first and dismiss the sheet only when nothing is left.
 */
package app.toolbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import app.ui.binding.LinkSheetBinding
import org.koin.android.ext.android.inject
import app.util.parseColorParameter
import app.ext.setRoundedBackground

abstract class ContactSheetFragment : BottomSheetDialogFragment() {

    abstract fun getDestinationId(): Int

    abstract fun getDestinationTitle(navDestination: NavDestination): String

    private lateinit var binding: LinkSheetBinding

    protected val translationsManager by inject<TranslationsManager>()

    protected val configurationsManager by inject<ConfigurationsManager>()

    protected val configuration by lazy {
        configurationsManager.configuration
    }

    /**
     * Falls back to brand_secondary when the parameter is absent; because of requireContext, first
     * access must happen while the fragment is attached.
     */
    protected val secondaryColor: Int by lazy {
        configuration?.config?.parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LinkSheetBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        setupContent()
    }

    private fun setupSheet() {
        val navHostFragment = binding.navHost.getFragment<NavHostFragment>()
        val navController = navHostFragment.navController

        val navGraph = navController.navInflater.inflate(R.navigation.nav_link_contact_user)
        // The start destination must be set before setGraph; the fragment's arguments become the
        // start destination's arguments.
        navGraph.setStartDestination(getDestinationId())
        navController.setGraph(navGraph, arguments)

        registerBackHandler(navController)

        val arrowDrawable = DrawerArrowDrawable(binding.root.context)
        // Progress 1 draws the drawable as a back arrow rather than a hamburger.
        arrowDrawable.progress = 1f
        arrowDrawable.color = secondaryColor

        // The dialog is the BottomSheetDialog created by BottomSheetDialogFragment, and
        // design_bottom_sheet is Material's sheet container view.
        val bottomSheet = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
        val destinationId = getDestinationId()
        val listener = ToolbarNavListener(
            binding.toolbar,
            bottomSheet,
            destinationId,
            arrowDrawable,
            ::getDestinationTitle
        )
        navController.addOnDestinationChangedListener(listener)
    }

    private fun registerBackHandler(navController: NavController) {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        val dialog = (dialog as BottomSheetDialog)
        // Closes the sheet once the inner navigation has nothing left to pop.
        dialog.onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (!navController.popBackStack()) {
                // Disabling the callback first keeps it from catching further back events while
                // the dismiss is in progress.
                isEnabled = false
                this@ContactSheetFragment.dismiss()
            }
        }
    }

    private fun setupContent() {
        setupSheet()
        setupToolbar(binding.toolbar)

        binding.cancelButton.text = translationsManager.getTranslatedValue(R.string.button_cancel)
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun setupToolbar(toolbar: MaterialToolbar) {
        // Implement the navigation click listener.
        toolbar.setNavigationOnClickListener {
            val dialog = (this@ContactSheetFragment.dialog as BottomSheetDialog)
            // Routing through the dispatcher makes the icon run the same callback as the system
            // back button.
            dialog.onBackPressedDispatcher.onBackPressed()
        }
        toolbar.setRoundedBackground()
    }
}
