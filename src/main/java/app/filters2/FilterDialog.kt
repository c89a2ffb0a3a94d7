/*
 * Shows a searchable bottom-sheet list of checkable filter items read from the fragment arguments,
 * and reports their checked state back to the caller. filterItems is the only list whose isChecked
 * flags change. The adapter only ever receives copies of it, which applyFilter rebuilds after each
 * click or search change. updateApplyButton both decides whether the apply button shows and
 * refreshes the list, so setupRecyclerView calls it once to fill the list at the start. Apply
 * passes filterItems to the callback as they stand, reset unchecks all of them first, and close
 * dismisses without calling back.
 */
package app.filters2

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilterDialogBinding
import app.util.applyColor
import app.util.srcAtopColorFilter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melaleuca.cn.R
import com.evrinex.core.common.refactor.CommonFilterItem
import com.evrinex.data.config.manager.ConfigurationsManager
import filters.ui.FilterAdapter
import org.koin.android.ext.android.inject

class FilterDialog<T : CommonFilterItem> : BottomSheetDialogFragment() {

    private lateinit var binding: FilterDialogBinding

    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Built on first access from the parcelable list under filters_list. With no arguments or no
     * such list, it is empty.
     */
    @Suppress("UNCHECKED_CAST")
    private val filterItems: List<T> by lazy {
        val args = arguments
        if (args != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelableArrayList("filters_list", Any::class.java) as List<T>?
            } else {
                args.getParcelableArrayList("filters_list")
            }
        } else {
            null
        } ?: emptyList<T>()
    }

    private val titleRes: Int by lazy {
        // Falls back to -1 only when there are no arguments; a Bundle without filters_title yields
        // 0 from getInt.
        arguments?.getInt("filters_title") ?: -1
    }

    private val accentColor: Int by lazy {
        // Color.parseColor throws on a string it cannot parse; only a missing parameter or value
        // falls back to brand_secondary.
        configurationsManager.configuration?.config?.parameters?.colorSecondary?.value?.let { Color.parseColor(it) }
            ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
    }
    private val lightColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.n50)
    }
    private val darkColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.n500)
    }

    private val adapter: FilterAdapter by lazy {
        FilterAdapter { filterItem -> onFilterItemClicked(filterItem) }
    }

    /**
     * Once any click sets it, it stays true, so the apply button stays visible even after every
     * item is unchecked again.
     */
    private var selectionChanged: Boolean = false

    private var onApplyCallback: ((List<T>) -> Unit)? = null

    private fun onFilterItemClicked(filterItem: CommonFilterItem) {
        selectionChanged = true
        // The adapter holds copies, so the match is made by title against filterItems, and with
        // duplicate titles only the first is toggled. The new state is the inverse of the clicked
        // copy's flag.
        filterItems.find { item -> item.title == filterItem.title }?.apply {
            this.isChecked = !filterItem.isChecked
        }
        updateApplyButton()
    }

    private fun onSearchQueryChanged(query: String) {
        applyFilter(query)
    }

    private fun updateApplyButton() {
        // For example, when the dialog opens with nothing checked the button is hidden; one tap
        // shows it, and a second tap on the same item leaves it shown.
        binding.buttonDone.isVisible = selectionChanged || filterItems.any { it.isChecked }
        // Resubmits the list under the current search text, so the toggled item redraws without
        // clearing the search.
        applyFilter(binding.search.text?.toString() ?: "")
    }

    private fun onResetClicked(view: View) = dismiss().also {
        // Items are unchecked and the view hidden after dismiss is requested. The callback
        // receives the full list with every item unchecked.
        filterItems.forEach { it.isChecked = false }
        this.view?.isInvisible = true
        onApplyCallback?.invoke(filterItems)
    }

    private fun onApplyClicked(view: View) = dismiss().also {
        onApplyCallback?.invoke(filterItems)
    }

    private fun onCloseClicked(view: View) = dismiss()

    private fun setupViews() = with(binding) {
        headerLayout.background.applyColor(Color.WHITE, 0)
        contentLayout.background.applyColor(Color.WHITE, 0)
        setupSearch()
        tvTitle.setTranslatedText(titleRes, -1)
        setupRecyclerView()
        buttonSeeAll.setTextColor(accentColor)
        buttonSeeAll.setTranslatedText(R.string.button_see_all, -1)
        buttonSeeAll.setOnClickListener(::onResetClicked)
        buttonDone.setTextColor(accentColor)
        buttonDone.setTranslatedText(R.string.button_apply_filters, -1)
        buttonDone.setOnClickListener(::onApplyClicked)
        closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun onClearSearchClicked(dialogBinding: FilterDialogBinding, view: View) {
        dialogBinding.search.text?.clear()
    }

    private fun setupSearch() = with(binding) {
        search.background.applyColor(lightColor, 0)
        // Index 0 is the start drawable. mutate keeps the tint from reaching other users of the
        // same drawable resource.
        search.compoundDrawablesRelative[0]?.mutate()
            ?.setColorFilter(darkColor.srcAtopColorFilter())
        search.setTranslatedHint(R.string.label_search, -1)
        clearSearchIcon.setOnClickListener { view -> onClearSearchClicked(binding, view) }
        search.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = s?.toString() ?: ""
                clearSearchIcon.isVisible = query.isNotEmpty()
                onSearchQueryChanged(query)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupRecyclerView() = with(binding) {
        filtersList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        filtersList.adapter = adapter
        // Also submits the first, unfiltered list, since nothing else fills the adapter before the
        // user types.
        updateApplyButton()
    }

    private fun applyFilter(query: String) {
        // Example: query "re" keeps the titles "Red" and "Green" because the match is a
        // case-insensitive substring test. An empty query keeps every item.
        adapter.submitList(
            if (query.isNotEmpty()) {
                filterItems.filter { it.title.contains(query, ignoreCase = true) }
                    .map { it.copyFilterItem() }
            } else {
                filterItems.map { it.copyFilterItem() }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = FilterDialogBinding.inflate(inflater, container, false)
        setupViews()
        return binding.root
    }

    fun setOnApplyCallback(callback: ((List<T>) -> Unit)?) {
        onApplyCallback = callback
    }

}
