/*
 * Shows a search box and a paged list of results from SearchUserViewModel, with the same layout
 * and flow as the task search screen. Clearing the box or submitting from the keyboard resets the
 * view model and searches again. Results arrive through searchState, and navigation or dialog
 * requests arrive through events. All of these pass through setLoadingState, which switches among
 * the list, the shimmer and the no-results panel. Item clicks are handed back to the view model
 * together with the SearchNavigator.
 */
package com.evrinex.evrinex.core.search.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.ui.SearchResultAdapter
import app.mediapicker.GamifiedActivity
import com.melaleuca.cn.R
import app.search.result.ItemClickEvent
import app.search.result.UiEvent
import app.ui.binding.LearningProgramsSearchBinding
import app.task.ui.SearchNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.search.result.SearchItem
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.search.SearchUserViewModel

class UserSearchScreen : GamifiedActivity() {

    private lateinit var binding: LearningProgramsSearchBinding
    private val viewModel by viewModel<SearchUserViewModel>()

    private val eventRouter = SearchNavigator(this, permissionsManager)
    /**
     * The adapter is created as a property, before onCreate; its first callback sends clicks on to
     * the view model and its second requests the next page.
     */
    private val resultsAdapter: SearchResultAdapter =
        SearchResultAdapter(
            { event -> handleClickItemEvent(event) },
            { onRefreshRequested() },
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LearningProgramsSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        val extras = intent.extras
        // This comes after setupViews and observeViewModel; when the intent has extras, the search
        // box is filled from selected_search_query_extra, which defaults to an empty string.
        viewModel.restoreState(extras)
        if(extras != null){
            val selectedSearchQuery = extras.getString("selected_search_query_extra", "")!!
            binding.searchView.setText(selectedSearchQuery)
        }
    }

    private fun setupViews() {
        with(binding) {
            iconHome.setOnSafeClick { onHomeClicked(it) }
            emptyContentImage.setColorFilter(srcAtopColorFilter(primaryColor))
            emptyContentTitle.setTranslated(R.string.label_no_results, -1)

            setupSearchBar()
            setupRecyclerView()
        }
    }

    private fun setupRecyclerView() {
        binding.searchResults.apply {
            layoutManager = LinearLayoutManager(this@UserSearchScreen)
            adapter = resultsAdapter
        }
    }

    private fun setupSearchBar() {
        binding.searchView.apply {
            requestFocus()
            addSearchListener { onQueryChanged(it) }
            setOnClearClickListener { onClearClicked() }
            setOnEditorActionListener { onSearchSubmitted(it) }

        }
    }

    /**
     * Using the back dispatcher means registered back callbacks decide what the home icon does.
     */
    private fun onHomeClicked(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    // Typing alone does not search; the search runs on clear or editor action.
    private fun onQueryChanged(query: String) {
    }

    /**
     * The shimmer starts before the reset, and the new search uses the box's current text.
     */
    private fun onClearClicked() {
        setLoadingState(true)
        viewModel.reset()
        viewModel.search(binding.searchView.searchQuery)
    }

    /**
     * The search text is taken from the view after reset rather than from the query argument.
     */
    private fun onSearchSubmitted(query: String) {
        viewModel.reset()
        viewModel.search(binding.searchView.searchQuery)
    }

    private fun onRefreshRequested() {
        viewModel.loadNextPage()
    }

    private fun handleClickItemEvent(event: ItemClickEvent) {
        viewModel.onResultClick(event, eventRouter)
    }

    private fun observeViewModel() {
        viewModel.searchState.observeActivity(this) { handleSearchState(it) }
        viewModel.events.observeActivity(this) { handleEvent(it) }
    }

    private fun handleSearchState(state: UiState<List<SearchItem>>) {
        when (state) {
            is UiState.Loaded -> {
                // If 0 results are loaded, the no-results panel replaces the list.
                setLoadingState(false, state.data.isEmpty())
                resultsAdapter.submitList(state.data)
            }

            is UiState.Error -> {
                // The adapter's current list decides emptiness: earlier results stay visible when
                // a later load fails, and with no results shown the empty panel appears together
                // with the error.
                setLoadingState(
                    false, resultsAdapter.currentList
                        .isEmpty()
                )
                showError(state.message)
            }
            UiState.Loading -> setLoadingState(true)
        }
    }

    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShowScreenEvent -> startActivity(event.intent)
            is UiEvent.ShowDialogEvent -> event.fragment.show(supportFragmentManager, event.tag)
        }
    }

    /**
     * While loading, only the shimmer is active; when loaded empty, only the panel is shown; when
     * loaded with items, only the list is shown.
     */
    private fun setLoadingState(isLoading: Boolean, isEmpty: Boolean = false) {
        binding.searchResults.visibility = if (isLoading || isEmpty) View.GONE else View.VISIBLE
        binding.loader.setShimmerActive(isLoading)
        binding.emptyContentRoot.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }
}
