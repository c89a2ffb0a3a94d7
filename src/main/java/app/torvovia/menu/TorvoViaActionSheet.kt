/*
 * Shows a bottom sheet that lists menu actions from a view model, passes the tapped action to a
 * listener set by the caller, then closes the sheet. The view model's state is restored from the
 * fragment arguments. Its item type sets the header title, and its item list fills the adapter.
 * The cancel label takes the secondary color from the configuration parameters and falls back to a
 * brand color resource.
 */
package app.torvovia.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.bundleTorvoVia.model.DLMenuActionItem
import app.adapters.MenuActionAdapter
import app.ui.binding.ActionMenuBinding
import app.torvovia.item.TorvoViaMenuViewModel
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class TorvoViaActionSheet : BottomSheetDialogFragment() {
    private val configurationsManager: ConfigurationsManager by inject()
    /**
     * This is null when the configuration or its config is missing, so secondaryColor uses
     * R.color.brand_secondary.
     */
    private val parameters: Parameters? by lazy {
        configurationsManager.configuration?.config?.parameters
    }
    /**
     * The value is lazy and calls requireContext, so the first read must happen while the fragment
     * is attached; setupViews reads it first, during onCreateView.
     */
    private val secondaryColor: Int by lazy {
        parseColorParameter(
            parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary
        )
    }

    private lateinit var binding: ActionMenuBinding
    /**
     * The listener is held only by this instance and is not put in any bundle, so a recreated
     * fragment has none and a tap then only dismisses.
     */
    private var actionListener: ((DLMenuActionItem) -> Unit)? = null

    private val viewModel: TorvoViaMenuViewModel by viewModel()

    private val adapter: MenuActionAdapter by lazy {
        MenuActionAdapter(
            onClick = { handleItemClick(it) }
        )
    }

    private fun handleItemClick(item: DLMenuActionItem) {
        // The listener runs before dismiss, so it gets the item while the sheet is still showing.
        actionListener?.invoke(item)
        dismiss()
    }

    fun setActionListener(listener: (DLMenuActionItem) -> Unit) {
        actionListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActionMenuBinding.inflate(inflater, container, false)
        setupViews()
        observeData()
        // The observers are already registered when the state the caller placed in the arguments
        // is restored.
        viewModel.restoreState(arguments)
        return binding.root
    }

    /**
     * The sheet opens fully expanded instead of at its collapsed peek height.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupViews() {
        binding.cancelAction.apply {
            setTranslated(R.string.button_cancel, -1)
            setTextColor(secondaryColor)
        }
        binding.cardCancel.setOnSafeClick { onCancelClick(it) }
        binding.actionsRecyclerview.adapter = adapter
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    /**
     * Type 3 shows the add label and type 4 the sort order label. Any other value, including the 0
     * used for a null type, shows the selected item's name, which may be null.
     */
    private fun updateTitle(itemType: Int) {
        binding.headerTitle.apply {
            when (itemType) {
                3 -> {
                    setTranslated(R.string.label_add, -1)
                }

                4 -> {
                    setTranslated(R.string.label_sort_order, -1)
                }

                else -> {
                    text = viewModel.selectedItem?.name
                }
            }
        }
    }

    private fun observeData() {
        observeFragment(viewModel.itemType, this) {
            // A null item type becomes 0, which falls to the selected-name title.
            onModeChanged(it ?: 0)
        }
        observeFragment(viewModel.menuItems, this) {
            onItemsChanged(it)
        }
    }

    private fun onModeChanged(mode: Int) {
        updateTitle(mode)
    }

    private fun onItemsChanged(items: List<DLMenuActionItem>) {
        adapter.submitList(items)
    }
}
