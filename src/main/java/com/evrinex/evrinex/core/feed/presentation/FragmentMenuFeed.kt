/*
 * Shows a feed list with a filter bar, a shimmer placeholder and a toolbar search icon, all driven
 * by FeedViewModel state. onCreateView builds the binding once and then sets up the toolbar, the
 * list, the state observer and the click listeners. The observer handles three kinds of state.
 * Errors stop the shimmer and show a toast, filter-type updates relabel and tint the filter bar
 * and empty the list, and completed loads fill the list and show it. Applying or clearing filters
 * hides the list and filter bar and restarts the shimmer until the next completed load.
 */
package com.evrinex.evrinex.core.feed.presentation

import feed.state.FeedState
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.addDivider
import app.ext.withAlpha
import app.util.dpToPx
import app.util.observeFragment
import app.util.setShimmerActive
import app.util.applyColor
import app.feed.ui.FeedViewModel
import app.ui.binding.LayoutFragmentFeedBinding
import com.melaleuca.cn.R
import com.evrinex.core.feed.refactor.model.FeedFilterItem
import com.evrinex.data.user.manager.UserDataManager
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.filters2.FilterDialog
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import feed2.FeedAdapter

class FragmentMenuFeed : BaseScreen(R.layout.layout_fragment_feed) {
	
	/**
	 * Kept across view recreations; the isInitialized check in onCreateView depends on it to avoid
	 * rebuilding.
	 */
	private lateinit var binding: LayoutFragmentFeedBinding
	private lateinit var feedAdapter: FeedAdapter
	/**
	 * Written only in onDestroy, holding the page under SAVED_PAGE_INSTANCE.
	 */
	private var savedState: Bundle? = null
	private val feedViewModel by viewModel<FeedViewModel>()
	private val userDataManager: UserDataManager by inject()
	/**
	 * Parses colorSecondary from parameters when present, else uses brand_secondary; lazy so
	 * requireContext is first called while the view is being built.
	 */
	val secondaryColor by lazy {
		parameters?.colorSecondary?.value?.let(Color::parseColor) ?: ContextCompat.getColor(requireContext(), R.color.brand_secondary)
	}
	private val neutralColor by lazy {
		ContextCompat.getColor(requireContext(), R.color.n50)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Builds and wires the view only on the first call; later calls return the same root, so
		// the observer and listeners are never registered twice.
		if (!::binding.isInitialized) {
			binding = LayoutFragmentFeedBinding.inflate(inflater, container, false)
			
			binding.shimmerViewContainer.startShimmer()
			
			binding.filterLabel.setTranslated(R.string.label_all_event_types, -1)
			binding.filterIcon.setColorFilter(secondaryColor)
			binding.filterLabel.setTextColor(secondaryColor)
			binding.feedFilterRoot.background.applyColor(neutralColor, 0)
			
			setupToolbar()
			setupRecyclerView()
			
			feedViewModel.fetchFilterItems()
			
			// Null until onDestroy has run, so a first creation keeps the view model's own page.
			savedState?.let {
				feedViewModel.setPage(it.getInt(SAVED_PAGE_INSTANCE))
			}
			
			feedViewModel.readProfileArgs(arguments)
			
			setupClickListeners()
		}
		
		return binding.root
	}
	
	override fun onDestroy() {
		super.onDestroy()
		
		savedState = Bundle().apply {
			putInt(SAVED_PAGE_INSTANCE, feedViewModel.getPage())
		}
	}
	
	override fun onResume() {
		super.onResume()
		
		// Every resume jumps back to the top of the list.
		binding.feedList.scrollToPosition(0)
	}
	
