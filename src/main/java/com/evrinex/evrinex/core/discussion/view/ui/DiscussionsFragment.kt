/*
 * Shows the discussion feed with a loading shimmer, an empty state, a community filter chip and a
 * create button, all fed by DiscussionsViewModel. onCreateView builds the binding once and starts
 * the first refresh; onViewCreated then styles the views and subscribes to three LiveData streams:
 * discussions, community filters and filter copies. Tapping the chip asks the view model to
 * publish filter copies, and each emission of that stream opens a FilterDialog whose apply
 * callback goes back to applyFilters. The detail and create screens both open through one result
 * launcher, and an OK result is handed to updateFromIntent.
 */
package com.evrinex.evrinex.core.discussion.view.ui

import adapter.DiscussionsAdapter
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.mediapicker.BaseScreen
import com.melaleuca.cn.R
import com.evrinex.core.community.model.CommunityFilter
import com.evrinex.data.user.manager.PermissionsManager
import app.state.UiState
import app.ui.binding.FragmentDiscussionsBinding
import app.util.getTranslatedMessage
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.filters2.FilterDialog
import app.discussions.DiscussionItem
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.discussion.DiscussionsViewModel

class DiscussionsFragment : BaseScreen() {
    private lateinit var binding: FragmentDiscussionsBinding
    override var isScreenLogEnabled: Boolean = true

