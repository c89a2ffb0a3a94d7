/*
 * Paged search screen driven by SearchDrabeVexViewModel, with one adapter that reports item clicks
 * and asks the view model for further pages. onCreate wires the views and observers, then passes
 * the intent extras to the view model and puts any passed query into the search box. Each new
 * search from the clear button or keyboard action resets the view model before searching.
 * searchState drives the loader, list and empty placeholder, and events carries dialogs or screens
 * to open.
 */
package com.evrinex.evrinex.core.search.ui

import app.search.ui.SearchResultAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.mediapicker.GamifiedActivity
import com.melaleuca.cn.R
import app.ui.binding.LearningProgramsSearchBinding
import app.search.result.ItemClickEvent
import app.search.result.UiEvent
import app.task.ui.SearchNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.search.SearchDrabeVexViewModel

class LearningProgramsSearchScreen : GamifiedActivity() {
    private val viewModel: SearchDrabeVexViewModel by viewModel()
    private val searchNavigator: SearchNavigator = SearchNavigator(this, permissionsManager)
    private lateinit var binding: LearningProgramsSearchBinding
    /**
     * The trailing lambda is the adapter's hook for loading the next page; when it fires is
     * decided inside the adapter.
     */
    private val searchResultAdapter =
        SearchResultAdapter(::handleClickItemEvent) { viewModel.loadNextPage() }

    private fun updateViews(loading: Boolean, empty: Boolean) {
        binding.searchResults.visibility = if (!loading && !empty) View.VISIBLE else View.GONE
        binding.loader.setShimmerActive(loading)
        binding.emptyContentRoot.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun handleClickItemEvent(event: ItemClickEvent) {
        viewModel.onResultClick(event, searchNavigator)
    }

    private fun handleNavigationEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShowDialogEvent -> event.fragment.show(supportFragmentManager, event.tag)
            is UiEvent.ShowScreenEvent -> startActivity(event.intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LearningProgramsSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        val extras = intent.extras
        // restoreState is called even when extras is null; only the query prefill depends on
        // extras being present.
        viewModel.restoreState(extras)
        if (extras != null) {
            val query = extras.getString("selected_search_query_extra", "")
            // This only fills the box; onCreate itself makes no search call.
            binding.searchView.setText(query!!)
        }
    }

    private fun setupViews() = with(binding) {
        iconHome.setOnSafeClick { onBackPressedDispatcher.onBackPressed() }
        emptyContentImage.setColorFilter(srcAtopColorFilter(schemeAccentColor))
        emptyContentTitle.setTranslated(R.string.label_no_results, -1)
        setupSearchView()
        setupResults()
    }

    private fun setupResults() {
        binding.searchResults.layoutManager = LinearLayoutManager(this)
        binding.searchResults.adapter = searchResultAdapter
    }

    private fun setupSearchView() = with(binding) {
        searchView.requestFocus()
        searchView.addSearchListener { }
        searchView.setOnClearClickListener {
            // Only the clear path shows the loader at once, before the view model emits Loading;
            // the keyboard action waits for the state.
            updateViews(true, false)
            viewModel.reset()
            viewModel.search(searchView.searchQuery)
        }
        searchView.setOnEditorActionListener {
            viewModel.reset()
            viewModel.search(searchView.searchQuery)
        }
    }

    private fun observeViewModel() {
        viewModel.searchState.observeActivity(this) { state ->
            when (state) {
                is UiState.Loading -> updateViews(true, false)
                is UiState.Error -> {
                    // The placeholder appears only if nothing was loaded before, so when a later
                    // page fails the rows already shown stay visible. With 20 rows loaded, an
                    // error keeps the list and hides the placeholder.
                    updateViews(false, searchResultAdapter.currentList.isEmpty())
                    showError(state.message)
                }
                is UiState.Loaded -> {
                    // Unlike the global screen, visibility is switched before the new list is
                    // submitted.
                    updateViews(false, state.data.isEmpty())
                    searchResultAdapter.submitList(state.data)
                }
            }
        }
        viewModel.events.observeActivity(this) { handleNavigationEvent(it) }
    }

}
