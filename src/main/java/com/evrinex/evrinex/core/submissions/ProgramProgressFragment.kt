/*
 * Shows one program's submissions as a list, with a status filter chip and a date filter chip, all
 * driven by SubmissionsViewModel. onCreateView builds the binding and sets up the views once,
 * hands the arguments to the view model, and then subscribes to three streams: list state, status
 * filter events and date events. Tapping a chip asks the view model to publish an event, which
 * this screen answers by opening a picker. The picker's result goes back to the view model, and
 * label events restyle the chips. List events either load the next page or open a submission's
 * details.
 */
package com.evrinex.evrinex.core.submissions

import app.submissions2.SubmissionListAdapter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Configuration
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.submissions.model.Submission
import app.submissions.SubmissionListItem
import com.evrinex.core.task.model.StatusItem
import com.evrinex.core.widget.model.ProgramsWidgetData
import com.evrinex.data.profile.CurrentProfileManager
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView
import app.ui.binding.ProgramProgressBinding
import app.daterange.DateRangePickerDialog
import app.submissions.DateEvent
import app.submissions.FilterEvent
import app.submissions.SubmissionListEvent
import app.util.addDividerDefault
import app.util.dpToPx
import app.util.observeFragment
import app.util.observeSingleFragment
import app.util.parseColorParameter
import app.util.setOnSafeClick
import app.util.srcAtopColorFilter
import app.util.tint
import app.ext.withAlpha
import app.labelselector.LabelSelectorDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import statusselector.StatusSelectorFragment
import app.submissions.SubmissionsViewModel
import java.time.LocalDate

class ProgramProgressFragment : BaseScreen(R.layout.fragment_program_progress) {

