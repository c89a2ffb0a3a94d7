/*
 * Bottom sheet for choosing and creating labels. Before showing it, the caller passes the starting
 * labels to setValues and a result callback to setOnLabelsSelected. When the view is created, the
 * labels go to LabelViewModel, and every Success state it publishes is submitted to the chip
 * adapter. Chip taps go to setLabelSelected, and typed names go to addLabel. Done hands the
 * adapter's current list to the callback once and dismisses the sheet. The labels and the callback
 * are held only in fields, not in the arguments bundle.
 */
package app.labelselector

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import app.ext.showToast
import labelselection.LabelSelectableUI
import app.ui.binding.LabelSelectorDialogBinding
import app.util.focusAndShowKeyboard
import app.util.hideSoftInput
import app.util.setOnSafeClick
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.state.UiState

class LabelSelectorDialog : BottomSheetDialogFragment() {

    companion object {
        /**
         * Arguments stay empty; the data comes through setValues and setOnLabelsSelected instead.
         */
        fun newInstance() = LabelSelectorDialog().apply {
            arguments = Bundle.EMPTY
        }
    }

    private val translationsManager: TranslationsManager by inject()
    private val viewModel by viewModel<LabelViewModel>()

    private var onLabelsSelected: ((List<LabelSelectableUI>) -> Unit)? = null
    private var selectedLabels: List<LabelSelectableUI>? = null

    private lateinit var binding: LabelSelectorDialogBinding

    /**
     * Created on first use, once per fragment. Chip toggles go straight to the view model, which
     * publishes the updated list.
     */
    private val adapter: LabelChipAdapter by lazy {
        LabelChipAdapter(
            viewModel::setLabelSelected
        )
    }

    /**
     * Read only in onViewCreated, so it must be called before the view exists. Returns the dialog
     * for chaining.
     */
    fun setValues(values: List<LabelSelectableUI>) = apply {
        selectedLabels = values
    }

    /**
     * The listener is cleared after the first Done, so it runs at most once per assignment.
     */
    fun setOnLabelsSelected(listener: (List<LabelSelectableUI>) -> Unit) = apply {
        onLabelsSelected = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.dialog_label_selector, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = LabelSelectorDialogBinding.bind(view)

        (dialog as? BottomSheetDialog)?.let { dialog ->
            dialog.behavior.let { behavior ->
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // Opens fully expanded, and it cannot be dragged down.
                behavior.isDraggable = false
            }
        }

        // Skipped when setValues was never called, which leaves the view model's own list in
        // place.
        selectedLabels?.let { selected ->
            viewModel.updateLabels(selected)
        }
        // Pans the window so the focused new-label field stays visible above the keyboard.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        observeLabels()

        with(binding) {
            tvLabels.text = translationsManager.getTranslatedValue(R.string.label_labels)
            tvDone.text = translationsManager.getTranslatedValue(R.string.label_done)
            tvNew.text = translationsManager.getTranslatedValue(R.string.label_new)
            etEnterNewLabel.hint = translationsManager.getTranslatedValue(R.string.label_label)
            tvSelectLabelHint.text =
                translationsManager.getTranslatedValue(R.string.label_select_label_hint)
        }

        with(binding.rvContent) {
            layoutManager = FlexboxLayoutManager(view.context)
            adapter = this@LabelSelectorDialog.adapter
        }

        binding.tvDone.setOnSafeClick(::onDoneClicked)
        binding.cvNewLabel.setOnClickListener(::onNewLabelClicked)
        binding.etEnterNewLabel.setOnEditorActionListener(::onEditorAction)
    }

    private fun observeLabels() {
        // Bound to the view's lifecycle, so updates stop once the view is destroyed.
        viewModel.result.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
    }

    /**
     * Loading states change nothing, and errors show only a toast.
     */
    private fun handleEvent(state: UiState) {
        when (state) {
            is UiState.Error   -> showToast(context, state.message)
            is UiState.Success -> {
                // The view model delivers the labels, sorted by title. An empty list hides the
                // chip list.
                @Suppress("UNCHECKED_CAST")
                val labels = state.data as List<LabelSelectableUI>
                setContentVisible(!labels.isEmpty())
                adapter.submitList(labels)
            }
            UiState.Loading    -> Unit
        }
    }

    /**
     * Leading and trailing spaces are removed before the name reaches the view model.
     */
    private fun submitNewLabel(newLabel: String) {
        viewModel.addLabel(newLabel.trim())
    }

    /**
     * Passes a copy of the list the view model last submitted, not state read from the chips on
     * screen. The callback is then cleared so a second tap cannot fire it, and the keyboard closes
     * before dismissal.
     */
    private fun onDoneClicked(view: View) {
        onLabelsSelected?.invoke(adapter.currentList.toList())
        onLabelsSelected = null
        binding.etEnterNewLabel.hideSoftInput()
        dismiss()
    }

    private fun onNewLabelClicked(view: View) {
        setNewLabelVisible(true)
    }

    /**
     * Only the IME Done action is consumed; any other action returns false and keeps default
     * handling. For example, typing " Work " and pressing Done adds "Work", hides the field and
     * empties it.
     */
    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean = when {
        actionId == EditorInfo.IME_ACTION_DONE -> {
            submitNewLabel(binding.etEnterNewLabel.text.toString())
            setNewLabelVisible(false)
            binding.etEnterNewLabel.text?.clear()
            true
        }
        else -> false
    }

    /**
     * The new-label card and the input field are always shown opposite to each other. Focus waits
     * for pre-draw so the keyboard opens only after the newly visible field has been laid out.
     */
    private fun setNewLabelVisible(visible: Boolean) {
        binding.cvNewLabel.isVisible = !visible
        binding.tilNewLabel.isVisible = visible
        when (visible) {
            true  -> {
                binding.etEnterNewLabel.doOnPreDraw {
                    it.focusAndShowKeyboard()
                }
            }
            false -> {
                binding.etEnterNewLabel.hideSoftInput()
            }
        }
    }

    /**
     * Hides only the chip list; the header and the new-label controls stay visible.
     */
    private fun setContentVisible(visible: Boolean) {
        binding.rvContent.isVisible = visible
    }
}
