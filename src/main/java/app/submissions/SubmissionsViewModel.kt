/*
 * Drives a paged, filterable list of submissions for one profile and program, and publishes the
 * results as LiveData UI states plus one-shot filter and date events. readExtras must run first:
 * it stores the profile and program ids, applies a default date range (which starts the first
 * load) and builds the four status filter items. Each filter change (date range, statuses, clear)
 * resets the page number, end flag and accumulated list before reloading, while loadNextPage
 * fetches the next page and appends it. Loads run in viewModelScope, and starting a new load
 * cancels the previous job.
 */
package app.submissions

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mediapicker.BaseViewModel
import app.util.SingleLiveEvent
import app.state.UiState
import com.melaleuca.cn.R
import com.evrinex.core.common.usecase.ExecutionResult
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.submissions.interactor.GetSubmissions
import com.evrinex.core.submissions.model.Submission
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.StatusItem
import com.evrinex.core.widget.model.ProgramsWidgetData
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import java.time.LocalDate
import java.time.format.DateTimeFormatterBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class SubmissionsViewModel(
    private val submissionsUseCase: GetSubmissions,
    private val translationsManager: TranslationsManager,
    private val configurationsManager: ConfigurationsManager
) : BaseViewModel() {

    private val mutableResult = MutableLiveData<UiState<List<SubmissionListItem>>>()
    val result: LiveData<UiState<List<SubmissionListItem>>> = mutableResult
    private var profileId: Long? = null
    private var programId: Long? = null
    /**
     * One-based page index; page 1 means a fresh list, so a Loading state is shown.
     */
    private var pageNumber = 1
    /**
     * Set when a page comes back empty. Once set, loadNextPage does nothing and the trailing
     * loader row is left off.
     */
    private var endReached = false
    private var statusItems: List<StatusItem> = listOf()
    /**
     * Status keys sent with each request. They are rebuilt from the checked items in setStatuses.
     */
    private var selectedStatusKeys: MutableList<String> = mutableListOf()
    private var startDate: LocalDate? = null
    private var endDate: LocalDate? = null
    /**
     * Rows gathered across pages. Filter changes replace it with a new list so the next results
     * start clean.
     */
    private var listItems: MutableList<SubmissionListItem> = mutableListOf()
    private var loadJob: Job? = null
    /**
     * Read from the configuration once, on first access. It is null when any link of the
     * configuration chain is null.
     */
    val dateRangeLimit: Long? by lazy { readDateRangeLimit() }

    val filterEvents = SingleLiveEvent<FilterEvent>()
    val dateEvents = SingleLiveEvent<DateEvent>()

    private fun loadSubmissions(): Job {
        // Cancels an earlier load so its response cannot overwrite this one.
        loadJob?.cancel()
        return viewModelScope.launch {
            if (pageNumber == 1)
                mutableResult.value = UiState.Loading

            // Without both ids, no request is made and nothing more is published for this load.
            val profileId = profileId ?: return@launch
            val programId = programId ?: return@launch

            val response = submissionsUseCase.invoke(
                userId = profileId,
                programId = programId,
                page = pageNumber,
                statuses = selectedStatusKeys,
                dateFrom = formatDate(startDate),
                dateTo = formatDate(endDate)
            )
            // If this job was cancelled while awaiting the response, this throws. The stale page
            // is then neither appended nor published.
            ensureActive()
            val result = when (response) {
                is ExecutionResult.Success -> {
                    endReached = response.data.isEmpty()
                    UiState.Loaded(buildListItems(response.data))
                }
                is ExecutionResult.ApiError -> UiState.Error(response.modifiedResponse)
                is ExecutionResult.NetworkError -> UiState.Error(response.errorMessage)
            }

            mutableResult.value = result
        }.also { loadJob = it }
    }

    /**
     * Drops the trailing loader row, appends the new page and re-adds the loader if more may
     * follow. For example, [A, B, Loader] plus page [C] gives [A, B, C, Loader], and a later empty
     * page gives [A, B, C]. A copy is returned, so later edits do not change a published state.
     */
    private fun buildListItems(list: List<Submission>): List<SubmissionListItem> {
        listItems.removeAll { it is SubmissionListItem.LoaderItem }
        listItems.addAll(list.map { SubmissionListItem.SubmissionItem(it) })
        if (!endReached)
            listItems.add(SubmissionListItem.LoaderItem)
        return listItems.toList()
    }

    private fun formatDate(date: LocalDate?): String? {
        if (date == null) return null
        // Formats the date as year-month-day using the translation locale. A null date yields
        // null.
        val formatter = DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd")
            .toFormatter(translationsManager.getParsedLocale())
        return date.format(formatter)
    }

    /**
     * On API 33 and above the typed getParcelable is used. Older versions cast the untyped result,
     * giving null when it is missing or of another type.
     */
    fun readExtras(extras: Bundle) {
        @Suppress("DEPRECATION")
        val profile =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("profile_extra", Profile::class.java)
            } else {
                extras.getParcelable<Parcelable>("profile_extra") as? Profile
            }
        profileId = profile?.id
        @Suppress("DEPRECATION")
        val program =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("program_data_extra", ProgramsWidgetData::class.java)
            } else {
                extras.getParcelable<Parcelable>("program_data_extra") as? ProgramsWidgetData
            }
        programId = program?.id
        setDefaultDateRange()
        // Status items are built only once, so calling this again keeps their checked flags.
        if (statusItems.isEmpty()) {
            statusItems = listOf(
                StatusItem(translationsManager.getTranslationValueByKey(R.string.label_status_available).capitalizeFirstChar(), R.string.label_status_available),
                StatusItem(translationsManager.getTranslationValueByKey(R.string.label_status_in_progress).capitalizeFirstChar(), R.string.label_status_in_progress),
                StatusItem(translationsManager.getTranslationValueByKey(R.string.label_successful).capitalizeFirstChar(), R.string.label_successful),
                StatusItem(translationsManager.getTranslationValueByKey(R.string.label_unsuccessful).capitalizeFirstChar(), R.string.label_unsuccessful)
            )
        }
        if (statusItems.isNotEmpty())
            filterEvents.value = FilterEvent.Cleared
    }

    // Upper-cases the first character of a non-blank label
    private fun String.capitalizeFirstChar(): String {
        if (isNotBlank() && isNotEmpty()) {
            return this[0].uppercase() + substring(1)
        }
        return this
    }

    /**
     * A null pair clears both dates. Paging is reset before the load so the new range starts from
     * page 1.
     */
    fun setDateRange(dates: Pair<LocalDate, LocalDate>?) {
        startDate = dates?.first
        endDate = dates?.second
        listItems = mutableListOf()
        pageNumber = 1
        endReached = false
        dateEvents.value =
            DateEvent.Label(
                if (startDate != null) {
                    val dateFormatter = DateTimeFormatterBuilder()
                        .appendPattern("MMM dd")
                        .toFormatter(translationsManager.getParsedLocale())

                    // With no end date, the label shows the start date on both sides.
                    val actualEndDate = endDate ?: startDate!!

                    "${startDate?.format(dateFormatter)} - ${actualEndDate.format(dateFormatter)}"
                } else ""
            )
        loadSubmissions()
    }

    fun publishDateRange() {
        // Hands the current range to the date picker. A missing end date falls back to the start
        // date.
        dateEvents.value = DateEvent.Range(if (startDate != null) startDate!! to (endDate ?: startDate)!! else null)
    }

    fun publishStatusFilter() {
        filterEvents.value = FilterEvent.StatusFilter(statusItems)
    }

    private fun setDefaultDateRange() {
        // A limit under 30 gives limit minus one days back, so the range holds limit days
        // inclusive. For example, a limit of 7 gives 6 days back. A null limit, or a limit of 30
        // or more, gives 30 days back.
        val daysBack = dateRangeLimit?.takeIf { it < 30 }?.minus(1) ?: 30
        val endDate = LocalDate.now()
        val startDate = LocalDate.now().minusDays(daysBack)
        setDateRange(startDate to endDate)
    }

    /**
     * Maps each checked item's resource id to its Status key and collects those items for the
     * label event. Unchecked items and unknown ids are skipped.
     */
    fun setStatuses(statuses: List<StatusItem>) {
        statusItems = statuses
        val labels = mutableListOf<StatusItem>()
        selectedStatusKeys.clear()
        statuses.forEach { status ->
            if (status.isChecked) {
                when (status.statusResId) {
                    R.string.label_status_available -> {
                        selectedStatusKeys.add(Status.AVAILABLE.key)
                        labels.add(status)
                    }
                    R.string.label_status_in_progress -> {
                        selectedStatusKeys.add(Status.IN_PROGRESS.key)
                        labels.add(status)
                    }
                    R.string.label_successful -> {
                        selectedStatusKeys.add(Status.COMPLETED.key)
                        labels.add(status)
                    }
                    R.string.label_unsuccessful -> {
                        selectedStatusKeys.add(Status.FAILED.key)
                        labels.add(status)
                    }
                }
            }
        }
        filterEvents.value = FilterEvent.StatusesSelected(labels)
        listItems = mutableListOf()
        pageNumber = 1
        endReached = false
        loadSubmissions()
    }

    /**
     * Unchecks the shared status items in place, clears the dates and keys, and reloads from page
     * 1 with no filters.
     */
    fun clearFilters() {
        startDate = null
        endDate = null
        statusItems.forEach { it.isChecked = false }
        selectedStatusKeys = mutableListOf()
        listItems = mutableListOf()
        pageNumber = 1
        endReached = false
        loadSubmissions()
        filterEvents.value = FilterEvent.Cleared
        dateEvents.value = DateEvent.Cleared
    }

    fun loadNextPage() {
        // Skips the request once the end is reached or while a load is still running, so pages are
        // not requested twice.
        if (!endReached && loadJob?.isActive != true) {
            pageNumber++
            loadSubmissions()
        }
    }

    private fun readDateRangeLimit(): Long? {
        return configurationsManager.getConfiguration()?.config?.parameters?.dateRangeLimitForDashboards?.value
    }
}
