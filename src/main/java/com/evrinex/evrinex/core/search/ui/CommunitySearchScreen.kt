/*
 * Shows a searchable, paged list of community results backed by SearchCommunityViewModel. onCreate
 * inflates the binding, wires up the search box, the list and the observers, then restores
 * view-model state from the intent extras and pre-fills the query. Submitting or clearing the
 * query resets the view model and starts a search. The searchState stream then decides whether the
 * list, the shimmer loader or the empty message is shown. Result clicks go to the view model with
 * a SearchNavigator, and the screen and dialog events it emits are shown by this activity.
 */
package com.evrinex.evrinex.core.search.ui

import android.graphics.Color
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LearningProgramsSearchBinding
import com.melaleuca.cn.R
import app.mediapicker.GamifiedActivity
import app.search.result.ItemClickEvent
import app.search.result.UiEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.search.SearchCommunityViewModel
import app.state.UiState
import app.task.ui.SearchNavigator
import app.search.ui.SearchResultAdapter
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter

class CommunitySearchScreen : GamifiedActivity() {

    private val viewModel by viewModel<SearchCommunityViewModel>()

    /**
     * Created along with the activity object and handed to the view model on every result click.
     */
    private val searchNavigator = SearchNavigator(this, permissionsManager)

    /**
     * Item clicks are routed to handleClickItemEvent, and the trailing lambda is the adapter's
     * callback for requesting the next page.
     */
    private val resultsAdapter = SearchResultAdapter(
        ::handleClickItemEvent
    ) { viewModel.loadNextPage() }

    /**
     * The list is visible only when the screen is neither loading nor empty. With isLoading=false
     * and shouldShowEmptyMessage=true, the shimmer stops, the list hides and the empty message
     * shows. With isLoading=true, the list and, by default, the empty message are both hidden.
     */
    private fun updateViewState(isLoading: Boolean, shouldShowEmptyMessage: Boolean = false) = with(binding) {
        searchResults.isVisible = !isLoading && !shouldShowEmptyMessage
        loader.setShimmerActive(isLoading)
        emptyContentRoot.isVisible = shouldShowEmptyMessage
    }

    private fun handleClickItemEvent(event: ItemClickEvent) {
        viewModel.onResultClick(event, searchNavigator)
    }

    private lateinit var binding: LearningProgramsSearchBinding

    private fun initViews() = with(binding) {
        iconHome.setOnSafeClick { onBackPressedDispatcher.onBackPressed() }
        emptyContentImage.setColorFilter(srcAtopColorFilter(primaryColor))
        emptyContentTitle.setTranslated(R.string.label_no_results, -1)
        setupSearchBox()
        setupResultsList()
    }

    private fun setupResultsList() = with(binding) {
        searchResults.layoutManager = LinearLayoutManager(this@CommunitySearchScreen)
        searchResults.adapter = resultsAdapter
    }

    private fun setupSearchBox() = with(binding) {
        searchView.requestFocus()
        searchView.addSearchListener { text -> }
        searchView.setOnClearClickListener {
            updateViewState(true)
            viewModel.reset()
            viewModel.search(searchView.searchQuery)
        }
        // Unlike the clear action, this does not switch to the loading view itself, so the display
        // changes only when searchState emits.
        searchView.setOnEditorActionListener { text ->
            viewModel.reset()
            viewModel.search(searchView.searchQuery)
        }
    }

    private fun bindObservers() {
        // On error, the empty message depends on the adapter's current list, so results that were
        // already shown stay visible alongside the error.
        viewModel.searchState.observeActivity(this) {
            when (it) {
                is UiState.Loaded -> { updateViewState(false, it.data.isEmpty()); resultsAdapter.submitList(it.data) }
                is UiState.Error -> { updateViewState(false, resultsAdapter.currentList.isEmpty()); showError(it.message) }
                is UiState.Loading -> updateViewState(true)
            }
        }
        viewModel.events.observeActivity(this) { event ->
            when (event) {
                is UiEvent.ShowScreenEvent -> startActivity(event.intent)
                is UiEvent.ShowDialogEvent -> event.fragment.show(supportFragmentManager, event.tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be assigned before initViews and bindObservers read it.
        binding = LearningProgramsSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        bindObservers()

        val extras = intent.extras
        // View-model state is restored before the query text is written into the search box. When
        // the extras are null, no query is pre-filled.
        viewModel.restoreState(extras)
        extras?.let {
            binding.searchView.setText(it.getString("selected_search_query_extra", "")!!)
        }
    }

}
