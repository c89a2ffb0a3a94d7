/*
 * Shows a list of community discussions with a toolbar, a shimmer loading placeholder and an empty
 * state. onCreate inflates the binding, sets up the views, starts observing the view model, and
 * only then passes the intent extras to the view model. Each UiState switches the shimmer off or
 * on and either fills the adapter or shows an error. Item clicks open the details screen for a
 * result, an OK result is handed back to the view model, and the adapter's load-more callback asks
 * for the next page.
 */
package com.evrinex.evrinex.core.discussion.view.ui

import adapter.DiscussionsAdapter
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.mediapicker.GamifiedActivity
import app.mediapicker.setupToolbar
import com.melaleuca.cn.R
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.ui.binding.FilteredDiscussionsBinding
import app.util.observeActivity
import app.util.setShimmerActive
import app.discussions.DiscussionItem
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.discussion.CommunityDiscussionsViewModel

class FilteredDiscussionsActivity : GamifiedActivity() {

    private lateinit var binding: FilteredDiscussionsBinding

    /**
     * Screen-view logging follows backEnabled, which starts as true.
     */
    override fun shouldLogScreenView(): Boolean = backEnabled

    /**
     * Lazy, so the adapter and its callbacks into the view model are built on first use in
     * setupRecyclerView.
     */
    private val adapter: DiscussionsAdapter by lazy { createAdapter() }

    private val viewModel by viewModel<CommunityDiscussionsViewModel>()

    private var backEnabled = true

    /**
     * Registered as a field initializer, so the launcher exists before the activity is started, as
     * the result API requires.
     */
    private val detailsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // Only an OK result is forwarded; a cancelled details screen leaves the list
            // unchanged.
            viewModel.updateFromIntent(result.data)
        }
    }

    /**
     * Lazy because resolving a color needs the activity's context, which is not ready while fields
     * are initialized.
     */
    private val primaryTextColor by lazy {
        ContextCompat.getColor(this, R.color.n900)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FilteredDiscussionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        observeState()
        // Extras may be null and are passed on unchanged; the observer is already attached, so the
        // resulting state is rendered.
        viewModel.applyArguments(intent?.extras)
    }

    private fun initViews() {
        setupToolbar()
        setupEmptyState()
        setupRecyclerView()
    }

    private fun setupToolbar() = with(binding.toolbarContainer) {
        toolbar.setupToolbar(this@FilteredDiscussionsActivity, false, schemeAccentColor, -1)
        searchIcon.setColorFilter(schemeAccentColor)
        searchIcon.setOnClickListener { openGlobalSearch() }
        toolbarTitle.setTextColor(primaryTextColor)
        toolbarTitle.setTranslated(R.string.title_navigation_discussions, -1)
    }

    private fun setupEmptyState() = with(binding) {
        emptyTitle.setTranslated(R.string.label_empty_posts, -1)
        emptyIcon.setColorFilter(
            schemeAccentColor,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private fun setupRecyclerView() {
        binding.discussionsList.adapter = adapter
    }

    private fun observeState() {
        viewModel.getDiscussionsLiveData().observeActivity(this) { renderState(it) }
    }

    /**
     * Loading only starts the shimmer and does not hide the current list or empty view.
     */
    private fun renderState(state: UiState<List<DiscussionItem>>) = when (state) {
        UiState.Loading -> binding.shimmerViewContainer.setShimmerActive(true)
        is UiState.Loaded -> {
            binding.shimmerViewContainer.setShimmerActive(false)
            showDiscussions(state.data)
        }

        is UiState.Error -> {
            binding.shimmerViewContainer.setShimmerActive(false)
            showError(state.message)
        }
    }

    private fun showDiscussions(list: List<DiscussionItem>) {
        // Shallow copies, so every submitted item is a new instance
        adapter.submitList(
            list.map { item -> item.copy() }
        )
        // With 0 items the list is hidden and the empty view shown; with 3 items it is the other
        // way round.
        binding.discussionsList.isVisible = list.isNotEmpty()
        binding.emptyContentRoot.isVisible = list.isEmpty()
    }

    private fun openDiscussionDetails(id: Long) {
        Intent(
            this,
            DiscussionDetailsActivity::class.java
        ).apply {
            // Launched through detailsLauncher so the returned intent reaches updateFromIntent.
            putExtra("discussion_id_extra", id)
            detailsLauncher.launch(this)
        }
    }

    private fun openGlobalSearch() {
        startActivity(
            Intent(
                this,
                GlobalSearchScreen::class.java
            )
        )
    }

    private fun createAdapter(): DiscussionsAdapter {
        return DiscussionsAdapter(
            onItemClick = { id ->
                openDiscussionDetails(id)
            },
            onLoadMore = {
                viewModel.loadNextPage()
            }
        )
    }
}
