/*
 * Presents FAQ search: queries from the search field go to SearchFaqViewModel, and its UiState
 * updates switch between the result list, the shimmer loader and the empty-results panel. Tapping
 * a result hands the click and a SearchNavigator to the view model. The UiEvents it emits then
 * start an activity or show a dialog fragment here. onCreate inflates the binding first, sets up
 * views and observers next, and applies the intent extras last.
 */
package com.evrinex.evrinex.core.search.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.melaleuca.cn.R
import app.ui.binding.LearningProgramsSearchBinding
import app.mediapicker.GamifiedActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.search.result.ItemClickEvent
import app.search.result.UiEvent
import app.search.SearchFaqViewModel
import app.state.UiState
import app.search.result.SearchItem
import app.task.ui.SearchNavigator
import app.search.ui.SearchResultAdapter
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter

class FAQSearchScreen : GamifiedActivity() {
    private val searchNavigator = SearchNavigator(
        context = this,
        permissionsManager = permissionsManager
    )
    private lateinit var binding: LearningProgramsSearchBinding
    private val viewModel: SearchFaqViewModel by viewModel()
    private val resultsAdapter = SearchResultAdapter(
        ::handleClickItemEvent,
        { clearResults() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LearningProgramsSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        val extras = intent.extras
        // Receives the raw extras, which are null when the intent carries none.
        viewModel.restoreState(extras)
        // Prefills the search field from the extras, using an empty string when the query key is
        // absent.
        extras?.let { bundle ->
            binding.searchView.setText(bundle.getString("selected_search_query_extra", ""))
        }
    }

    private fun setupViews() {

        setOnSafeClick(binding.iconHome) { onHomeClick() }
        binding.emptyContentImage.setColorFilter(srcAtopColorFilter(schemeAccentColor))
        binding.emptyContentTitle.setTranslated(R.string.label_no_results, -1)
        setupSearchView()
        setupRecyclerView()
    }

    private fun onHomeClick() {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun handleClickItemEvent(article: ItemClickEvent) {
        viewModel.onResultClick(article, searchNavigator)
    }

    /**
     * Either flag hides the list, while the empty panel depends on isEmpty alone. For example,
     * isLoading(true) hides the list, starts the shimmer and hides the empty panel.
     */
    private fun isLoading(loading: Boolean, isEmpty: Boolean = false) {
        binding.searchResults.visibility = if (loading || isEmpty) View.GONE else View.VISIBLE
        binding.loader.setShimmerActive(loading)
        binding.emptyContentRoot.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    private fun observeViewModel() {
        observeActivity(viewModel.searchState, this) { state -> handleUiState(state) }
        observeActivity(viewModel.events, this) { uiEvent -> handleEvent(uiEvent) }
    }

    private fun handleUiState(state: UiState<List<SearchItem>>) {
        when (state) {
            is UiState.Loading -> isLoading(true)
            is UiState.Loaded -> {
                isLoading(false, state.data.isEmpty())
                // The list is submitted even when it is empty, so rows from an earlier query are
                // replaced.
                resultsAdapter.submitList(state.data)
            }
            is UiState.Error -> {
                // On error, rows already in the adapter stay visible, and the empty panel appears
                // only if nothing had been loaded before.
                isLoading(false, resultsAdapter.currentList.isEmpty())
                showError(state.message)
            }
        }
    }

    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShowScreenEvent -> startActivity(event.intent)
            is UiEvent.ShowDialogEvent -> event.fragment.show(supportFragmentManager, event.tag)
        }
    }

    private fun setupRecyclerView() {
        binding.searchResults.layoutManager = LinearLayoutManager(this)
        binding.searchResults.adapter = resultsAdapter
    }

    private fun setupSearchView() {
        binding.searchView.requestFocus()
        binding.searchView.addSearchListener { query -> onQueryChanged(query) }
        binding.searchView.setOnClearClickListener { onClearClicked() }
        binding.searchView.setOnEditorActionListener { query -> onSearchSubmitted(query) }
    }

    private fun onQueryChanged(query: String) {
        // No-op
    }

    private fun onClearClicked() {
        isLoading(true, false)
        viewModel.reset()
        viewModel.search(binding.searchView.searchQuery)
    }

    private fun onSearchSubmitted(query: String) {
        // Each submit resets the view model before searching, and the query is read from the
        // field's searchQuery, not from the callback argument.
        viewModel.reset()
        viewModel.search(binding.searchView.searchQuery)
    }

    /**
     * Reached through the adapter's second callback, and asks the view model to load the next
     * page.
     */
    private fun clearResults() {
        viewModel.loadNextPage()
    }
}