	private fun setupRecyclerView() {
		feedAdapter = FeedAdapter(childFragmentManager, userDataManager)
		binding.feedList.layoutManager = LinearLayoutManager(requireContext())
		binding.feedList.isNestedScrollingEnabled = false
		binding.feedList.addDivider(64.dpToPx())
		
		// Branches that are not listed, if FeedState has any, leave the screen untouched.
		observeFragment(feedViewModel.state, this) { state ->
			when (state) {
				is FeedState.Error -> {
					binding.shimmerViewContainer.setShimmerActive(false)
					Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG).show()
				}
				
				is FeedState.GetTypes -> {
					val size = state.types.size
					
					// With 3 types the label shows the plural text for 3 and the bar takes
					// secondaryColor at 0.16 alpha; with 0 it returns to the all-types label on
					// neutral.
					if (size == 0) {
						binding.filterLabel.setTranslated(R.string.label_all_event_types, -1)
						binding.feedFilterRoot.background.applyColor(neutralColor, 0)
					} else {
						binding.filterLabel.setTranslated(R.string.label_n_items_selected_plural, size)
						binding.feedFilterRoot.background.applyColor(secondaryColor.withAlpha(0.16f), 0)
					}
					
					// Clears the old items so they never sit under a changed filter label while
					// the next load runs.
					feedAdapter.submitList(emptyList())
				}
				
				is FeedState.FeedCompleted -> {
					feedAdapter.submitList(state.items)
					
					binding.feedList.setVisibility(View.VISIBLE)
					binding.feedFilterRoot.setVisibility(View.VISIBLE)
					
					// A completed load stops the shimmer and shows the list and filter bar
					// again. An error only stops the shimmer.
					binding.shimmerViewContainer.setShimmerActive(false)
				}
			}
		}
		
		// Paging lives in the view model (getPage/setPage); the adapter only triggers reload.
		feedAdapter.setLoadMoreAction { feedViewModel.reload() }
		
		binding.feedList.setAdapter(feedAdapter)
	}
	
	private fun setupToolbar() {
		if (activity != null) {
			// Missing arguments or a missing key both count as false, so the up arrow appears only
			// when the caller asks for it.
			val arrowUpEnabled = arguments?.getBoolean("arrow_up_enabled_extra", false) ?: false
			
			if (arrowUpEnabled) {
				(requireActivity() as? AppCompatActivity)?.run {
					binding.toolbarLayout.toolbar.setupToolbar(this, color = -1)
				}
			}
			
			binding.toolbarLayout.toolbarTitle.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary_text_color))
			binding.toolbarLayout.toolbarTitle.setTranslated(R.string.title_navigation_activity, -1)
		}
	}
	
	private fun setupClickListeners() {
		binding.apply {
			clearFiltersButton.setTranslated(R.string.button_clear_filters, -1)
			clearFiltersButton.setTextColor(secondaryColor)
			emptyFeedView.setTranslated(R.string.feed_list_no_feed_title, -1)
			emptyFeedView.setTranslated(R.string.feed_list_no_feed_message, -1)
			
			clearFiltersButton.setOnClickListener {
				feedViewModel.clearFilters()
				
				binding.shimmerViewContainer.setShimmerActive(true)
				
				binding.feedFilterRoot.setVisibility(View.GONE)
				binding.feedList.setVisibility(View.GONE)
				
				binding.filterLabel.setTranslated(R.string.label_all_event_types, -1)
			}
			
			toolbarLayout.searchIcon.setOnClickListener {
				// Ignores taps while the fragment is not visible.
				if (isVisible) {
					startActivity(Intent(activity, GlobalSearchScreen::class.java))
				}
			}
			
			feedFilterRoot.setOnClickListener {
				FilterDialog<FeedFilterItem>().apply {
					arguments = bundleOf(
						"filters_list" to feedViewModel.getFilters().map { it.copy() },
						"filters_title" to R.string.title_navigation_activity
					)
					
					// Hides the list and filter bar before applyFilters; only the FeedCompleted
					// branch shows them again.
					setOnApplyCallback { items ->
						binding.shimmerViewContainer.setShimmerActive(true)
						
						binding.feedFilterRoot.setVisibility(View.GONE)
						binding.feedList.setVisibility(View.GONE)
						
						feedViewModel.applyFilters(items)
					}
				}.show(childFragmentManager, "ListFilterSelector")
			}
		}
	}
	
	companion object {
		private const val SAVED_PAGE_INSTANCE = "saved_page_instance"
	}
}
