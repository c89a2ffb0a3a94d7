/*
 * Runs a paged badge search in a gamified activity. Submitting a query or clearing the box resets
 * the view model and starts a new search. The view model's searchState then drives the loader, the
 * result list and the empty view through handleSearchState, and its events stream opens screens or
 * dialogs. The adapter asks for more pages through refreshResults, and result clicks go back to
 * the view model along with a navigator.
 */
package com.evrinex.evrinex.core.search.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.mediapicker.GamifiedActivity
import app.search.SearchBadgeViewModel
import app.search.result.SearchItem
import app.search.result.UiEvent
import app.search.ui.SearchResultAdapter
import app.task.ui.SearchNavigator
import app.ui.binding.LearningProgramsSearchBinding
import app.state.UiState
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import com.melaleuca.cn.R
import app.search.result.ItemClickEvent
import org.koin.androidx.viewmodel.ext.android.viewModel

class BadgeSearchScreen : GamifiedActivity() {

    private lateinit var binding: LearningProgramsSearchBinding
    private val viewModel: SearchBadgeViewModel by viewModel()
    private val searchNavigator = SearchNavigator(this, permissionsManager)

    /**
     * The adapter calls onLoadMore to load the next page through the view model, and it sends item
     * clicks to handleClickItemEvent.
     */
    private val searchAdapter = SearchResultAdapter(
        onClickEvent = ::handleClickItemEvent,
        onLoadMore = { refreshResults(this) },
    )

    companion object {
        // Loading shows the shimmer and hides both the results and the empty view. Loaded submits
        // the new list and shows the empty view only when that list is empty. Error leaves the
        // current list in place, shows the empty view only if the adapter holds nothing, and then
        // shows the message.
        private fun handleSearchState(screen: BadgeSearchScreen, state: UiState<List<SearchItem>>) {
            when (state) {
                is UiState.Loading -> screen.updateVisibility(true)
                is UiState.Loaded -> {
                    screen.updateVisibility(false, state.data.isEmpty())
                    screen.searchAdapter.submitList(state.data)
                }
                is UiState.Error -> {
                    screen.updateVisibility(false, screen.searchAdapter.currentList.isEmpty())
                    screen.showError(state.message)
                }
            }
        }

        // A screen event starts an activity from the event's intent, and a dialog event shows its
        // fragment under the given tag.
        private fun handleEvent(screen: BadgeSearchScreen, event: UiEvent) {
            when (event) {
                is UiEvent.ShowScreenEvent -> screen.startActivity(event.intent)
                is UiEvent.ShowDialogEvent -> event.fragment.show(screen.supportFragmentManager, event.tag)
            }
        }

        private fun getGrayColor(screen: BadgeSearchScreen): Int {
            return ContextCompat.getColor(screen, R.color.gray_color_opacity_60)
        }

        private fun getWhiteColor(screen: BadgeSearchScreen): Int {
            return ContextCompat.getColor(screen, R.color.white_opacity_80)
        }

        private fun onHomeClick(screen: BadgeSearchScreen, view: View) {
            screen.onBackPressedDispatcher.onBackPressed()
        }

        private fun refreshResults(screen: BadgeSearchScreen) {
            screen.viewModel.loadNextPage()
        }

        private fun onQueryChanged(query: String) {
            // Typing alone does not start a search.
        }

        // Shows the loader before resetting, then searches with the search view's current text
        // rather than a value passed in.
        private fun onSearchCleared(screen: BadgeSearchScreen, searchBinding: LearningProgramsSearchBinding) {
            screen.updateVisibility(true)
            screen.viewModel.reset()
            screen.viewModel.search(searchBinding.searchView.searchQuery)
        }

        // The search uses the text read from the search view. Unlike clearing, this path does not
        // turn on the loader itself, so visibility waits for the next searchState value.
        private fun onSearchSubmitted(screen: BadgeSearchScreen, searchBinding: LearningProgramsSearchBinding, query: String) {
            screen.viewModel.reset()
            val query = searchBinding.searchView.searchQuery
            screen.viewModel.search(query)
        }
    }

    private val whiteColor: Int by lazy { getWhiteColor(this) }
    private val grayColor: Int by lazy { getGrayColor(this) }

    /**
     * restoreState receives the extras even when they are null. The query text is set only when a
     * bundle exists, and a missing key falls back to the given default.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LearningProgramsSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        intent.extras.let {
            viewModel.restoreState(it)
            if (it != null) {
                val query = it.getString("selected_search_query_extra", "")
                binding.searchView.setText(query!!)
            }
        }
    }

    private fun setupViews() {
        binding.iconHome.setOnSafeClick { onHomeClick(this, it) }
        binding.emptyContentImage.colorFilter = srcAtopColorFilter(schemeAccentColor)
        binding.emptyContentTitle.setTranslated(R.string.label_no_results, -1)
        setupSearchView()
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.searchResults.layoutManager = LinearLayoutManager(this)
        binding.searchResults.adapter = searchAdapter
    }


    /**
     * Typed text goes to a handler that does nothing, so only the editor action or the clear
     * button starts a search.
     */
    private fun setupSearchView() {
        binding.searchView.requestFocus()
        binding.searchView.addSearchListener { onQueryChanged(it) }
        binding.searchView.setOnClearClickListener { onSearchCleared(this, binding) }
        binding.searchView.setOnEditorActionListener { onSearchSubmitted(this, binding, it) }
    }

    private fun observeViewModel() {
        viewModel.searchState.observeActivity(this) { handleSearchState(this, it) }
        viewModel.events.observeActivity(this) { handleEvent(this, it) }
    }

    /**
     * The view model handles the click and receives the navigator to open whatever the result
     * leads to.
     */
    private fun handleClickItemEvent(event: ItemClickEvent) {
        viewModel.onResultClick(event, searchNavigator)
    }

    /**
     * Results show only when neither flag is set, the shimmer follows isSearching alone, and the
     * empty view follows isEmpty alone. For example, (false, true) hides the results and shows the
     * empty view.
     */
    private fun updateVisibility(isSearching: Boolean, isEmpty: Boolean = false) {
        binding.searchResults.isVisible = !isSearching && !isEmpty
        binding.loader.setShimmerActive(isSearching)
        binding.emptyContentRoot.isVisible = isEmpty
    }
}
