/*
 * Presents a bottom sheet that lets the user pick one or several sign-up choices. show() packs the
 * choices and the mode into arguments. The view then lists copies of those choices, and each row
 * click rebuilds the adapter's list. On confirm, the checked state is written back onto the
 * choices read from arguments. The checked items are then passed to the listener and the sheet is
 * dismissed. Cancel only dismisses.
 */
package app.signup.dropdown

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LayoutDropdownDialogBinding
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpChoice

internal class DropDownDialogFragment : BottomSheetDialogFragment()  {

    companion object {

        internal fun show(
            fragmentManager: FragmentManager,
            choices: List<SignUpChoice>,
            isMultiple: Boolean
        ): DropDownDialogFragment {
            // These keys must match the ones read back by choices and multiple.
            val args = bundleOf(
                "choicesExtra" to choices,
                "isMultipleExtra" to isMultiple
            )
            return DropDownDialogFragment().apply {
                arguments = args
                // Shows the sheet at once, tagged with the class's simple name. The fragment is
                // returned so the caller can attach a selection listener.
                show(fragmentManager, DropDownDialogFragment::class.java.simpleName)
            }
        }
    }

    /**
     * Read lazily, once, from arguments. Missing arguments or a missing key give an empty list.
     * API 33 and above use the typed getter.
     */
    private val choices: List<SignUpChoice> by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList("choicesExtra", SignUpChoice::class.java)
            } else {
                @Suppress("DEPRECATION") args.getParcelableArrayList<SignUpChoice>(
                    "choicesExtra"
                )
            }
        } ?: emptyList()
    }
    /**
     * Falls back to single choice when there are no arguments; getBoolean also gives false for a
     * missing key.
     */
    private val multiple: Boolean by lazy {
        arguments?.getBoolean("isMultipleExtra") ?: false

    }
    /**
     * Set through setOnSelectedListener. While it is null, confirm still updates choices and
     * dismisses.
     */
    private var onSelected: ((List<SignUpChoice>) -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_dropdown_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewBinding = LayoutDropdownDialogBinding.bind(view)
        // The adapter is passed into the callback so that onChoiceSelected can rebuild the list
        // from its currentList.
        val adapter = ChoiceAdapter(multiple).apply {
            itemSelectedListener = { onChoiceSelected(this, it) }
        }
        val layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.apply {
            this.adapter = adapter
            this.layoutManager = layoutManager
        }
        // Copies are submitted, so row clicks, which mutate the bound item, leave the objects in
        // choices untouched until confirm.
        adapter.submitList(choices.map { it.copy() })
        viewBinding.promptView.setTranslated(
            R.string.label_please_select,
            -1
        )
        viewBinding.cancelButton.setOnClickListener { onCancel(it) }
        viewBinding.confirmButton.setOnClickListener { onConfirmClicked(adapter, it) }
    }

    private fun onChoiceSelected(
        adapter: ChoiceAdapter,
        selected: SignUpChoice
    ) {
        // Submits a new list so the differ sees the change. The clicked title takes the clicked
        // state. In single mode every other row is unchecked. For example, with A checked, a click
        // that checks B turns [A✓, B, C] into [A, B✓, C]. In multiple mode, the other rows are
        // copied unchanged.
        adapter.submitList(adapter.currentList.map {
            if (selected.title == it.title) {
                it.copy(isChecked = selected.isChecked)
            } else {
                if (adapter.isMultiple) it.copy() else it.copy(isChecked = false)
            }
        })
    }

    private fun onCancel(view: View) {
        dismiss()
    }

    private fun onConfirmClicked(
        adapter: ChoiceAdapter,
        view: View
    ) {
        // Only items whose isChecked is exactly true count; null counts as unchecked.
        val result = adapter.currentList.filter { it.isChecked == true }
        // Matches by title, so every choice is set true if its title was confirmed and false
        // otherwise.
        choices.forEach {
            it.isChecked = result.any { f -> f.title == it.title }
        }
        onSelected?.invoke(result)

        dismiss()
    }

    internal fun setOnSelectedListener(onSelected: ((List<SignUpChoice>) -> Unit)?) {
        this.onSelected = onSelected
    }
}
