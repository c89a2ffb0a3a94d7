/*
 * Shows the badges of one profile in a list, with filter chips for categories, programs, tags and
 * statuses above it. onCreate reads the profile and any preselected tags from the intent, decides
 * whether the badges belong to the signed-in user, and sets up the toolbar, adapter, empty state
 * and chip clicks. It then subscribes to the view model's LiveData before asking it to load
 * badges. A chip click opens a selector seeded from the view model's filter options, and the
 * choice goes back through a setter; the selected-list LiveData then restyle that chip. The badge
 * state drives the shimmer, empty state and list, and tapping a badge opens a detail dialog.
 */
package com.evrinex.evrinex.bundleBadge.view.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.badge2.BadgeDialogFragment
import badges.BadgeFilters
import app.badge3.BadgeFilterViewModel
import app.badges.BadgeListAdapter
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import com.melaleuca.cn.R
import com.evrinex.core.badge.model.BadgeCategory
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.model.StatusItem
import app.ui.binding.BadgeListBinding
import app.ui.binding.FilterItemBinding
import app.filters2.FilterDialog
import statusselector.StatusSelectorFragment
import app.tags.selector.TagsSelectorFragment
import app.state.UiState
import app.util.DrawableUtils
import app.util.observeActivity
import app.util.observeSingleActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.ext.withAlpha
import org.koin.androidx.viewmodel.ext.android.viewModel

class BadgeListScreen : GamifiedActivity() {

    lateinit var binding: BadgeListBinding

    private val configuration by lazy { configurationsManager.getConfiguration() }
    /**
     * Both colors are lazy so ContextCompat.getColor runs on first use, after the activity has a
     * context, not while the object is being built; only styleFilterChip reads them.
     */
    private val lightColor by lazy { resolveLightColor() }
    private val darkColor by lazy { resolveDarkColor() }

    private lateinit var adapter: BadgeListAdapter

    private val viewModel: BadgeFilterViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BadgeListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // API 33 and later use the typed overload; older versions use the deprecated form with a
        // safe cast, so a missing or wrong-typed extra gives null either way.
        val profile =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("profile_extra", Profile::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("profile_extra") as? Profile
            }
        // Without a profile extra the screen loads badges for id 0.
        val userId = profile?.id ?: 0L

