/*
 * Shows a paged feed of posts with a company filter chip, a loader and empty states, and routes
 * item events to the view model or to bottom sheets. On view creation it binds the views,
 * subscribes to three view model streams and asks for the initial data. Feed states then drive
 * visibility and the adapter list, while filter states drive the company chip. Opening a post,
 * from a navigation event or a comment tap, starts the details screen for a result, and the
 * returned post and result code go back to the view model.
 */
package com.evrinex.evrinex.miteRio.list

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import miterio.actionsmenu.ActionsMenuBottomSheet
import app.mediapicker.BaseScreen
import zenmelin.ZenmeLinFilter
import zenmelin.ZenmeLinFilterState
import zenmelin.FeedState as ZenmeLinState
import zenmelin.FeedEvent
import com.google.android.material.chip.Chip
import com.melaleuca.cn.R
import com.evrinex.core.zenmeLin.model.Post
import com.evrinex.core.flag.model.FlagBody
import com.evrinex.evrinex.miteRio.actionsMenu.PostMenuActionItem
import com.evrinex.evrinex.miteRio.details.PostDetailsScreen
import com.evrinex.evrinex.miteRio.model.FeedUIModel
import app.ui.binding.FragmentMenuFeedListBinding
import app.feed.FeedAdapter
import filterselector.FilterSelectorSheet
import flagreason.FlagReasonsSheet
import com.squareup.pollexor.Thumbor
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.DrawableUtils
import app.util.addDivider
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.zenmelin.ZenmeLinViewModel

class FragmentMenuZenmeLin : BaseScreen(R.layout.fragment_menu_feed_list) {

    private val feedViewModel: ZenmeLinViewModel by viewModel()
    private val thumbor: Thumbor by inject()

    /**
     * Kept across view recreation because onCreateView inflates only once, so a returning fragment
     * reuses the same views, adapter and divider.
     */
    private lateinit var binding: FragmentMenuFeedListBinding

    /**
     * Lazy because it needs requireContext(), which is only valid once the fragment is attached;
     * it is first read in setupViews.
     */
    private val brandColor by lazy { resolveFeedBrand() }
    private val companiesLabel by lazy {
        translations.getTranslatedValue(R.string.label_companies_list)
    }
    private val noPostsTitle by lazy {
        translations.getTranslationValueByKey(R.string.feed_no_posts_title)
    }
    private val noResultsTitle by lazy {
        translations.getTranslationValueByKey(R.string.search_no_results)
    }
    private val noPostsMessage by lazy {
        translations.getTranslationValueByKey(R.string.feed_no_posts_message)
    }

