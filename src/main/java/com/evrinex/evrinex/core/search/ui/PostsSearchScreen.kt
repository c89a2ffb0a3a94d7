/*
 * Runs a search over posts. Clearing or submitting in the search view resets the view model and
 * searches with the view's current query. The view model's state and events come back through
 * observers, which update the result list, loader and empty block or open screens and dialogs.
 * Adapter clicks reach the view model together with the navigator, and retry loads the next page.
 * onCreate inflates the binding first, then sets up views and observers, then restores state from
 * the intent extras.
 */
package com.evrinex.evrinex.core.search.ui

import app.search.ui.SearchResultAdapter
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.mediapicker.GamifiedActivity
import com.melaleuca.cn.R
import app.ui.binding.LearningProgramsSearchBinding
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.search.result.ItemClickEvent
import app.search.result.UiEvent
import app.task.ui.SearchNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.search.result.SearchItem
import app.search.SearchPostViewModel

class PostsSearchScreen : GamifiedActivity() {
    /**
     * Assigned in onCreate; as it is lateinit, reading it any earlier throws.
     */
    private lateinit var binding: LearningProgramsSearchBinding

    private val viewModel by viewModel<SearchPostViewModel>()
    /**
     * Handed to the view model with every result click.
     */
    private val eventDispatcher = SearchNavigator(
        this,
        permissionsManager,
    )
    /**
     * The first argument handles item clicks; the trailing lambda is the adapter's retry action,
     * which asks the view model for the next page.
     */
    private val resultsAdapter = SearchResultAdapter(::handleClickItemEvent) {
        onRetryRequested()
    }

    /**
     * The list shows only when neither flag is set. Loading=true hides the list, starts the
     * shimmer and hides the empty block; loading=false with empty=true hides the list and shows
     * the empty block.
     */
    private fun updateResultsVisibility(isLoading: Boolean, isEmpty: Boolean = false) = with(binding) {
        searchResults.isVisible = !(isLoading || isEmpty)
        loader.setShimmerActive(isLoading)
        emptyContentRoot.isVisible = isEmpty
    }

    private fun setupViews() = with(binding) {
        iconHome.setOnSafeClick(::onHomeIconClicked)

        emptyContentImage.setColorFilter(srcAtopColorFilter(schemeAccentColor))

        emptyContentTitle.setTranslated(R.string.label_no_results, -1)
        setupSearchView()
        setupRecyclerView()
    }

    private fun onHomeIconClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun onRetryRequested() {
        viewModel.loadNextPage()
    }

    private fun setupRecyclerView() = with(binding) {
        searchResults.layoutManager = LinearLayoutManager(this@PostsSearchScreen)
        searchResults.adapter = resultsAdapter
    }

    private fun setupSearchView() = with(binding) {
        searchView.requestFocus()
        searchView.addSearchListener(::onSearchTextChanged)
        searchView.setOnClearClickListener { onSearchCleared(this) }
        searchView.setOnEditorActionListener { query ->
            onSearchSubmitted(this, query)
        }
    }

    private fun onSearchTextChanged(text: String) {
    }

    /**
     * Switches to the loading layout first, then resets and searches with whatever query the
     * search view now holds.
     */
    private fun onSearchCleared(binding: LearningProgramsSearchBinding) {
        with(binding) {
            updateResultsVisibility(true)
            viewModel.reset()
            viewModel.search(searchView.searchQuery)
        }
    }

    /**
     * Unlike the clear handler, this leaves the layout to the next observed state; it too reads
     * the query from the search view.
     */
    private fun onSearchSubmitted(binding: LearningProgramsSearchBinding, query: String) {
        with(binding) {
            viewModel.reset()
            viewModel.search(searchView.searchQuery)
        }
    }

    private fun handleClickItemEvent(event: ItemClickEvent) {
        viewModel.onResultClick(event, eventDispatcher)
    }

    private fun observeViewModel() {
        observeActivity(viewModel.searchState, this, ::handleUiState)
        observeActivity(viewModel.events, this, ::handleViewEvent)
    }

    /**
     * On an error, the empty block shows only if the adapter holds nothing yet, so earlier results
     * stay visible next to the error message.
     */
    private fun handleUiState(state: UiState<List<SearchItem>>) {
        when (state) {
            is UiState.Loaded -> {
                updateResultsVisibility(false, state.data.isEmpty())
                resultsAdapter.submitList(state.data)
            }
            is UiState.Error -> {
                updateResultsVisibility(false, resultsAdapter.currentList.isEmpty())
                showError(state.message)
            }
            is UiState.Loading -> updateResultsVisibility(true)
        }
    }

    private fun handleViewEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShowScreenEvent -> startActivity(event.intent)
            is UiEvent.ShowDialogEvent -> event.fragment.show(supportFragmentManager, event.tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setupViews and the observers, which all read the binding.
        binding = LearningProgramsSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()

        val extras = intent.extras
        // Extras are passed on even when null; a stored query, or "" when the key is absent, is
        // then written into the search field.
        viewModel.restoreState(extras)
        if (extras != null) {
            val text = extras.getString("selected_search_query_extra", "")
            binding.searchView.setText(text)
        }
    }
}
