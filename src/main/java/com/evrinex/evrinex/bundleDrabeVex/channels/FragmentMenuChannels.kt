/*
 * Shows a paged list of channels with a company filter chip, a loader and two kinds of empty
 * state, and opens a channel's learning programs screen when a row is tapped. onCreateView
 * inflates the binding once, configures the list, subscribes to the view model's channel and
 * company streams, and only then asks the view model to load. Channel states drive
 * updateVisibility and the adapter contents. Company filter states drive the chip's visibility,
 * text and checked state. Chip taps open a selection sheet whose result goes back to the view
 * model.
 */
package com.evrinex.evrinex.bundleDrabeVex.channels

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.channels.ChannelsViewModel
import com.squareup.pollexor.Thumbor
import app.mediapicker.BaseScreen
import app.ui.binding.MenuChannelsBinding
import app.util.addDivider
import app.util.dpToPx
import app.util.observeFragment
import app.util.parseColorParameter
import channels.ui.ChannelAdapter
import com.google.android.material.chip.Chip
import com.melaleuca.cn.R
import com.evrinex.core.channels.model.Channel
import com.evrinex.evrinex.bundleDrabeVex.channels.model.ChannelCompany
import com.evrinex.evrinex.bundleDrabeVex.channels.model.ChannelsFilterState
import com.evrinex.evrinex.bundleDrabeVex.channels.model.ChannelsState
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.LearningProgramsListActivity
import filterselector.FilterSelectorSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FragmentMenuChannels : BaseScreen(R.layout.fragment_menu_channels) {

    private val viewModel by viewModel<ChannelsViewModel>()
    private val thumbor by inject<Thumbor>()

    private lateinit var binding: MenuChannelsBinding

    /**
     * Takes the secondary color from the screen parameters, falling back to
     * R.color.brand_secondary; it is lazy so requireContext is only reached once the fragment is
     * attached, and it tints the loader.
     */
    private val brandColor by lazy {
        parseColorParameter(parameters?.colorSecondary, requireContext(), R.color.brand_secondary)
    }

    /**
     * The translated labels are each resolved once, on first use, through translationsManager.
     */
    private val noChannelsText by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_no_channels_at_the_moment)
    }
    private val noResultsText by lazy { translationsManager.getTranslationValueByKey(R.string.search_no_results) }
    private val channelsSoonText by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_you_will_see_channels_soon)
    }
    private val companiesFilter by lazy { translationsManager.getTranslatedValue(R.string.label_companies_list) }

    /**
     * Created once per fragment instance and reattached to the list in setupRecyclerView; reaching
     * the end of the list asks the view model for the next page.
     */
    private val adapter by lazy {
        ChannelAdapter(
            thumbor,
            onItemClick = { openDrabeVex(it) },
            onLoadMore = { viewModel.loadNextPage() }
        )
    }

    /**
     * Runs as the submitList commit callback, so the jump to position 0 happens after the new
     * channels are applied rather than against the list being replaced.
     */
    private fun TestComposable(list: RecyclerView, state: ChannelsState.Loaded) {
        if (state.scrollToTop) {
            list.scrollToPosition(0)
        }
    }

    /**
     * Visibility is updated before content. An Error keeps showing the channels it carries while
     * its message is toasted; Loading, Refreshing and Empty submit nothing here.
     */
    private fun handleChannelsState(state: ChannelsState) {
        updateVisibility(state)
        when (state) {
            is ChannelsState.Error -> {
                showErrorToast(state.message)
                adapter.submitList(state.channels)
            }
            is ChannelsState.Loaded -> {
                val list = binding.channelList
                adapter.submitList(state.channels) {
                    TestComposable(list, state)
                }
            }
            else -> Unit
        }
    }

    private fun handleFiltersState(state: ChannelsFilterState) {
        when (state) {
            is ChannelsFilterState.Available -> updateCompanyChipVisibility(state)
            is ChannelsFilterState.Selected -> {
                val chip = binding.companyChip
                setupFilterChipState(chip, companiesFilter, R.string.label_companies, state.companies)
            }
        }
    }

    /**
     * No companies leaves the chip unchecked with the default text; one company shows its name;
     * three companies show the resId translation formatted with 3.
     */
    private fun setupFilterChipState(chip: Chip, defaultText: String, resId: Int, list: List<ChannelCompany>) {
        var text = defaultText
        with(chip) {
            isChecked = list.isNotEmpty()
            if (list.isNotEmpty()) {
                text = if (list.size == 1) {
                    list.first().name
                } else {
                    translationsManager.getTranslatedValue(resId, list.size)
                }
            }
            setText(text)
        }
    }

    /**
     * Loading shows the loader, clears the list and hides the filters. Refreshing does the same
     * but keeps the filters. Empty shows the channels icon, the no-channels title and the
     * subtitle, with filters hidden. Loaded with zero items shows the nothing-found icon and
     * no-results title without the subtitle. Loaded or Error with items shows the list.
     */
    private fun updateVisibility(state: ChannelsState) {
        val isLoading = state is ChannelsState.Loading
        val isRefreshing = state is ChannelsState.Refreshing
        val isEmpty = state is ChannelsState.Empty
        val isEmptyLoaded = state is ChannelsState.Loaded && state.channels.isEmpty()
        val showChannels = state is ChannelsState.Loaded && state.channels.isNotEmpty() ||
            state is ChannelsState.Error && state.channels.isNotEmpty()
        val showEmpty = isEmpty || isEmptyLoaded
        val showLoading = isLoading || isRefreshing

        if (showLoading) {
            adapter.submitList(emptyList())
        }

        binding.loader.visibility = if (showLoading) View.VISIBLE else View.GONE
        binding.channelList.visibility = if (showChannels) View.VISIBLE else View.GONE
        binding.filterScroll.visibility = if (isLoading || isEmpty) View.GONE else View.VISIBLE

        binding.emptyImage.isVisible = showEmpty
        binding.emptyTitle.isVisible = showEmpty
        binding.emptySubtitle.isVisible = isEmpty

        // Both texts are set even when the views are hidden, so only visibility decides what is
        // seen.
        binding.emptyTitle.text = if (isEmpty) noChannelsText else noResultsText
        binding.emptySubtitle.text = channelsSoonText

        binding.emptyImage.setImageResource(
            if (isEmpty) R.drawable.empty_state_icon_channels
            else R.drawable.ic_nothing_found_180dp
        )
    }

    private fun openDrabeVex(channel: Channel) {
        startActivity(LearningProgramsListActivity.createIntent(
            context = requireContext(),
            channel = channel
        ))
    }

    /**
     * The chip is hidden when there are no companies to filter by; each Available state also
     * resets its text and rebinds its click.
     */
    private fun updateCompanyChipVisibility(state: ChannelsFilterState.Available) {
        binding.companyChip.isVisible = state.companies.isNotEmpty()
        bindCompanyChipClick()
    }

    private fun bindCompanyChipClick() {
        binding.companyChip.text = companiesFilter
        binding.companyChip.setOnClickListener {
            // Toggles the checked mark at once on tap; a later Selected state sets it from the
            // real selection.
            with(binding.companyChip) { isChecked = !isChecked }
            showFilterSheet(companiesFilter, viewModel.companies) {
                // Only the ids of the picked companies reach the view model.
                viewModel.onCompaniesSelected(it.map { company -> company.id })
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding) {
            // Defaults to true when there are no arguments or the key is absent; showing the app
            // bar hides the top divider and the reverse.
            val showToolbarExtra = arguments?.getBoolean(EXTRA_SHOW_TOOLBAR_EXTRA, true) ?: true
            appBar.isVisible = showToolbarExtra
            topDivider.isGone = showToolbarExtra
            toolbar.searchIcon.isGone = true
            loader.indeterminateTintList = ColorStateList.valueOf(brandColor)
            channelList.adapter = adapter
            // The guard keeps a second divider from stacking when onCreateView runs again on the
            // retained binding. Example: a 1080 px wide screen at 3x density gives 378 + 48 = 426
            // px.
            if (channelList.itemDecorationCount == 0) {
                // Divider is indented by 35% of the screen width plus 16dp
                val horizontalPadding = (resources.displayMetrics.widthPixels * 0.35f + 16.dpToPx()).toInt()
                channelList.addDivider(startPadding = horizontalPadding)
            }
        }
    }

    private fun showFilterSheet(title: String, value: List<ChannelCompany>?, listener: (List<ChannelCompany>) -> Unit) {
        // Nothing is shown while the company list is null; the sheet is tagged with its class's
        // simple name.
        value?.also {
            FilterSelectorSheet.newInstance(title)
                .setListener(listener)
                .setValues(value)
                .show(childFragmentManager, FilterSelectorSheet::class.java.simpleName)
        }
    }

    private fun observeTestFunction() {
        observeFragment(viewModel.channelsLiveData, this, ::handleChannelsState)
        observeFragment(viewModel.companiesLiveData, this, ::handleFiltersState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so returning from the back stack reuses the same views
        // and adapter.
        if (!::binding.isInitialized) {
            binding = MenuChannelsBinding.inflate(inflater, container, false)
        }

        setupRecyclerView()
        observeTestFunction()
        // Requested on every onCreateView, after the observers are registered.
        viewModel.loadInitialData()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        binding.toolbar.titleView.setTranslated(R.string.label_channels, -1)
    }

    companion object {
        private const val EXTRA_SHOW_TOOLBAR_EXTRA = "show_toolbar_extra"

        /**
         * The flag is stored under the key read in setupRecyclerView, where true shows the app
         * bar.
         */
        fun newInstance(showBackButton: Boolean): FragmentMenuChannels {
            return FragmentMenuChannels().apply {
                arguments = bundleOf(
                    EXTRA_SHOW_TOOLBAR_EXTRA to showBackButton
                )
            }
        }
    }
}
