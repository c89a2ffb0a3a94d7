/*
 * Loads a profile's badges, derives filter choices from them, and republishes the list narrowed by
 * the current selection and grouped under category headers. loadBadges replaces allBadges,
 * rebuilds filterOptions and resets every selection. Each setXFilter call then records the checked
 * ids for one dimension and reruns applyFilters, which always starts from allBadges. Selection is
 * held twice, as checked flags on the option objects and as id lists, and clearFilters resets
 * both. Single badge loads are separate and feed one of two detail events through a shared result
 * mapping.
 */
package app.badge3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import com.melaleuca.cn.R
import com.evrinex.core.badge.interactor.GetBadges
import com.evrinex.core.badge.interactor.GetSingleBadge
import com.evrinex.core.badge.model.BadgeCategory
import com.evrinex.core.badge.model.BadgeItem
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.program.model.TaskProgram
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.model.StatusItem
import com.evrinex.data.translate.manager.TranslationsManager
import kotlinx.coroutines.launch
import badges.BadgeFilters
import badges.BadgeListItem
import app.state.UiState

class BadgeFilterViewModel(
    private val getBadges: GetBadges,
    private val getSingleBadge: GetSingleBadge,
    private val translationsManager: TranslationsManager
) : BaseViewModel() {

    /**
     * Holds the grouped list; it receives Loading, then either a Loaded list from each
     * applyFilters run or a load error.
     */
    val badgesLiveData = MutableLiveData<UiState<List<BadgeListItem>>>()
    val singleBadgeLiveData = SingleLiveEvent<UiState<BadgeItem>>()
    val singleBadgeDetailLiveData = SingleLiveEvent<UiState<BadgeItem>>()
    val filterOptionsLiveData = SingleLiveEvent<BadgeFilters>()
    val selectedCategoriesLiveData = SingleLiveEvent<List<BadgeCategory>>()
    val selectedProgramsLiveData = SingleLiveEvent<List<TaskProgram>>()
    val selectedTagsLiveData = SingleLiveEvent<List<Tag>>()
    val selectedStatusesLiveData = SingleLiveEvent<List<StatusItem>>()
    val hasActiveFiltersLiveData = SingleLiveEvent<Boolean>()

    /**
     * Assigned only in buildFilterOptions; its option objects are mutated in place for their
     * checked flags, and it stays null until a load succeeds.
     */
    var filterOptions: BadgeFilters? = null
        private set

    /**
     * Unfiltered badges from the last successful load; every filter pass starts from this list, so
     * narrowing never compounds across calls.
     */
    private var allBadges: List<BadgeItem> = emptyList()

    /**
     * An empty list means no filter on that dimension; a null entry matches badges that lack the
     * field being filtered.
     */
    private var selectedCategoryIds: List<String?> = emptyList()
    private var selectedProgramIds: List<Long?> = emptyList()
    private var selectedTagIds: List<Long?> = emptyList()
    /**
     * Holds string resource ids of the chosen status options, which applyFilters compares against
     * R.string.label_badge_locked_only.
     */
    private var selectedStatusResIds: List<Int> = emptyList()

    /**
     * Resolved on first use, which is the first successful load or the first header for badges
     * without a category.
     */
    private val noCategoryLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_no_category)
    }

    private val noProgramLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_no_program)
    }

    private val noTagsLabel: String by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_no_tags)
    }

    fun loadBadgeDetail(
        profileId: Long,
        badgeId: Long
    ) = viewModelScope.launch {
        singleBadgeLiveData.value = UiState.Loading

        singleBadgeLiveData.value =
            loadSingleBadge(profileId, badgeId)
    }

    /**
     * Runs the same load as loadBadgeDetail but publishes on its own event, so observers of one
     * event never receive the other's result.
     */
    fun loadBadgeDetailSecondary(
        profileId: Long,
        badgeId: Long
    ) = viewModelScope.launch {
        singleBadgeDetailLiveData.value = UiState.Loading

        singleBadgeDetailLiveData.value =
            loadSingleBadge(profileId, badgeId)
    }

    private suspend fun loadSingleBadge(
        profileId: Long,
        badgeId: Long
    ): UiState<BadgeItem> {

        // A Success carrying null data becomes an Error without a message, while both error kinds
        // pass their text through.
        return when (val result = getSingleBadge.execute(profileId, badgeId)) {

            is ExecutionResult.Success ->
                result.data?.let { UiState.Loaded(it) } ?: UiState.Error()

            is ExecutionResult.ApiError ->
                UiState.Error(result.modifiedResponse)

            is ExecutionResult.NetworkError ->
                UiState.Error(result.errorMessage)
        }
    }


    fun loadBadges(
        profileId: Long,
        tags: List<Tag>
    ) = viewModelScope.launch {

        // Runs before Loading so selections from a previous load are dropped; because clearFilters
        // calls applyFilters, the old allBadges are first emitted as Loaded before the switch to
        // Loading.
        clearFilters()
        badgesLiveData.value = UiState.Loading
        when (val result = getBadges.execute(profileId)) {
            is ExecutionResult.Success -> {
                // On ApiError or NetworkError this branch is skipped, so allBadges and
                // filterOptions keep the previous load's data.
                allBadges = result.data
                buildFilterOptions(allBadges)
                // Preselected tags set the ids and the selection event, and the matching entries
                // in filterOptions are marked checked here.
                if (tags.isNotEmpty()) {
                    selectedTagsLiveData.value = tags
                    selectedTagIds = tags.map { it.id }
                    filterOptions?.tags?.forEach { it.isChecked = it.id in selectedTagIds }
                    applyFilters()
                    return@launch
                }
                // Without preselected tags, applyFilters is skipped, so headers appear only if
                // some badge has a category.
                badgesLiveData.value =
                    UiState.Loaded(
                        groupBadgesByCategory(result.data)
                    )
            }
            is ExecutionResult.ApiError -> badgesLiveData.value = UiState.Error(result.modifiedResponse)
            is ExecutionResult.NetworkError -> badgesLiveData.value = UiState.Error(result.errorMessage)
        }
    }

    private fun applyFilters() {
        var filteredList = allBadges
        var filterApplied = false

        // Filter by category
        if (selectedCategoryIds.isNotEmpty()) {
            filteredList = filteredList.filter { badge ->
                badge.category?.uuid in selectedCategoryIds
            }
            filterApplied = true
        }

        // Filter by program
        if (selectedProgramIds.isNotEmpty()) {
            filteredList = filteredList.filter { badge ->
                badge.program?.id in selectedProgramIds
            }
            filterApplied = true
        }

        // Filter by tags; a badge without tags matches the "no tags" option (null id)
        if (selectedTagIds.isNotEmpty()) {
            filteredList = filteredList.filter { badge ->
                selectedTagIds.any { tagId ->
                    badge.tags?.takeIf { it.isNotEmpty() }?.any { it.id == tagId } ?: (tagId == null)
                }
            }
            filterApplied = true
        }
        // Filter by status
        if (selectedStatusResIds.isNotEmpty()) {
            // Every selected status counts. Locked-only keeps locked badges and any other id keeps
            // unlocked badges, so checking both options shows all badges.
            filteredList = filteredList.filter {
                if (it.isUnlocked) {
                    selectedStatusResIds.any { id -> id != R.string.label_badge_locked_only }
                } else {
                    R.string.label_badge_locked_only in selectedStatusResIds
                }
            }
            filterApplied = true
        }
        // True when at least one dimension has a selection, even if the resulting list is
        // unchanged.
        hasActiveFiltersLiveData.value = filterApplied
        // Filtered output always gets headers, even when no badge has a category.
        badgesLiveData.value = UiState.Loaded(groupBadgesByCategory(filteredList, true))
    }

    /**
     * The passed list is the full option list with its checked flags. It is written back into
     * filterOptions first, which is skipped while that is null, and only the checked entries
     * become the selection.
     */
    fun setCategoryFilter(categories: List<BadgeCategory>) {
        filterOptions?.updateCategories(categories)
        val checkedItems = categories.filter { it.isChecked }
        selectedCategoriesLiveData.value = checkedItems
        selectedCategoryIds = checkedItems.map { it.uuid }
        applyFilters()
    }

    fun setProgramFilter(programs: List<TaskProgram>) {
        filterOptions?.updatePrograms(programs)
        val checkedItems = programs.filter { it.isChecked }
        selectedProgramsLiveData.value = checkedItems
        selectedProgramIds = checkedItems.map { it.id }
        applyFilters()
    }

    fun setStatusFilter(statuses: List<StatusItem>) {
        filterOptions?.updateStatuses(statuses)

        val checkedItems = statuses.filter { it.isChecked }

        selectedStatusesLiveData.value  = checkedItems


        // A checked status with a null statusResId leaves the whole method here, so the event
        // above is already updated while the ids keep their earlier value and no filtering runs.
        selectedStatusResIds = checkedItems.map { it.statusResId ?: return }
        applyFilters()
    }

    fun setTagFilter(tags: List<Tag>) {
        filterOptions?.updateTags(tags)
        val checkedItems = tags.filter { it.isChecked }
        selectedTagsLiveData.value = checkedItems
        selectedTagIds = checkedItems.map { it.id }
        applyFilters()
    }


    /**
     * Public and also called from loadBadges; it ends with applyFilters, which emits
     * hasActiveFilters as false and the full list with headers.
     */
    fun clearFilters() {
        // Clear actual checked state in filter options
        filterOptions?.categories?.forEach { it.isChecked = false }
        filterOptions?.programs?.forEach { it.isChecked = false }
        filterOptions?.tags?.forEach { it.isChecked = false }
        filterOptions?.statuses?.forEach { it.isChecked = false }

        // Clear selected IDs
        selectedCategoryIds = emptyList()
        selectedProgramIds = emptyList()
        selectedTagIds = emptyList()
        selectedStatusResIds = emptyList()

        // Clear UI state
        selectedCategoriesLiveData.value = emptyList()
        selectedProgramsLiveData.value = emptyList()
        selectedTagsLiveData.value = emptyList()
        selectedStatusesLiveData.value = emptyList()

        // Apply filters
        applyFilters()
    }



    private fun buildFilterOptions(badges: List<BadgeItem>) {

        // toSet drops duplicates by equals and keeps first-seen order; then a labelled "none"
        // entry is placed first in the list.
        val categories = badges.mapNotNull { it.category }
            .toSet()
            .toMutableList()
        categories.add(0, BadgeCategory(null, "- $noCategoryLabel -", null))

        val programs = badges.mapNotNull { it.program }
            .toSet()
            .toMutableList()
        programs.add(0, TaskProgram(null, "- $noProgramLabel -"))

        val tags = badges
            .flatMap { it.tags.orEmpty() }
            .toSet()
            .toMutableList()
        tags.add(0, Tag(null, "- $noTagsLabel -"))

        // Status choices are fixed rather than derived from the badges; each carries the resource
        // id that applyFilters tests for.
        val statuses = listOf(
            StatusItem(
                translationsManager.getTranslationValueByKey(
                    R.string.label_badge_unlocked_only
                ),
                R.string.label_badge_unlocked_only
            ),
            StatusItem(
                translationsManager.getTranslationValueByKey(
                    R.string.label_badge_locked_only
                ),
                R.string.label_badge_locked_only
            )
        )

        val options = BadgeFilters(
            categories = categories,
            programs = programs,
            tags = tags,
            statuses = statuses
        )

        filterOptions = options
        filterOptionsLiveData.value = options
    }
    private fun groupBadgesByCategory(
        badges: List<BadgeItem>,
        showHeaderAlways: Boolean = false
    ): List<BadgeListItem> {

        // Example: on an unfiltered load where no badge has a category, the result is plain badge
        // rows with no header.
        val shouldShowHeader =
            showHeaderAlways || badges.any { it.category != null }
        // Categories with a null title fall into the same group as badges that have no category.
        val map = badges.groupBy { it.category?.title }
        // Titles are lowercased before comparison, and the null title (no category) sorts before
        // every named group. Titles equal apart from case are then ordered by their original text.
        val comparator= CaseInsensitiveComparator(compareBy(nullsFirst(naturalOrder()),{it}))
            .then(nullsFirst(naturalOrder<String>()))
        // The tiebreak on original text matters here. Without it, "Work" and "work" would compare
        // equal, and toSortedMap would keep only one key, losing the other group's badges.
        // Example: "Apple" sorts before "apple" because uppercase letters come first in natural
        // order.
        val groupMap = map.toSortedMap(comparator)

        val safeEntries = groupMap.entries.flatMap { entry ->
            buildList {
                if (shouldShowHeader) {
                    add(
                        BadgeListItem.Header(
                            entry.key ?: noCategoryLabel
                        )
                    )
                }

                val items = entry.value
                    .map { BadgeListItem.Badge(it) }

                // Only the last row of each group hides its divider; other rows keep whatever
                // default showDivider has.
                items.lastOrNull()
                    ?.let { it.showDivider = false }

                addAll(items)
            }
        }
        return safeEntries
    }
    /**
     * Lowercases both values with String.lowercase, which is locale-independent, and delegates, so
     * null handling and ordering come from the wrapped comparator.
     */
    class CaseInsensitiveComparator(
        private val comparator: Comparator<String?>
    ) : Comparator<String?> {

        override fun compare(o1: String?, o2: String?): Int {
            val lower1 = o1?.lowercase()
            val lower2 = o2?.lowercase()
            return comparator.compare(lower1, lower2)
        }
    }



}
