/*
 * Shows the rewards screen: a reward list with a search box, Earned/Available chips and a company
 * filter chip, all driven by RewardsViewModel. User input is sent to the view model as filter
 * calls. The view model's state stream controls loader, list and empty-state visibility and the
 * list contents, and its events stream updates the company chip. The adapter's load-more callback
 * asks the view model for the next page, and tapping a reward opens a details dialog keyed by the
 * reward's uuid.
 */
package com.evrinex.evrinex.core.rewards

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.levels.RewardFilter
import app.mediapicker.BaseScreen
import app.ui.binding.MenuRewardsBinding
import app.util.observeFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import com.google.android.material.chip.Chip
import com.melaleuca.cn.R
import com.evrinex.core.widget.model.RewardItem
import filterselector.FilterSelectorSheet
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentMenuRewards : BaseScreen(R.layout.fragment_menu_rewards) {

    private lateinit var binding: MenuRewardsBinding

    private val viewModel: RewardsViewModel by viewModel()
    /**
     * These lazy values are resolved on first use, which must happen while the fragment is
     * attached, because resolveSecondaryColor calls requireContext.
     */
    private val secondaryColor: Int by lazy { resolveSecondaryColor() }
    private val companiesLabel: String by lazy { translateCompaniesLabel() }
    private val noRewardsLabel: String by lazy { translateNoRewards() }
    private val noResultsLabel: String by lazy { translateNoResults() }
    private val noRewardsInfoLabel: String by lazy { translateNoRewardsInfo() }
    private val searchHint: String by lazy { translateSearch() }
    private val earnedLabel: String by lazy { translateEarned() }
    private val availableLabel: String by lazy { translateAvailable() }
    /**
     * Created once per fragment instance, so the same adapter is reattached whenever the view is
     * rebuilt.
     */
    private val rewardsAdapter by lazy { createRewardsAdapter() }

    /**
     * Inflates the fragment view and wires interactions.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = (if (::binding.isInitialized) binding else MenuRewardsBinding.inflate(inflater, container, false))
        .also {
            // An existing binding is reused, but setupViews, observeViewModel and loadAll still
            // run on every view creation, so listeners and observers are set again and a full load
            // is requested again.
            binding = it
            setupViews()
            observeViewModel()
            viewModel.loadAll()
        }
        .root

    override fun onResume() {
        super.onResume()
        binding.includedToolbar.apply {
            toolbar.setTitle(R.string.label_rewards)
            searchIcon.isVisible = false
        }
    }

    /**
     * Configures UI state that does not require ViewModel data.
     */
    private fun setupViews() = binding.run {
        includedToolbar.searchIcon.setOnSafeClick { openGlobalSearch() }
        pbLoader.run {
            indeterminateTintList = ColorStateList.valueOf(secondaryColor)
        }
        rvRewards.run {
            adapter = rewardsAdapter
        }
        searchView.run {
            setHint(searchHint)
        }
        chipEarned.run {
            text = earnedLabel
        }
        chipAvailable.run {
            text = availableLabel
        }
        // Only user presses count, so the programmatic uncheck done by the other chip's listener
        // is ignored. Example: with Available checked, tapping Earned unchecks Available (its
        // listener returns early) and applies earned = true.
        chipEarned.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            chipAvailable.isChecked = false
            // The earned filter is three-valued: true means earned only, false means available
            // only, and null means no filter, which is what unchecking a chip sends.
            viewModel.applyEarnedFilter(if (isChecked) true else null)
        }
        chipAvailable.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) return@setOnCheckedChangeListener
            chipEarned.isChecked = false
            viewModel.applyEarnedFilter(if (isChecked) false else null)
        }
        searchView.addSearchListener { query ->
            viewModel.applySearchQuery(query)
        }
    }

    /**
     * Observes rewards and filter state changes.
     */
    private fun observeViewModel() {
        viewModel.state.observeFragment(this, ::handleRewardsState)
        // The events stream carries only company filter states, which update the company chip.
        viewModel.events.observeFragment(this, ::handleFiltersState)
    }

    private fun handleFiltersState(state: RewardsFilterState) = when (state) {
        is RewardsFilterState.CompanyFilterEmpty -> {
            // The chip stays hidden while there are no companies to pick from.
            binding.chipCompany.isVisible = state.companies.isNotEmpty()
            // Resets the chip to the default label and reinstalls its click handler.
            updateCompanyChip()
        }

        is RewardsFilterState.CompanyFilterSelected -> {
            binding.chipCompany.bindChipText(
                companiesLabel,
                R.string.label_companies,
                state.companies,
            )
        }
    }

    private fun handleRewardsState(state: RewardsState) {
        binding.updateVisibility(state)
        when (state) {
            is RewardsState.Error -> {
                // The rewards carried by the error state are still submitted, so the list is not
                // blanked behind the toast.
                showErrorToast(state.message)
                rewardsAdapter.submitList(state.rewards)
            }

            is RewardsState.RewardsLoaded -> binding.submitRewards(state)

            else -> Unit
        }
    }

    private fun Chip.bindChipText(
        defaultTitle: String,
        titleResId: Int,
        values: List<RewardFilter>,
    ) {
        // The chip is checked whenever something is selected. The label works like this: no values
        // gives defaultTitle, one value gives that value's filterTitle, and three values give the
        // translation of titleResId formatted with the count 3.
        isChecked = values.isNotEmpty()
        text = when {
            values.isEmpty() -> defaultTitle
            values.size == 1 -> values.first().filterTitle
            else -> translationsManager.getTranslatedValue(titleResId, values.size)
        }
    }

    private fun updateCompanyChip() = binding.chipCompany.run {
        text = companiesLabel
        setOnClickListener {
            // Flips the chip's checked state before opening the sheet. The checked state shown
            // afterwards is set again by bindChipText when a selection event arrives.
            isChecked = !isChecked
            showCompanyFilterDialog(
                title = companiesLabel,
                values = viewModel.companies,
                onValuesPicked = ::onCompanySelected,
            )
        }
    }

    private fun showCompanyFilterDialog(
        title: String,
        values: List<RewardFilter>?,
        onValuesPicked: (values: List<RewardFilter>) -> Unit,
    ) {
        // If the view model has no company list yet (null), nothing opens. An empty list still
        // opens the sheet.
        values?.let {
            FilterSelectorSheet
                .newInstance(title)
                .setListener(onSelected = onValuesPicked)
                .setValues(values = it)
                .show(childFragmentManager, FilterSelectorSheet::class.java.simpleName)
        }
    }

    private fun onCompanySelected(companies: List<RewardFilter>) =
        viewModel.applyCompanyFilter(companies.map { it.id })

    private fun translateCompaniesLabel() =
        translationsManager.getTranslatedValue(R.string.label_companies_list)

    private fun translateNoRewardsInfo() =
        translationsManager.getTranslationValueByKey(R.string.label_no_rewards_info)

    private fun translateNoResults() =
        translationsManager.getTranslationValueByKey(R.string.search_no_results)

    private fun translateNoRewards() =
        translationsManager.getTranslationValueByKey(R.string.label_no_rewards)

    private fun translateAvailable() =
        translationsManager.getTranslationValueByKey(R.string.label_available)

    private fun translateEarned() =
        translationsManager.getTranslationValueByKey(R.string.label_earned)

    private fun translateSearch() =
        translationsManager.getTranslationValueByKey(R.string.label_search)

    private fun resolveSecondaryColor(): Int =
        parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary)

    private fun createRewardsAdapter(): RewardsAdapter =
        RewardsAdapter(
            onItemClick = ::onRewardClicked,
            onLoadMore = ::loadMore,
        )

    private fun loadMore()  = viewModel.loadNextPage()

    private fun onRewardClicked(item: RewardItem) {
        showRewardDetails(item)
    }

    private fun showRewardDetails(reward: RewardItem) {
        RewardDialogFragment.newInstance(
            uuid = reward.uuid,
        ).show(childFragmentManager, RewardDialogFragment::class.java.simpleName)
    }

    private fun MenuRewardsBinding.updateVisibility(
        uiState: RewardsState,
    ) {
        val isLoading = uiState is RewardsState.Loading
        val isRewardsLoading = uiState is RewardsState.RewardsLoading
        val isLoaded = uiState is RewardsState.RewardsLoaded
        val isError = uiState is RewardsState.Error
        val isNoData = uiState is RewardsState.NoData
        val isEmptyAfterLoad = uiState is RewardsState.RewardsLoaded && uiState.rewards.isEmpty()

        // State mapping: Loading shows only the loader. RewardsLoading shows the loader together
        // with the filters. RewardsLoaded and Error show the list and filters. NoData hides the
        // list and filters and shows the no-rewards empty state. An empty RewardsLoaded shows the
        // no-results empty state above the empty list.
        val showLoader = isLoading || isRewardsLoading
        val showList = isLoaded || isError
        val showFilters = !isLoading && !isNoData
        val showEmptyState = isNoData || isEmptyAfterLoad

        // Clears the list during loading so stale rows are not shown when the list becomes visible
        // again.
        if (showLoader) rewardsAdapter.submitList(emptyList())

        pbLoader.isGone = !showLoader
        // Made invisible rather than gone, so the list keeps its layout space.
        rvRewards.isInvisible = !showList
        filterContainer.isVisible = showFilters
        searchView.isVisible = showFilters
        chipEarned.isVisible = showFilters
        chipAvailable.isVisible = showFilters

        ivEmptyState.isVisible = showEmptyState
        tvEmptyTitle.isVisible = showEmptyState
        tvEmptySubtitle.isVisible = isNoData
        // NoData shows the no-rewards title, subtitle and rewards image. An empty loaded result
        // shows the no-results title with the nothing-found image and no subtitle.
        tvEmptyTitle.text = if (isNoData) noRewardsLabel else noResultsLabel
        tvEmptySubtitle.text = noRewardsInfoLabel
        ivEmptyState.setImageResource(
            if (isNoData) R.drawable.empty_state_rewards else R.drawable.ic_nothing_found_180dp,
        )
    }

    private fun MenuRewardsBinding.submitRewards(uiState: RewardsState.RewardsLoaded) =
        rewardsAdapter.submitList(uiState.rewards) {
            // Runs after the diff has been applied, so position 0 is the first item of the new
            // list.
            scrollToTopIfNeeded(uiState, rvRewards)
        }

    private fun scrollToTopIfNeeded(uiState: RewardsState.RewardsLoaded, list: RecyclerView) =
        list.run {
            if (uiState.scrollToTop) scrollToPosition(0)
        }
}