        // A missing tag list becomes an empty list, so loadBadges always receives a non-null list.
        val currentTags: List<Tag> =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableArrayListExtra("selected_tags_extra", Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableArrayListExtra<Tag>("selected_tags_extra")
            }) ?: emptyList()

        val currentUser = userDataManager.getCurrentUser()

        ToolbarUtils.setupToolbar(
            toolbar = binding.toolbar,
            activity = this,
            darkTheme = false,
            backgroundColor = Color.BLACK,
            homeIcon = Color.WHITE
        )

        // userId is a non-null Long, so a null current user makes this false and the screen treats
        // the badges as someone else's; for example, current user 42 and profile id 42 give true.
        val isUserBadge = currentUser?.id == userId
        adapter = BadgeListAdapter(
            showDescription = isUserBadge,
            onBadgeClicked = { pos, list -> onBadgeSelected(userId, pos, list) }
        )

        binding.titleText.setTranslated(if (isUserBadge) R.string.label_your_badges else R.string.label_achievements, -1)
        // The name line appears only when viewing another person's badges and that person has a
        // non-blank full name.
        binding.profileName.isVisible = !isUserBadge && !profile?.fullName.isNullOrBlank()
        binding.profileName.text = profile?.fullName

        val layoutManager = LinearLayoutManager(this)
        binding.badgesList.layoutManager = layoutManager
        binding.badgesList.adapter = adapter

        // Click handlers and observers are wired before loadBadges, so the first state the view
        // model emits already has views and listeners ready.
        setupEmptyStates()
        setupFilterClicks()

        bindObservers()

        viewModel.loadBadges(userId, currentTags)
    }

    /**
     * Passes the badges' owner id along with the tapped position and list, so the detail dialog
     * knows whose badges it shows.
     */
    private fun onBadgeSelected(userId: Long, position: Int, badges: List<*>) {
        showBadgeDetails(position, badges, userId)
    }

    private fun bindObservers() {
        // main ui state
        viewModel.badgesLiveData
            .observeActivity(this) { state ->
                when (state) {
                    UiState.Loading -> binding.shimmerViewContainer.setShimmerActive(true)
                    is UiState.Loaded -> {
                        // An empty result shows the empty-state container and hides the list; a
                        // non-empty one does the reverse.
                        binding.emptyStateContainer.isVisible = state.data.isEmpty()
                        binding.shimmerViewContainer.setShimmerActive(false)
                        binding.badgesList.isVisible = state.data.isNotEmpty()
                        adapter.submitList(state.data)
                        if (state.data.isNotEmpty()) {
                            // post queues the scroll after the current work on the main thread, so
                            // it acts on the list after the new data has been submitted.
                            binding.badgesList.post { scrollToTop() }
                        }
                    }

                    is UiState.Error -> {
                        // On error only the shimmer stops; the list and empty-state visibility
                        // stay as the last Loaded state left them.
                        binding.shimmerViewContainer.setShimmerActive(false)
                        showError(state.message)
                    }
                }
            }

        // live filters ui
        viewModel.filterOptionsLiveData
            .observeSingleActivity(this) { badgeFilter ->
                applyBadgeFilters(badgeFilter)
            }

        // Each selected-list stream below restyles and relabels its own chip whenever the view
        // model changes that selection.
        viewModel.selectedCategoriesLiveData
            .observeSingleActivity(this) { categories ->
                onCategoriesChanged(categories)
            }

        viewModel.selectedProgramsLiveData
            .observeSingleActivity(this) { programs ->
                onProgramsChanged(programs)
            }

        viewModel.selectedTagsLiveData
            .observeSingleActivity(this) { tags ->
                onTagsChanged(tags)
            }

        viewModel.selectedStatusesLiveData
            .observeSingleActivity(this) { statuses ->
                onStatusesChanged(statuses)
            }

        // The bar's clear button appears only while the view model reports at least one active
        // filter.
        viewModel.hasActiveFiltersLiveData
            .observeSingleActivity(this) { visible ->
                setClearButtonVisible(visible)
            }
    }

    private fun scrollToTop() {
        binding.badgesList.scrollToPosition(0)
    }

    private fun applyBadgeFilters(badgeFilters: BadgeFilters) = updateFilterVisibility(badgeFilters)

    private fun onCategoriesChanged(categories: List<BadgeCategory>) {
        bindFilterChip(categories, binding.categoriesFilter, "categories_key")
    }

    private fun onProgramsChanged(programs: List<TaskProgram>) {
        bindFilterChip(programs, binding.programFilter, "programs_key")
    }

    private fun onTagsChanged(tags: List<Tag>) {
        bindFilterChip(tags, binding.tagsFilter, "tags_key")
    }

    private fun onStatusesChanged(statuses: List<StatusItem>) {
        bindFilterChip(statuses, binding.statusesFilter, "statuses_key")
    }

    /**
     * The count alone picks the chip colors, while the items and key together pick its text.
     */
    private fun bindFilterChip(items: List<Any>, filterBinding: FilterItemBinding, key: String) {
        val count = items.size
        filterBinding.styleFilterChip(count)
        filterBinding.bindFilterSummary(items, key)
    }

    private fun setClearButtonVisible(visible: Boolean) {
        binding.filterBarClear.root.isVisible = visible
    }

    private fun setupEmptyStates() {
        binding.searchEmptyText.setTranslated(R.string.search_no_results, -1)
        binding.emptyBadgesText.setTranslated(R.string.label_no_badges, -1)

        binding.emptyStateClear.clearButton.setTranslated(R.string.button_clear_filters, -1)
        // The empty-state clear and the filter-bar clear both end in viewModel.clearFilters, so
        // either one resets every filter.
        binding.emptyStateClear.root.setOnSafeClick(::onEmptyStateClearClicked)

    }

    private fun onEmptyStateClearClicked(it: View) {
        viewModel.clearFilters()
    }

    private fun setupFilterClicks() {
        binding.categoriesFilter.filterTitle.setTranslated(R.string.label_all_categories, -1)
        binding.programFilter.filterTitle.setTranslated(R.string.label_all_programs, -1)
        binding.tagsFilter.filterTitle.setTranslated(R.string.label_all_tags, -1)
        binding.statusesFilter.filterTitle.setTranslated(R.string.label_all_statuses, -1)

        binding.filterBarClear.clearButton.setTranslated(R.string.button_clear_filters, -1)

        binding.categoriesFilter.root.setOnSafeClick(::openCategoryFilter)
        binding.programFilter.root.setOnSafeClick(::openProgramFilter)
        binding.tagsFilter.root.setOnSafeClick(::openTagFilter)
        binding.statusesFilter.root.setOnSafeClick(::openStatusFilter)

        binding.filterBarClear.root.setOnSafeClick(::onFilterBarClearClicked)
    }

    /**
     * The dialog gets a list built by calling copy() on each category option, so selection changes
     * made in the dialog work on those objects, not on the ones the view model holds; if
     * filterOptions is null the bundle carries null.
     */
    private fun openCategoryFilter(it: View) {
        val filterDialog = FilterDialog<BadgeCategory>()
        val categoriesCopy = viewModel.filterOptions?.categories?.map { it.copy() }
        val bundle = bundleOf(
            "filters_list" to categoriesCopy,
            "filters_title" to R.string.label_categories
        )
        filterDialog.arguments = bundle
        // Only an applied selection reaches the view model, through applyCategoryFilter;
        // dismissing the dialog sends nothing.
        filterDialog.setOnApplyCallback(::applyCategoryFilter)
        filterDialog.show(supportFragmentManager, "ListFilterSelector")
    }

    private fun applyCategoryFilter(selected: List<BadgeCategory>) {
        viewModel.setCategoryFilter(selected)
    }

    /**
     * Same flow as the category filter, using the program options and title.
     */
    private fun openProgramFilter(it: View) {
        val filterDialog = FilterDialog<TaskProgram>()
        val programsCopy = viewModel.filterOptions?.programs?.map { it.copy() }
        val bundle = bundleOf(
            "filters_list" to programsCopy,
            "filters_title" to R.string.label_task_programs
        )
        filterDialog.arguments = bundle
        filterDialog.setOnApplyCallback(::applyProgramFilter)
        filterDialog.show(supportFragmentManager, "ListFilterSelector")
    }

    private fun applyProgramFilter(selected: List<TaskProgram>) {
        viewModel.setProgramFilter(selected)
    }

    /**
     * Tags use their own selector fragment and argument key rather than the generic FilterDialog,
     * with the same copy-then-callback flow.
     */
    private fun openTagFilter(it: View) {
        val filterSheet = TagsSelectorFragment()
        val tagsCopy = viewModel.filterOptions?.tags?.map { it.copy() }
        val args = bundleOf(
            "tags_extras_bundle_arguments" to tagsCopy
        )
        filterSheet.arguments = args
        filterSheet.setOnTagsSelected(::onTagsSelected)
        filterSheet.show(supportFragmentManager, "TagsSelector")
    }

    private fun onTagsSelected(selected: List<Tag>) {
        viewModel.setTagFilter(selected)
    }

    /**
     * Statuses also use a dedicated selector, seeded with copied status options and reporting back
     * through applyStatusFilter.
     */
    private fun openStatusFilter(it: View) {
        val filterSheet = StatusSelectorFragment()
        val statusesCopy = viewModel.filterOptions?.statuses?.map { it.copy() }
        val args = bundleOf(
            "statuses_filter_extra" to statusesCopy
        )
        filterSheet.arguments = args
        filterSheet.setOnSelected(::applyStatusFilter)
        filterSheet.show(supportFragmentManager, "StatusSelector")
    }

    private fun applyStatusFilter(selected: List<StatusItem>) {
        viewModel.setStatusFilter(selected)
    }

    private fun onFilterBarClearClicked(it: View) {
        viewModel.clearFilters()
    }

    /**
     * The dialog gets the whole badge list plus the tapped position and owner id rather than a
     * single badge.
     */
    private fun showBadgeDetails(position: Int, list: List<*>, userId: Long) {
        val badgeFragment = BadgeDialogFragment().apply {
            arguments = bundleOf(
                "selected_report_position" to position,
                "badge_list_extra" to list,
                "user_id_extra" to userId
            )
        }
        badgeFragment.show(supportFragmentManager, "badge_details_fragment")
    }

    // filter chip colors
    private fun resolveLightColor(): Int {
        return ContextCompat.getColor(this, R.color.n50)
    }

    private fun resolveDarkColor(): Int {
        return ContextCompat.getColor(this, R.color.n500)
    }

    // filter chip bindings helpers
    private fun FilterItemBinding.styleFilterChip(count: Int) {
        if (count == 0) {
            DrawableUtils.applyTint(root.background, lightColor, 0)
            filterIcon.setColorFilter(darkColor.srcAtopColorFilter())
            filterTitle.setTextColor(darkColor)
        } else {
            DrawableUtils.applyTint(root.background, primaryColor.withAlpha(0.16f), 0)
            filterIcon.setColorFilter(primaryColor)
            filterTitle.setTextColor(primaryColor)
        }
    }

    /**
     * One selected item shows that item's own name, several show the counted string (three tags
     * give label_n_tags with 3), and none shows the "all" label. The key must match the list's
     * element type because the first item is cast to that type, and an unknown key leaves the text
     * unchanged.
     */
    private fun FilterItemBinding.bindFilterSummary(items: List<Any>, key: String) {
        when (key) {
            "categories_key" -> {
                if (items.isNotEmpty()) {
                    if (items.size == 1) {
                        filterTitle.text = (items.first() as BadgeCategory).title
                    } else {
                        filterTitle.setTranslated(R.string.label_n_categories, items.size)
                    }
                } else {
                    filterTitle.setTranslated(R.string.label_all_categories, -1)
                }
            }

            "programs_key" -> {
                if (items.isNotEmpty()) {
                    if (items.size == 1) {
                        filterTitle.text = (items.first() as TaskProgram).title
                    } else {
                        filterTitle.setTranslated(R.string.label_n_programs, items.size)
                    }
                } else {
                    filterTitle.setTranslated(R.string.label_all_programs, -1)
                }
            }

            "tags_key" -> {
                if (items.isNotEmpty()) {
                    if (items.size == 1) {
                        filterTitle.text = (items.first() as Tag).title
                    } else {
                        filterTitle.setTranslated(R.string.label_n_tags, items.size)
                    }
                } else {
                    filterTitle.setTranslated(R.string.label_task_list_all_tags, -1)
                }
            }

            "statuses_key" -> {
                if (items.isNotEmpty()) {
                    if (items.size == 1) {
                        filterTitle.text = (items.first() as StatusItem).statusName
                    } else {
                        filterTitle.setTranslated(R.string.label_n_statuses, items.size)
                    }
                } else {
                    filterTitle.setTranslated(R.string.label_task_list_all_statuses, -1)
                }
            }
        }
        // Asks for a new layout pass because the title text, and so its width, may have changed.
        filterTitle.requestLayout()
    }

    /**
     * A chip is shown only when its option list is non-null and has at least one entry with a
     * non-null uuid or id. Statuses need only a non-empty list, and a null list hides any chip.
     */
    private fun updateFilterVisibility(badgeFilters: BadgeFilters) = binding.apply {
        // Category filter
        this.categoriesFilter.root.isVisible = badgeFilters.categories?.any { it.uuid != null } ?: false

        // Program filter
        this.programFilter.root.isVisible = badgeFilters.programs?.any { it.id != null } ?: false

        // Tags filter
        this.tagsFilter.root.isVisible = badgeFilters.tags?.any { it.id != null } ?: false

        // Statuses filter
        this.statusesFilter.root.isVisible = badgeFilters.statuses?.isNotEmpty() ?: false
    }
}
