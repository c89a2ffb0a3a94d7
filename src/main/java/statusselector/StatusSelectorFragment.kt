/*
 * The views are built in code: a RecyclerView of statuses above an apply button, inside a vertical
 * LinearLayout. onCreateView reads the arguments and keeps a list built from each item's copy().
 * The adapter is given that same list, the click handler toggles its items in place, and apply
 * hands the list to the listener.
 */
package statusselector

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.status.selector.StatusSelectorAdapter
import com.evrinex.core.task.model.StatusItem
import com.evrinex.data.translate.manager.TranslationsManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R
import org.koin.android.ext.android.inject

/**
 * Bottom sheet listing task statuses to filter by. The statuses come in "statuses_filter_extra"
 * with their current check marks; with "single_choice" checking one unchecks the others. The
 * apply button hands the whole list, check marks included, to the listener and closes the sheet.
 */
class StatusSelectorFragment : BottomSheetDialogFragment() {

    private val translationsManager: TranslationsManager by inject()
    private var onSelected: ((List<StatusItem>) -> Unit)? = null
    private var statuses: List<StatusItem> = emptyList()

    fun setOnSelected(listener: (List<StatusItem>) -> Unit) {
        onSelected = listener
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = arguments
        // A missing bundle, a missing key or a value that is not a List all give an empty list.
        // The cast checks only for List, not for the element type.
        statuses = (args?.getSerializable(STATUSES_EXTRA) as? List<StatusItem>)
            ?.map { it.copy() }.orEmpty()
        // Defaults to false, so several statuses may be checked at once.
        val singleChoice = args?.getBoolean(SINGLE_CHOICE_EXTRA, false) ?: false

        val list = RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
        }
        // Declared before it is assigned, so that the click lambda can refer to the adapter it is
        // being passed to.
        lateinit var adapter: StatusSelectorAdapter
        // The handler compares by identity, so the clicked item must be one of the objects in
        // statuses. In single choice, with A checked and B tapped, B becomes checked and A
        // unchecked. Tapping an already checked item unchecks it and leaves none checked.
        adapter = StatusSelectorAdapter(null) { clicked ->
            statuses.forEach { status ->
                if (status === clicked) status.isChecked = !status.isChecked
                else if (singleChoice) status.isChecked = false
            }
            // The items changed in place while the list itself stayed the same, so every row is
            // redrawn to show the new check marks.
            adapter.notifyDataSetChanged()
        }
        list.adapter = adapter
        adapter.submitList(statuses)

        val apply = MaterialButton(requireContext()).apply {
            text = translationsManager.getTranslationValueByKey(R.string.button_apply_filters)
            setOnClickListener {
                // Passes every status, checked or not, so the listener has to read isChecked.
                // Without a listener the sheet simply closes.
                onSelected?.invoke(statuses)
                dismiss()
            }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(list)
            addView(apply)
        }
    }

    private companion object {
        const val STATUSES_EXTRA = "statuses_filter_extra"
        const val SINGLE_CHOICE_EXTRA = "single_choice"
    }
}
