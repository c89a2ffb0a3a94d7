/*
 * Search screen that shows a search box, a horizontal row of chips and a vertical list of
 * previews, all fed by SearchPreviewViewModel. onCreate inflates the binding, wires the views,
 * subscribes to chips, results and navigation streams, and only then asks for chips. Taps on chips
 * and on previews both go to handlePreviewEvent, which hands them to the view model with the
 * SearchNavigator. The view model answers through navigationEvents, which this activity turns into
 * a shown dialog or a started activity. Each result state switches loaders, list and empty
 * placeholder through updateViews.
 */
package com.evrinex.evrinex.core.search.ui

import app.search.ui.ChipAdapter
import app.search.ui.SearchPreviewAdapter
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.mediapicker.GamifiedActivity
import com.melaleuca.cn.R
import app.ui.binding.GlobalSearchScreenBinding
import app.search.result.ItemClickEvent
import app.search.result.UiEvent
import app.task.ui.SearchNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.search.SearchPreviewViewModel

class GlobalSearchScreen : GamifiedActivity() {
    private val searchNavigator = SearchNavigator(this, permissionsManager)
    private val viewModel: SearchPreviewViewModel by viewModel()
    private lateinit var binding: GlobalSearchScreenBinding
    /**
     * Created lazily, on first access in setupResults.
     */
    private val previewAdapter: SearchPreviewAdapter by lazy { SearchPreviewAdapter(::handlePreviewEvent) }
    private val chipAdapter = ChipAdapter(::handlePreviewEvent)
    override fun shouldLogScreenView() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GlobalSearchScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        // Chips are requested once per creation, after the chip observer is registered.
        viewModel.publishChips()
    }

    override fun onResume() {
        super.onResume()
        val query = binding.searchView.searchQuery
        // Re-runs the current query each time the screen resumes, which refreshes results after
        // returning from another screen; a blank or whitespace-only query skips it.
        if (query.isNotBlank()) {
            viewModel.search(query)
        }
    }

    /**
     * For example, loading=false and empty=true hides the list, shows the chips and the empty
     * placeholder, and stops both shimmers. loading=true hides the list and chips and starts the
     * shimmers.
     */
    private fun updateViews(loading: Boolean, empty: Boolean) {
        binding.searchResultsRecycler.visibility = if (!loading && !empty) View.VISIBLE else View.GONE
        binding.chipsList.visibility = if (!loading) View.VISIBLE else View.GONE
        binding.chipsLoader.setShimmerActive(loading)
        binding.loader.setShimmerActive(loading)
        binding.emptyContentRoot.visibility = if (empty) View.VISIBLE else View.GONE
    }

    private fun handlePreviewEvent(event: ItemClickEvent) {
        viewModel.onPreviewEvent(event, searchNavigator)
    }

    private fun handleNavigationEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShowDialogEvent -> event.fragment.show(supportFragmentManager, event.tag)
            is UiEvent.ShowScreenEvent -> startActivity(event.intent)
        }
    }

    private fun setupViews() {
        setupSearchView()
        setupChips()
        setupResults()
        binding.emptyContentImage.setColorFilter(srcAtopColorFilter(schemeAccentColor))
        binding.emptyContentTitle.setTranslated(R.string.label_no_results, -1)
        binding.iconHome.setOnSafeClick { onBackPressedDispatcher.onBackPressed() }
    }

    private fun setupChips() {
        binding.chipsList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.chipsList.adapter = chipAdapter
    }

    private fun setupResults() {
        binding.searchResultsRecycler.layoutManager = LinearLayoutManager(this)
        binding.searchResultsRecycler.adapter = previewAdapter
    }

    private fun setupSearchView() = with(binding) {
        searchView.requestFocus()
        // Typing alone starts nothing; a search runs only from the clear button or the keyboard
        // action.
        searchView.addSearchListener { }
        searchView.setOnClearClickListener {
            viewModel.clearSearch()
            viewModel.search(searchView.searchQuery)
        }
        searchView.setOnEditorActionListener {
            viewModel.clearSearch()
            viewModel.search(searchView.searchQuery)
        }
    }

    private fun observeViewModel() {
        viewModel.chipsLiveData.observeActivity(this) { chipAdapter.submitList(it) }
        viewModel.resultsLiveData.observeActivity(this) { state ->
            when (state) {
                UiState.Loading -> updateViews(true, false)
                is UiState.Error -> {
                    // Passing empty=false keeps the results list visible, with whatever it last
                    // held, next to the error.
                    updateViews(false, false)
                    showError(state.message)
                }
                is UiState.Loaded -> {
                    // The list is submitted before the visibility switch.
                    previewAdapter.submitList(state.data)
                    updateViews(false, state.data.isEmpty())
                }
            }
        }
        viewModel.navigationEvents.observeActivity(this) { handleNavigationEvent(it) }
    }

}
