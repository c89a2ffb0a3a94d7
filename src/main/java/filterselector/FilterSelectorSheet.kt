/*
 * Builds one checkable row per value when the view is created, in the order the values were given.
 * Each row's tag holds its value, so Apply returns the caller's own objects. The values and the
 * listener live only in fields and are read in onViewCreated and on Apply, so setValues and
 * setListener must be called before the sheet is shown. The title and the choice and search flags
 * go through the arguments instead. Single choice is enforced by a change listener on each row,
 * not by the layout.
 */
package filterselector

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.binding.SortOptionsBinding
import app.util.setOnSafeClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleDrabeVex.channels.model.ChannelCompany
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenRadioButton
import config.ColorScheme
import filters.FilterItem
import org.koin.android.ext.android.get

/**
 * A bottom sheet listing filter choices (companies, channels, users...) under a title. The choices
 * are given with [setValues] and start checked as their own selected flag says; Apply hands the
 * checked ones to the listener set with [setListener]. With multiChoice off only one can be checked;
 * with showSearch on, a field above the list narrows it by text.
 */
class FilterSelectorSheet : BottomSheetDialogFragment() {

    private val translations: TranslationsManager by lazy { get() }
    private val palette: ColorScheme by lazy { get() }

    private lateinit var binding: SortOptionsBinding
    /**
     * Only FilterItem and ChannelCompany supply a label and a starting check state. Any other
     * value is labelled with its toString and starts unchecked.
     */
    private var values: List<Any> = emptyList()
    private var listener: ((List<Any>) -> Unit)? = null
    /**
     * The rows in value order. Apply and the search filter work on this list rather than on the
     * view group, so the search field is never treated as a row.
     */
    private val buttons = mutableListOf<CompoundButton>()

    private val title by lazy { arguments?.getString(KEY_TITLE).orEmpty() }
    /**
     * Multiple choice is on when the argument is absent, and search is off.
     */
    private val multiChoice by lazy { arguments?.getBoolean(KEY_MULTI_CHOICE, true) ?: true }
    private val showSearch by lazy { arguments?.getBoolean(KEY_SHOW_SEARCH, false) ?: false }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TorveFenBottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_filter_single_option, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = SortOptionsBinding.bind(view)
        binding.title.text = title
        binding.seeAll.isVisible = false
        binding.applyFilters.text = translations.getTranslatedValue(R.string.button_apply)
        binding.applyFilters.setTextColor(palette.primaryColor())
        binding.sortOptionsGroup.removeAllViews()
        // Added before the rows so the search field sits above them.
        if (showSearch) binding.sortOptionsGroup.addView(createSearchField(view.context))
        values.forEach { value ->
            val button = createButton(view.context, value)
            buttons.add(button)
            binding.sortOptionsGroup.addView(button)
        }
        binding.applyFilters.setOnSafeClick {
            // The result follows the order of the values; for example, values A, B and C with B
            // and C checked give the list [B, C].
            listener?.invoke(buttons.filter { it.isChecked }.map { it.tag as Any })
            dismissAllowingStateLoss()
        }
    }

    private fun createButton(context: Context, value: Any): CompoundButton {
        val button: CompoundButton = if (multiChoice) AppCompatCheckBox(context) else TorveFenRadioButton(context)
        return button.apply {
            layoutParams = RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            id = View.generateViewId()
            text = labelOf(value)
            // The check state is set before the listener below is attached, so the starting
            // selection unchecks nothing.
            isChecked = isSelected(value)
            tag = value
            // Checking a row unchecks every other row. Those rows then change to false, which does
            // nothing in this listener, so the updates do not loop.
            if (!multiChoice) setOnCheckedChangeListener { checked, isChecked ->
                if (isChecked) buttons.filter { it !== checked }.forEach { it.isChecked = false }
            }
        }
    }

    private fun createSearchField(context: Context) = EditText(context).apply {
        layoutParams = RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        hint = translations.getTranslatedValue(R.string.label_search)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val query = s?.toString().orEmpty().trim()
                // The match ignores case. An empty or all-space query is contained in every label,
                // so clearing the field shows all rows again.
                buttons.forEach { it.isVisible = it.text.contains(query, ignoreCase = true) }
            }
        })
    }

    private fun labelOf(value: Any): String = when (value) {
        is FilterItem -> value.text
        is ChannelCompany -> value.name
        else -> value.toString()
    }

    private fun isSelected(value: Any): Boolean = when (value) {
        is FilterItem -> value.isSelected
        is ChannelCompany -> value.isSelected
        else -> false
    }

    /** The choices to list; each caller's own type comes back unchanged in the listener. */
    fun setValues(values: List<Any>): FilterSelectorSheet {
        this.values = values
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> setListener(onSelected: (List<T>) -> Unit): FilterSelectorSheet {
        // Only the list itself is cast; its elements are not checked here. A T that does not match
        // the values fails only when the caller reads an element.
        listener = { onSelected(it as List<T>) }
        return this
    }

    companion object {
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MULTI_CHOICE = "KEY_MULTI_CHOICE"
        private const val KEY_SHOW_SEARCH = "KEY_SHOW_SEARCH"

        /**
         * Passing title and the flags through the arguments lets them survive the fragment being
         * recreated.
         */
        fun newInstance(title: String, multiChoice: Boolean = true, showSearch: Boolean = false) =
            FilterSelectorSheet().apply {
                arguments = bundleOf(
                    KEY_TITLE to title,
                    KEY_MULTI_CHOICE to multiChoice,
                    KEY_SHOW_SEARCH to showSearch,
                )
            }
    }
}
