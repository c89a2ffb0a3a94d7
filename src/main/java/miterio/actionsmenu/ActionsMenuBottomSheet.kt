/*
 * Bottom-sheet dialog that lists actions for a post from ActionsMenuViewModel. onCreateView
 * inflates the layout, wires the cancel button and adapter, starts observing actions, and then
 * hands the fragment arguments to the view model. Each actions emission refreshes the title and
 * submits the list. Picking an action calls the listener from setActionListener and then
 * dismisses; cancel only dismisses. The listener is kept only in a field, so it has to be set on
 * the instance that is shown.
 */
package miterio.actionsmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActionMenuBinding
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.evrinex.miteRio.actionsMenu.ActionsMenuViewModel
import com.evrinex.evrinex.miteRio.actionsMenu.PostMenuActionItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ActionsMenuBottomSheet : BottomSheetDialogFragment() {

    /**
     * Stays null until setActionListener is called. If it is never set, a selection just closes
     * the sheet.
     */
    private var actionListener: ((PostMenuActionItem) -> Unit)? = null

    private val viewModel: ActionsMenuViewModel by viewModel()

    private val configurationsManager: ConfigurationsManager by inject()
    private val parameters: Parameters? by lazy { resolveParameters() }

    /**
     * This calls requireContext, so it must first be read while the fragment is attached.
     * setupViews reads it during onCreateView.
     */
    private val secondaryColor by lazy { resolveSecondaryColor() }

    /**
     * One adapter per fragment instance. It is created on first use in setupViews.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Assigned in onCreateView. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActionMenuBinding

    private fun createAdapter() = ActionItemAdapter(::onActionSelected)

    private fun onActionSelected(item: PostMenuActionItem) {
        // The listener runs before dismiss, so the caller gets the item while the sheet is still
        // open.
        actionListener?.invoke(item)
        dismiss()
    }

    private fun resolveSecondaryColor(): Int {
        return parseColorParameter(
            parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary
        )
    }

    private fun resolveParameters(): Parameters? {
        return configurationsManager.configuration?.config?.parameters
    }

    private fun setupViews() {
        binding.cancelText.apply {
            setTranslated(R.string.button_cancel, -1)
            setTextColor(secondaryColor)
        }
        binding.cardCancel.setOnSafeClick(::onCancelClicked)
        binding.actionsList.adapter = adapter
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun bindPostTitle() {
        // If there is no current post, the title is set to null and shows empty.
        binding.titleText.text = viewModel.currentPost?.title
    }

    private fun observeActions() {
        viewModel.actions.observeFragment(this) { onActionsChanged(it) }
    }

    private fun onActionsChanged(actions: List<PostMenuActionItem>) {
        // The title is read only here, so it is refreshed with every actions emission.
        bindPostTitle()
        adapter.submitList(actions)
    }

    /**
     * Returns this for chaining, for example ActionsMenuBottomSheet().setActionListener { ... }
     * before showing it.
     */
    fun setActionListener(listener: (PostMenuActionItem) -> Unit): ActionsMenuBottomSheet {
        actionListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActionMenuBinding.inflate(inflater, container, false)
        // Order matters here. The binding must exist before setupViews, and the adapter must be
        // attached before observation starts delivering lists. Observation is registered before
        // loadArguments is called.
        setupViews()
        observeActions()
        viewModel.loadArguments(arguments)
        return binding.root
    }

    /**
     * Opens the sheet fully expanded instead of at peek height. If the dialog is not a
     * BottomSheetDialog, the safe cast skips this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