    private val permissionsManager: PermissionsManager by inject()
    private val discussionViewModel: DiscussionsViewModel by viewModel()
    /**
     * Built on first access, which happens in setupRecyclerView; scrolling to the end asks the
     * view model for the next page, and a tap passes the item's id to openDiscussionDetails.
     */
    private val discussionsAdapter by lazy {
        DiscussionsAdapter(
            onItemClick = ::openDiscussionDetails,
            onLoadMore = { discussionViewModel.loadNextPage() },
        )
    }
    /**
     * Registered as a property initializer so registration happens before the fragment is created,
     * as the Activity Result API requires. Results other than RESULT_OK, such as a back press,
     * change nothing.
     */
    private val activityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                discussionViewModel.updateFromIntent(result.data)
            }
        }

    /**
     * Lazy because requireContext() throws until the fragment is attached; the first read must
     * come after attach. R.color.brand_secondary is passed as the fallback resource when the
     * parameter is absent.
     */
    private val secondaryColor by lazy {
        parseColorParameter(
            parameters?.colorSecondary,
            requireContext(),
            R.color.brand_secondary,
        )
    }
    /**
     * The light shade fills the chip background while at least one community is selected.
     */
    private val secondaryP100Color by lazy {
        parseColorParameter(
            parameters?.colorSecondaryP100,
            requireContext(),
            R.color.brand_secondary,
        )
    }
    /**
     * The dark shade tints the chip text and close icon in the selected state.
     */
    private val secondaryP600Color by lazy {
        parseColorParameter(
            parameters?.colorSecondaryP600,
            requireContext(),
            R.color.brand_secondary,
        )
    }

    /**
     * These neutral greys colour the toolbar title and the unselected "all communities" chip.
     */
    private val gray50Color by lazy {
        ContextCompat.getColor(requireContext(), R.color.n50)
    }
    private val gray500Color by lazy {
        ContextCompat.getColor(requireContext(), R.color.n500)
    }
    private val gray900Color by lazy {
        ContextCompat.getColor(requireContext(), R.color.n900)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Guarding the lateinit keeps a second onCreateView from inflating again; it returns the
        // same root view.
        if (!::binding.isInitialized) {
            binding =
                FragmentDiscussionsBinding.inflate(
                    inflater,
                    container,
                    false,
                )

            // The binding is kept across view recreation, so data is loaded only once
            discussionViewModel.refresh()
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Views are styled before observing, so the chip starts in its reset look and a Loaded
        // filter state can then overwrite it.
        observeViewModel()
    }

    private fun setupViews() {
        setupToolbar()
        setupCreateButton()
        setupEmptyState()
        setupRecyclerView()
        setupCommunityChip()
    }

    private fun setupToolbar() {
        with(binding.toolbar) {
            toolbarBackground.setBackgroundColor(Color.WHITE)
            searchIcon.setOnSafeClick {
                openGlobalSearch()
            }
            title.setTextColor(gray900Color)
            title.setTranslated(R.string.title_navigation_discussions, -1)
        }
    }

    private fun setupCreateButton() {
        with(binding.content.fabCreate) {
            // Checked each time the view is set up; users without post permission never see the
            // button.
            visibility = if (permissionsManager.canCreatePosts()) View.VISIBLE else View.GONE
            backgroundTintList =
                ColorStateList.valueOf(
                    secondaryColor,
                )
            // The icon is drawn white over the secondary-coloured background.
            colorFilter = srcAtopColorFilter(Color.WHITE)
            setOnSafeClick {
                openCreateDiscussion()
            }
        }
    }

    private fun setupEmptyState() {
        with(binding.content) {
            emptyText.setTranslated(R.string.label_empty_posts, -1)
            emptyIcon.colorFilter = srcAtopColorFilter(secondaryColor)
        }
    }

    private fun setupCommunityChip() {
        with(binding.content.chipCommunities) {
            resetCommunityChip()
            setOnSafeClick {
                // The dialog is not opened here; it opens in openCommunityFilter when the
                // filter-copies stream delivers.
                discussionViewModel.publishFilterCopies()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.content.rvDiscussions.adapter = discussionsAdapter
    }

    private fun observeViewModel() {
        observeFragment(
            discussionViewModel.getDiscussionsLiveData(),
            this,
            ::handleDiscussionsState,
        )
        observeFragment(
            discussionViewModel.getFiltersLiveData(),
            this,
            ::handleCommunitiesState,
        )
        observeFragment(
            discussionViewModel.getFilterCopiesLiveData(),
            this,
            ::openCommunityFilter,
        )
    }

    private fun openDiscussionDetails(discussionId: Long) {
        val intent =
            Intent(requireContext(), DiscussionDetailsActivity::class.java).apply {
                // The id goes under the "discussion_id_extra" key, and the launcher lets a
                // returning OK result update the list.
                putExtra("discussion_id_extra", discussionId)
            }
        activityLauncher.launch(intent)
    }

    /**
     * Loading hides both the list and the empty state so only the shimmer shows. Loaded hands
     * visibility over to showDiscussions. Error only stops the shimmer and shows a toast, so after
     * Loading then Error both the list and the empty state stay hidden.
     */
    private fun handleDiscussionsState(state: UiState<List<DiscussionItem>>) {
        val content = binding.content
        when (state) {
            UiState.Loading -> {
                content.llEmptyState.setVisibility(View.GONE)
                content.rvDiscussions.setVisibility(View.GONE)
                content.shimmerViewContainer.setShimmerActive(true)
            }

            is UiState.Loaded -> {
                content.shimmerViewContainer.setShimmerActive(false)
                showDiscussions(state.data)
            }

            is UiState.Error -> {
                content.shimmerViewContainer.setShimmerActive(false)
                showErrorToast(state.message)
            }
        }
    }

    private fun handleCommunitiesState(state: UiState<List<CommunityFilter>>) {
        val content = binding.content
        when (state) {
            UiState.Loading -> {
                content.shimmerFilters.setShimmerActive(true)
            }

            is UiState.Loaded -> {
                content.shimmerFilters.setShimmerActive(false)
                // With no communities at all, the chip is hidden.
                content.chipCommunities.setVisibility(if (state.data.isEmpty()) View.GONE else View.VISIBLE)
                val selectedFilters = state.data.filter { it.isChecked }
                when {
                    selectedFilters.isEmpty() -> {
                        resetCommunityChip()
                    }

                    selectedFilters.size == 1 -> {
                        updateCommunityChip(selectedFilters.first().title)
                    }

                    else -> {
                        updateCommunityChip(
                            translations.getTranslatedMessage(
                                R.string.label_community_plural,
                                selectedFilters.size,
                            ),
                        )
                    }
                }
            }

            is UiState.Error -> {
                content.shimmerFilters.setShimmerActive(false)
            }
        }
    }

    /**
     * Each emission builds a new dialog, which receives the list and title resource through its
     * arguments bundle.
     */
    private fun openCommunityFilter(data: List<CommunityFilter>) {
        val dialog =
            FilterDialog<CommunityFilter>().apply {
                arguments =
                    bundleOf(
                        "filters_list" to data,
                        "filters_title" to R.string.label_communities,
                    )
                setOnApplyCallback {
                    discussionViewModel.applyFilters(it)
                }
            }
        dialog.show(childFragmentManager, "ListFilterSelector")
    }

    private fun showDiscussions(discussions: List<DiscussionItem>) {
        val content = binding.content
        // Each item is copied, so the adapter's list holds different instances from the list the
        // view model passed in.
        discussionsAdapter.submitList(discussions.map(DiscussionItem::copy))
        // An empty list shows the empty state in place of the list; any other list does the
        // reverse.
        content.rvDiscussions.setVisibility(if (discussions.isEmpty()) View.GONE else View.VISIBLE)
        content.llEmptyState.setVisibility(if (discussions.isEmpty()) View.VISIBLE else View.GONE)
    }

    private fun openCreateDiscussion() {
        val intent = Intent(requireContext(), CreateDiscussionStep1Activity::class.java)
        activityLauncher.launch(intent)
    }

    /**
     * Unselected look: the translated "all communities" text on grey.
     */
    private fun resetCommunityChip() {
        with(binding.content.chipCommunities) {
            text = translations.getTranslationValueByKey(R.string.label_all_communities)
            setTextColor(ColorStateList.valueOf(gray500Color))
            closeIconTint = ColorStateList.valueOf(gray500Color)
            chipBackgroundColor = ColorStateList.valueOf(gray50Color)
        }
    }

    /**
     * Selected look: the given text in the secondary brand shades.
     */
    private fun updateCommunityChip(text: String) {
        with(binding.content.chipCommunities) {
            this.text = text
            setTextColor(ColorStateList.valueOf(secondaryP600Color))
            closeIconTint = ColorStateList.valueOf(secondaryP600Color)
            chipBackgroundColor = ColorStateList.valueOf(secondaryP100Color)
        }
    }
}