    /**
     * Held by the fragment rather than the view, so the same adapter and its list outlive a
     * rebuilt view. Item events go to handleFeedAction, and the trailing lambda loads the next
     * page whenever the adapter invokes it.
     */
    private val feedAdapter: FeedAdapter by lazy {
        FeedAdapter(
            thumbor,
            ::handleFeedAction
        ) { feedViewModel.loadNextPage() }
    }


    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; every result goes to handlePostResult.
     */
    private val postDetailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handlePostResult)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!::binding.isInitialized) {
            binding = FragmentMenuFeedListBinding.inflate(inflater, container, false)
        }

        // Runs on every view creation, so observers are attached and loadInitialData is called
        // again each time the view is rebuilt.
        setupViews()
        observeViewModel()
        feedViewModel.loadInitialData()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the title is applied again each time the screen returns to the
        // foreground.
        binding.toolbarLayout.toolbar.title = translationsManager.getTranslatedValue(R.string.label_feed)
    }

    private fun setupViews() {
        binding.toolbarLayout.searchIcon.visibility = View.GONE
        binding.pbLoader.indeterminateTintList = ColorStateList.valueOf(brandColor)
        binding.rvFeed.adapter = feedAdapter

        // The binding may be reused, so the divider is added only when the list has no decorations
        // yet; otherwise each recreation would stack another divider.
        if (binding.rvFeed.itemDecorationCount == 0) {
            val paddingHorizontal = DrawableUtils.dpToPx(16)
            binding.rvFeed.addDivider(startPadding = paddingHorizontal, endPadding = paddingHorizontal)
        }
    }

    private fun showCompanySelector(
        title: String,
        list: List<ZenmeLinFilter>?,
        listener: (List<ZenmeLinFilter>) -> Unit
    ) {
        // Nothing is shown while the company list is still null.
        list?.let {
            FilterSelectorSheet.newInstance(title)
                .setListener(listener)
                .setValues(it)
                .show(childFragmentManager, FilterSelectorSheet::class.java.simpleName)
        }
    }

    private fun observeViewModel() {
        // The companies stream carries feed states and the channels stream carries filter states;
        // the navigation event is consumed once and its bundle opens post details.
        observeFragment(feedViewModel.companiesLiveData, this, ::handleFeedState)
        observeFragment(feedViewModel.channelsLiveData, this, ::handleFiltersState)
        observeSingleFragment(feedViewModel.navigationEvent, this, ::openPostDetails)
    }

    private fun handleFeedState(state: ZenmeLinState) {
        updateViewVisibility(state)
        // Loaded hands the new list to the adapter; Error shows a toast and keeps the feed carried
        // by the error; any other state only changes visibility.
        when (state) {
            is ZenmeLinState.Loaded -> submitFeedItems(state)
            is ZenmeLinState.Error -> {
                showErrorToast(state.message)
                feedAdapter.submitList(state.feed)
            }
            else -> Unit
        }
    }

    private fun handleFiltersState(state: ZenmeLinFilterState) {
        when (state) {
            is ZenmeLinFilterState.Loaded -> updateCompanyChip(state)
            is ZenmeLinFilterState.Companies -> updateChip(
                binding.chipCompany,
                companiesLabel,
                R.string.label_companies,
                state.companies
            )
        }
    }

    /**
     * Worked cases: Loading shows the loader and filters, clears the adapter and hides the list.
     * Loaded with an empty feed shows the list plus the no-results title and image. NoData hides
     * the filters and list and shows the no-posts title, subtitle and image.
     */
    private fun updateViewVisibility(state: ZenmeLinState) {
        val showLoading =
            state is ZenmeLinState.LoadingIdle || state is ZenmeLinState.Loading
        val showFeed = state is ZenmeLinState.Loaded || state is ZenmeLinState.Error
        val showNoData = state is ZenmeLinState.NoData ||
            (state is ZenmeLinState.Loaded && state.feed.isEmpty())

        // Clears the list while loading so old posts do not stay under the loader.
        if (showLoading) {
            feedAdapter.submitList(emptyList())
        }

        binding.pbLoader.visibility = if (showLoading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the list's space in the layout.
        binding.rvFeed.visibility = if (showFeed) View.VISIBLE else View.INVISIBLE
        binding.filterContainer.visibility =
            if (state is ZenmeLinState.LoadingIdle || state is ZenmeLinState.NoData) View.GONE else View.VISIBLE
        binding.ivEmptyState.visibility = if (showNoData) View.VISIBLE else View.GONE
        binding.tvEmptyTitle.visibility = if (showNoData || showNoData) View.VISIBLE else View.GONE
        // The subtitle only shows when there are no posts at all, not for an empty result
        binding.tvEmptySubtitle.visibility = if (state is ZenmeLinState.NoData) View.VISIBLE else View.GONE
        // Every state other than NoData gets the no-results title, but that title is only visible
        // when a Loaded feed is empty.
        binding.tvEmptyTitle.text = if (state is ZenmeLinState.NoData) noPostsTitle else noResultsTitle
        binding.tvEmptySubtitle.text = noPostsMessage
        binding.ivEmptyState.setImageResource(
            if (state is ZenmeLinState.NoData) R.drawable.ic_posts_empty_state else R.drawable.ic_nothing_found_180dp
        )
    }

    /**
     * The scroll runs in the submit callback, once the adapter has committed the new list, so
     * position 0 belongs to the new items.
     */
    private fun submitFeedItems(loaded: ZenmeLinState.Loaded) {
        val recyclerView = binding.rvFeed
        feedAdapter.submitList(loaded.feed) {
            loaded.scrollIfRequested(recyclerView)
        }
    }

    private fun updateCompanyChip(state: ZenmeLinFilterState.Loaded) {
        // Hidden when there are no companies to choose from.
        binding.chipCompany.visibility =
            if (state.companies.isEmpty()) View.GONE else View.VISIBLE
        bindCompanyChip()
    }

    private fun bindCompanyChip() {
        binding.chipCompany.text = companiesLabel
        binding.chipCompany.setOnClickListener {
            // Flips the checked look on tap before opening the sheet; updateChip later sets it
            // from the real selection when a Companies state arrives.
            binding.chipCompany.isChecked = !binding.chipCompany.isChecked
            // The picked filters are sent as channel ids; the resulting filter state then retitles
            // the chip.
            showCompanySelector(companiesLabel, feedViewModel.companies) { selected ->
                feedViewModel.selectCompanies(selected.map { it.channelId })
            }
        }
    }

    /**
     * Title example: an empty selection gives the default label and an unchecked chip; one filter
     * gives that filter's title; three filters fill the format string with 3.
     */
    private fun updateChip(
        chip: Chip,
        defaultTitle: String,
        @StringRes selectedFormatRes: Int,
        list: List<ZenmeLinFilter>
    ) {
        chip.isChecked = list.isNotEmpty()
        var title = defaultTitle
        if (list.isNotEmpty()) {
            title = if (list.size == 1) {
                list.first().filterTitle
            } else {
                translations.getTranslatedValue(selectedFormatRes, list.size)
            }
        }
        chip.text = title
    }

    private fun handleFeedAction(action: FeedEvent) {
        when (action) {
            is FeedEvent.ItemClick -> {
                feedViewModel.openPostDetail(action.model)
            }
            is FeedEvent.Like -> {
                feedViewModel.toggleLike(action.model)
            }
            is FeedEvent.More -> {
                // The post is passed only for FeedItem models; any other model puts a null extra.
                ActionsMenuBottomSheet().apply {
                    arguments =
                        bundleOf("post_item_extra" to (action.model as? FeedUIModel.FeedItem)?.post)
                    // The menu choice is handled with the original model so the report path can
                    // reach its post.
                    setActionListener { item -> handleReportAction(action.model, item) }
                    show(this@FragmentMenuZenmeLin.childFragmentManager, ActionsMenuBottomSheet::class.java.simpleName)
                }
            }
            is FeedEvent.Comment -> {
                // Opens details directly, bypassing the view model's navigation event, and asks
                // the details screen to scroll to the comments.
                val model = action.model as FeedUIModel.FeedItem
                openPostDetails(
                    bundleOf(
                        "post_item_extra" to model.post,
                        "scroll_to_comments_extra" to true
                    )
                )
            }
            is FeedEvent.Dismiss -> {
                feedViewModel.removeFeedItem(action.model)
            }
        }
    }

    private fun handleReportAction(action: FeedUIModel, item: PostMenuActionItem) {
        when (item) {
            // Only the report item is handled. The return inside apply leaves handleReportAction
            // without showing the sheet when the model is not a FeedItem.
            PostMenuActionItem.ReportActionItem -> FlagReasonsSheet().apply {
                val feedItem = action as? FeedUIModel.FeedItem ?: return
                arguments = bundleOf(
                    "flag_reasons_list_extra" to feedViewModel.flagReasons,
                    "flag_reasons_fragment_title_extra" to feedItem.post.title,
                    "ignore_other_extra" to true,
                )
                setOnFlagSelectedListener { flagBody ->
                    submitFlag(feedItem, flagBody)
                }
                show(this@FragmentMenuZenmeLin.childFragmentManager, "flag_reasons_fragment")
            }
        }
    }

    /**
     * Shared by view model navigation events and comment taps; the bundle becomes the intent
     * extras.
     */
    private fun openPostDetails(bundle: Bundle) {
        val intent = Intent(requireContext(), PostDetailsScreen::class.java).apply {
            putExtras(bundle)
        }
        postDetailsLauncher.launch(intent)
    }

    private fun handlePostResult(result: ActivityResult) {
        val extras = result.data
        val post =
            when {
                extras == null -> null
                // The typed getParcelableExtra exists only from API 33, so older versions use the
                // untyped call with a safe cast; post stays null when the result has no data.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    extras.getParcelableExtra("post_item_extra", Post::class.java)
                }

                else -> {
                    extras.getParcelableExtra("post_item_extra") as? Post
                }
            }

        // Code 1 passes the post to updatePost and code 2 to markPostReported; any other code,
        // including a cancelled result, is ignored. Post may be null in either call.
        when (result.resultCode) {
            1 -> feedViewModel.updatePost(post)
            2 -> feedViewModel.markPostReported(post)
        }
    }

    private fun resolveFeedBrand(): Int = parseColorParameter(
        parameters?.colorSecondary,
        requireContext(),
        R.color.brand_secondary
    )

    private fun submitFlag(model: FeedUIModel.FeedItem, flag: FlagBody) {
        feedViewModel.flagPost(model, flag)
    }

    /**
     * Scrolls only when the Loaded state asks for it, so other list updates keep the current
     * position.
     */
    private fun ZenmeLinState.Loaded.scrollIfRequested(recyclerView: RecyclerView) {
        if (scrollToTop) recyclerView.scrollToPosition(0)
    }
}