    private val viewModel: SubmissionsViewModel by viewModel()
    private val profileManager: CurrentProfileManager by inject()
    private lateinit var binding: ProgramProgressBinding
    /**
     * Read lazily from the "program_data_extra" argument. API 33 and later use the typed
     * getParcelable, and older versions use a safe cast, so a missing key, a wrong type or no
     * arguments at all gives null.
     */
    private val programData: ProgramsWidgetData? by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("program_data_extra", ProgramsWidgetData::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>("program_data_extra") as? ProgramsWidgetData
            }
        }
    }
    /**
     * Uses the "profile_extra" argument if one is present. When there are no arguments or the key
     * gives null, the elvis operator falls back to the profile manager's current user.
     */
    private val profile: Profile? by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("profile_extra", Profile::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>("profile_extra") as? Profile
            }
        } ?: run {
            profileManager.getCurrentUser()
        }
    }
    private val configuration: Configuration? by lazy { configurationsManager.configuration }
    /**
     * The colour comes from the configuration's colorSecondary, with R.color.brand_secondary
     * passed alongside it. Because this uses requireContext, it must first be read while the
     * fragment is attached.
     */
    private val secondaryColor: Int by lazy { configuration?.config?.parameters?.colorSecondary.parseColorParameter(requireContext(), R.color.brand_secondary) }
    private val backgroundColor: Int by lazy { ContextCompat.getColor(requireContext(), R.color.n50) }
    private val textColor: Int by lazy { ContextCompat.getColor(requireContext(), R.color.n500) }

    /**
     * Built on first use. Every row event from the adapter goes through handleSubmissionEvent.
     */
    private val adapter: SubmissionListAdapter by lazy { SubmissionListAdapter(::handleSubmissionEvent) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept when the fragment's view is recreated, so view setup and readExtras
        // run only once per fragment instance. observeViewModel below still runs on every call.
        if (!this::binding.isInitialized) {
            binding = ProgramProgressBinding.inflate(inflater, container, false)

            binding.tvProgramTitle.text = programData?.title
            setupHeader()
            setupStatusFilter()
            setupDateFilter()
            setupRecyclerView()
            setupEmptyState()
            arguments?.let(viewModel::readExtras)
        }

        observeViewModel()

        return binding.root
    }

    private fun setupRecyclerView() {
        binding.rvTasks.adapter = adapter
        binding.rvTasks.addDividerDefault(16.dpToPx())
    }

    private fun setupStatusFilter() {
        with(binding) {
            rlStatuses.isVisible = true
            rlStatuses.setOnSafeClick { viewModel.publishStatusFilter() }
            // The chip starts as "all statuses" with the neutral look, matching
            // updateStatusLabel(emptyList()).
            tvStatus.setTranslated(R.string.label_all_task_statuses, -1)
            sflStatus.isVisible = false
        }
    }

    /**
     * Returns the subtitle view as the result of the nested with block. onCreateView ignores this
     * return value.
     */
    private fun setupHeader(): TranslatableCompatTextView = with(binding) {
        (requireActivity() as? AppCompatActivity)?.apply {
            toolbar.setupToolbar(this, false, Color.BLACK, Color.WHITE)
        }
        tvTitle.text = programData?.title
        with(tvSubtitle) {
            // The subtitle names the profile only when it is not the current user's own
            isVisible = !profile?.fullName.isNullOrBlank() &&
                profile?.id != profileManager.getCurrentUser()?.id
            text = profile?.fullName
            this
        }
    }

    private fun setupDateFilter() {
        with(binding) {
            rlDate.isVisible = true
            rlDate.setOnSafeClick { viewModel.publishDateRange() }
            tvDate.setTranslated(R.string.label_date_filter, -1)
            sflDate.isVisible = false
        }
    }

    private fun setupEmptyState() = with(binding) {
        tvEmpty.setTranslated(R.string.label_no_results, -1)
        tvClear.setOnSafeClick { viewModel.clearFilters() }
        tvClear.setTranslated(R.string.button_clear_filters, -1)
        tvClear.setTextColor(secondaryColor)
    }

    private fun observeViewModel() = with(viewModel) {
        result.observeFragment(this@ProgramProgressFragment, ::handleState)
        filterEvents.observeSingleFragment(this@ProgramProgressFragment, ::handleStatusEvent)
        dateEvents.observeSingleFragment(this@ProgramProgressFragment, ::handleDateEvent)
    }

    /**
     * When the list is empty, the order in Loaded matters: setLoading(false) shows rvTasks, and
     * setEmptyStateVisible then hides it again. On Error only the loader state changes, so the
     * empty state keeps its previous visibility.
     */
    private fun handleState(state: UiState<List<SubmissionListItem>>) = when (state) {
        is UiState.Loading -> setLoading(true)
        is UiState.Loaded -> {
            setLoading(false)
            setEmptyStateVisible(state.data.isEmpty())
            adapter.submitList(state.data)
        }
        is UiState.Error -> {
            setLoading(false)
            showErrorToast(state.message)
        }
    }

    /**
     * Cleared and StatusesSelected only restyle the chip. StatusFilter opens the selector with the
     * statuses carried by the event.
     */
    private fun handleStatusEvent(event: FilterEvent) = when (event) {
        is FilterEvent.Cleared -> updateStatusLabel(emptyList())
        is FilterEvent.StatusFilter -> showStatusSelector(event.statuses)
        is FilterEvent.StatusesSelected -> updateStatusLabel(event.statuses)
    }

    /**
     * A Range event with no range opens the picker as (null to null), so no initial range is
     * preset.
     */
    private fun handleDateEvent(event: DateEvent) = when (event) {
        is DateEvent.Cleared -> updateDateLabel("")
        is DateEvent.Range -> showOptionsSheet(event.range ?: (null to null))
        is DateEvent.Label -> updateDateLabel(event.label)
    }

    /**
     * The label's length acts as the "active" count. For example, "" gives 0 and the neutral
     * style, while any non-empty range text gets the secondary colour.
     */
    private fun updateDateLabel(label: String) = with(binding) {
        applyFilterStyle(rlDate, ivDateArrow, tvDate, label.length)
        tvDate.bindFilterText(label, "dates_key")
    }

    private fun updateStatusLabel(statuses: List<StatusItem>) = with(binding) {
        applyFilterStyle(rlStatuses, ivStatusArrow, tvStatus, statuses.size)
        tvStatus.bindFilterText(statuses, "statuses_key")
    }

    /**
     * filparity is treated only as zero or non-zero. Zero gives the neutral look: n50 background,
     * n500 arrow and text. Any other value tints the background with the secondary colour at 16%
     * alpha and colours the arrow and text with the secondary colour.
     */
    private fun applyFilterStyle(
        background: RelativeLayout,
        arrow: ImageView,
        label: TranslatableCompatTextView,
        filparity: Int
    ) {
        if (filparity == 0) {
            background.background.tint(backgroundColor, 0)
            arrow.setColorFilter(textColor.srcAtopColorFilter())
            label.setTextColor(textColor)
        } else {
            background.background.tint(secondaryColor.withAlpha(0.16f), 0)
            arrow.setColorFilter(secondaryColor)
            label.setTextColor(secondaryColor)
        }
    }

    /**
     * The key picks how value is read. A value of the wrong type fails the safe cast, and an
     * unknown key also leaves the text untouched.
     */
    private fun TranslatableCompatTextView.bindFilterText(value: Any?, key: String) = when (key) {
        "dates_key" -> {
            (value as? String)?.also { date ->
                text = date.ifEmpty {
                    // An empty date shows the translated placeholder instead of blank text.
                    translationsManager.getTranslatedValue(R.string.label_date_filter)
                }
                setTextColor(if (date.isEmpty()) textColor else secondaryColor)
            }
        }
        "statuses_key" -> {
            (value as? List<*>)?.also { statuses ->
                if (statuses.isNotEmpty()) {
                    // For example, one selected status shows that status's name. Three statuses
                    // show "3 " followed by the translated plural suffix.
                    if (statuses.size == 1) {
                        // The cast relies on callers passing StatusItem elements, which
                        // updateStatusLabel does.
                        text = (statuses.first() as StatusItem).statusName
                    } else {
                        text = "${statuses.size} "
                        appendTranslated(R.string.ext_task_activity_dashboard_statuses, -1)
                    }
                } else {
                    // No selected statuses returns the chip to the same text it had at setup.
                    setTranslated(R.string.label_all_task_statuses, -1)
                }
            }
        }
        else -> Unit
    }

    /**
     * This is called after setLoading(false), so it decides the final visibility of rvTasks.
     */
    private fun setEmptyStateVisible(visible: Boolean) = with(binding) {
        rvTasks.isVisible = !visible
        clEmptyState.isVisible = visible
    }

    /**
     * The filter row is hidden during loading as well, which blocks filter taps until a result or
     * an error arrives.
     */
    private fun setLoading(isLoading: Boolean) = with(binding) {
        llFilters.isVisible = !isLoading
        rvTasks.isVisible = !isLoading
        loader.isVisible = isLoading
    }

    private fun handleSubmissionEvent(event: SubmissionListEvent) {
        when (event) {
            is SubmissionListEvent.LoadMore -> viewModel.loadNextPage()
            is SubmissionListEvent.SubmissionClicked -> openSubmissionDetails(event.submission)
        }
    }

    /**
     * The profile sent onward is the argument profile or, failing that, the current user, so the
     * details screen sees the same person.
     */
    private fun openSubmissionDetails(submission: Submission) {
        val args = bundleOf(
            "profile_extra" to profile,
            "submission_extra" to submission
        )
        // Only pop animations are set, so returning from the details screen animates with the
        // default navigation pop transitions.
        findNavController().navigate(
            R.id.action_open_fragmentSubmissionDetails,
            args,
            NavOptions.Builder()
                .setPopEnterAnim(R.anim.nav_default_pop_enter_anim)
                .setPopExitAnim(R.anim.nav_default_pop_exit_anim)
                .build()
        )
    }

    /**
     * A multi-choice selector, prefilled with the statuses from the event. Its selection goes back
     * through viewModel.setStatuses rather than being applied here.
     */
    private fun showStatusSelector(statuses: List<StatusItem>) {
        StatusSelectorFragment().apply {
            arguments = bundleOf(
                "statuses_filter_extra" to statuses,
                "single_choice" to false
            )
            setOnSelected { viewModel.setStatuses(it) }
        }.show(childFragmentManager, "StatusSelector")
    }

    /**
     * The picker is preset only when both ends of the range are non-null. Otherwise
     * setInitialRange receives null. The longest allowed range comes from
     * viewModel.dateRangeLimit, and the dialog's tag is the simple name of LabelSelectorDialog.
     */
    private fun showOptionsSheet(range: Pair<LocalDate?, LocalDate?>) {
        DateRangePickerDialog.newInstance()
            .setMaxRangeLength(viewModel.dateRangeLimit)
            .setInitialRange(range.first?.let { start -> range.second?.let { end -> start to end } })
            .setOnSelected { viewModel.setDateRange(it) }
            .show(childFragmentManager, LabelSelectorDialog::class.java.simpleName)
    }
}
