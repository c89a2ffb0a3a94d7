/*
 * Shows the list of learning programs for one channel, with a collapsing channel header and filter
 * chips for company, status and rewards-only. The channel comes from the launch intent. Its uuid
 * is handed to LearningProgramsViewModel, and two LiveData streams come back: one for the chip
 * filters and one for the program list. Each program list state switches the views between
 * progress, empty, error and list layouts. While the screen is open, a local broadcast receiver
 * sends edited programs back into the view model. An app-bar offset listener fades the header and
 * title as the bar scrolls.
 */
package com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.mediapicker.GamifiedActivity
import app.util.setOnSafeClick
import app.util.updateScrollFlags
import app.ui.binding.ActivityLearningProgramsListBinding
import app.ext.loadThumbnail
import app.ext.setTint
import app.util.showToast
import app.ext.animateGroupChange
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.chip.Chip
import com.melaleuca.cn.R
import com.evrinex.core.channels.model.Channel
import com.evrinex.core.drabeVex.model.DrabeVexStatus
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.DrabeVexDetailsActivity
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramsFilterState
import program.list.ProgramsState
import com.evrinex.evrinex.bundleTorveFen.ext.setTextOrHide
import app.format.PrettyTimeFormatter
import com.squareup.pollexor.Thumbor
import drabevex.list.ProgramListAdapter
import drabevex.list.viewmodel.Company
import drabevex.list.viewmodel.LearningProgramsViewModel
import app.filter.StatusFilterSheet
import filterselector.FilterSelectorSheet
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LearningProgramsListActivity : GamifiedActivity() {
    private lateinit var binding: ActivityLearningProgramsListBinding
    private var channel: Channel? = null
    /**
     * Caches the last title visibility state (0, 1 or 2) from applyCollapseProgress so the view is
     * only touched when that state changes; null forces the first update.
     */
    private var lastChannelTopState: Int? = null
    /**
     * Result of updateScrollFlags. It decides whether the channel info fades out across the whole
     * collapse or only in the last 10% of it.
     */
    private var channelInfoExpanded: Boolean = true
    /**
     * Lets unregisterUpdateReceiver skip the call when no receiver was registered, because
     * unregisterReceiver throws for a receiver that is not registered.
     */
    private var updateReceiverRegistered: Boolean = false

    private val imageLoader: Thumbor by inject()
    private val viewModel: LearningProgramsViewModel by viewModel()
    /**
     * Built lazily because it needs appColorScheme and translationsManager from the base activity.
     * Row clicks go to openProgramDetails, and the trailing lambda asks the view model for the
     * next page.
     */
    private val programsAdapter: ProgramListAdapter by lazy {
        ProgramListAdapter(
            appColorScheme,
            translationsManager,
            PrettyTimeFormatter(translationsManager.getParsedLocale()),
            imageLoader,
            ::openProgramDetails
        ) {
            viewModel.loadNextPage()
        }
    }
    private val companyLabel: String by lazy { translationsManager.getTranslatedValue(R.string.label_company) }
    private val statusLabel: String by lazy { translationsManager.getTranslatedValue(R.string.label_status) }
    private val rewardsOnlyLabel: String by lazy { translationsManager.getTranslatedValue(R.string.label_filter_rewards_only) }
    /**
     * Receives programs edited elsewhere, such as on the details screen, and passes them to the
     * view model so the list can update in place. It is only registered when a channel uuid
     * exists.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // From API 33 the typed getParcelableExtra is used. Older versions use the untyped
            // call with a safe cast, so an extra of the wrong type becomes null and is ignored.
            val updatedDrabeVex = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(
                    "extra_learning_program",
                    ProgramUIModel::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>("extra_learning_program") as? ProgramUIModel
            }
            updatedDrabeVex?.let { viewModel.updateProgram(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLearningProgramsListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The channel must be read before setupViews, because setupViews calls bindChannel, which
        // reads this field.
        channel = intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("extra_channel_id", Channel::class.java)
            } else {
                extras.getParcelable<Parcelable>("extra_channel_id") as? Channel
            }
        }
        setupViews()
        observeViewModel()
        // Without a channel or uuid, no programs are requested and the update receiver is never
        // registered.
        channel?.uuid?.let {
            viewModel.selectChannel(it)
            registerUpdateReceiver()
        }
    }

    override fun onDestroy() {
        unregisterUpdateReceiver()
        super.onDestroy()
    }

    /**
     * Handles a relaunch while the activity already exists. It finishes when neither the old nor
     * the new intent carries a channel, and it rebinds the header only when the uuid changes. A
     * new intent without a channel keeps the current one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent.extras
        val channel = extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("extra_channel_id", Channel::class.java)
            } else {
                it.getParcelable<Parcelable>("extra_channel_id") as? Channel
            }
        }
        if (this.channel == null && channel == null) {
            this.finish()
        } else if (channel != null && channel.uuid != this.channel?.uuid) {
            this.channel = channel
            bindChannel()
        }
        // Runs in every branch that does not finish, so the current channel is selected again even
        // when its uuid did not change.
        this.channel?.uuid?.let { viewModel.selectChannel(it) }
    }

    private fun setupViews() {
        binding.ivBackButton.setOnSafeClick { onBackPressedDispatcher.onBackPressed() }
        setupAppBarListener()
        bindChannel()

        binding.pbProgress.indeterminateTintList = ColorStateList.valueOf(appColorScheme.primaryColor())

        binding.tvNoProgramsMessage.text = translationsManager.getTranslatedValue(R.string.label_you_dont_have_any_programs_yet)

        with(binding.rvPrograms) {
            adapter = programsAdapter
            // The guard stops a second divider being stacked if this runs again. The
            // GradientDrawable has no colour, so it adds a blank gap of 16 dp between rows rather
            // than a visible line.
            if (itemDecorationCount == 0) {
                val dimensionSize = this@LearningProgramsListActivity.resources.getDimension(R.dimen.dimen_16).toInt()
                addItemDecoration(
                    DividerItemDecoration(this@LearningProgramsListActivity, RecyclerView.VERTICAL).apply {
                        setDrawable(
                            GradientDrawable().apply {
                                setSize(dimensionSize, dimensionSize)
                            }
                        )
                    }
                )
            }
        }
    }

    /**
     * Maps each state to the visible views. Loading shows progress, hides the filters and clears
     * the list. Refreshing does the same but keeps the filters. An empty fetch shows the search
     * variant of the empty view. Idle shows the empty view and hides the filters. The list stays
     * laid out for a fetch, or for an error that still carries programs.
     */
    private fun renderState(state: ProgramsState) {
        val isLoading = state is ProgramsState.Loading
        val isRefreshing = state is ProgramsState.Refreshing
        val isFetched = state is ProgramsState.ProgramsFetched
        val shouldShowProgress = isLoading || isRefreshing
        val isIdle = state is ProgramsState.Idle
        val isEmptyState = state is ProgramsState.ProgramsFetched && state.programs.isEmpty()

        // Clears the old rows while progress is showing, so stale items do not remain under the
        // spinner.
        if (shouldShowProgress) {
            programsAdapter.submitList(emptyList())
        }

        if (isEmptyState || isIdle) {
            // An empty fetch is treated as a search with no results. Idle gets the plain "no
            // programs yet" variant with its message.
            showEmptyState(isEmptyState)
        }
        binding.llEmptyState.isVisible = isEmptyState || isIdle
        binding.pbProgress.isVisible = shouldShowProgress
        binding.rvPrograms.isInvisible = !isFetched && (state as? ProgramsState.Error)?.programs == null
        binding.filterContainer.isGone = isLoading || isIdle
    }

    private fun bindProgramsList(state: ProgramsState.ProgramsFetched) {
        binding.rvPrograms.apply {
            // The scroll runs in the submitList commit callback, after the diff has been applied,
            // so position 0 is the first item of the new list.
            programsAdapter.submitList(state.programs) {
                if (state.scrollToTop) {
                    scrollToPosition(0)
                }
            }
        }
    }

    /**
     * CompanyOptions resets all chips and their listeners. CompanyOptionsLoaded only relabels the
     * company chip with the chosen companies.
     */
    private fun handleFilterState(state: ProgramsFilterState) = when (state) {
        is ProgramsFilterState.CompanyOptions -> bindCompanyChip(state)
        is ProgramsFilterState.CompanyOptionsLoaded -> bindChip(
            binding.chipCompany,
            companyLabel,
            R.string.label_companies,
            state.companies
        )
    }

    private fun showEmptyState(isSearchEmpty: Boolean) {
        binding.tvNoProgramsMessage.isVisible = !isSearchEmpty
        binding.ivEmptyState.setImageResource(
            if (isSearchEmpty) R.drawable.ic_nothing_found_180dp else R.drawable.ic_todo_not_found_180dp
        )
        binding.tvEmptyStateTitle.text = translationsManager.getTranslatedValue(
            if (isSearchEmpty) R.string.search_no_results else R.string.label_no_programs_yet
        )
    }

    private fun bindCompanyChip(state: ProgramsFilterState.CompanyOptions) {
        // The company chip is hidden when there are no companies to choose from.
        binding.chipCompany.isVisible = state.companies.isNotEmpty()
        setupChipListeners()
    }

    /**
     * Unchecks all three chips and restores their default labels before attaching the click
     * handlers. The chosen filters are shown again later through bindChip and bindStatus.
     */
    private fun setupChipListeners() {
        with(binding) {
            chipCompany.isChecked = false
            chipStatus.isChecked = false
            chipRewardsOnly.isChecked = false
            chipCompany.text = companyLabel
            chipStatus.text = statusLabel
            chipRewardsOnly.text = rewardsOnlyLabel
            chipCompany.setOnClickListener {
                chipCompany.isChecked = !chipCompany.isChecked
                showCompanyFilterDialog(companyLabel, viewModel.companies) {
                    // The sheet returns untyped values. Only Company entries are kept, and they
                    // are reduced to their ids before filtering.
                    viewModel.filterByCompanies(it.filterIsInstance<Company>().map { company -> company.id })
                }
            }
            chipStatus.setOnClickListener {
                chipStatus.isChecked = !chipStatus.isChecked
                showStatusFilterDialog()
            }
            chipRewardsOnly.setOnClickListener {
                // Sends the chip's checked state as it is when the click listener runs.
                viewModel.setFeaturedOnly(chipRewardsOnly.isChecked)
            }
        }
    }

    /**
     * Labels a chip from its selected values. An empty list gives the default label, unchecked.
     * One Company gives its name, and any other single value gives its toString. Three values give
     * the stringRes text formatted with the count 3.
     */
    private fun bindChip(
        chip: Chip,
        defaultLabel: String,
        stringRes: Int,
        checkedList: List<Any>
    ) {
        chip.isChecked = checkedList.isNotEmpty()
        chip.text = if (checkedList.isNotEmpty()) {
            if (checkedList.size == 1) {
                when (val first = checkedList.first()) {
                    is Company -> first.name
                    else -> first.toString()
                }
            } else {
                translationsManager.getTranslatedValue(stringRes, checkedList.size)
            }
        } else {
            defaultLabel
        }
    }

    /**
     * A null status means no status filter: the chip is unchecked and shows the plain status
     * label.
     */
    private fun bindStatus(status: DrabeVexStatus?) {
        binding.chipStatus.isChecked = status != null
        binding.chipStatus.text = status?.let {
            translationsManager.getTranslatedValue(
                when (it) {
                    DrabeVexStatus.NOT_STARTED -> R.string.label_not_started
                    DrabeVexStatus.IN_PROGRESS -> R.string.label_in_progress
                    DrabeVexStatus.COMPLETED -> R.string.label_completed
                }
            )
        } ?: statusLabel
    }

    /**
     * When the view model has no companies yet (null), no sheet is shown.
     */
    private fun showCompanyFilterDialog(title: String, values: List<Any>?, listener: (List<Any>) -> Unit) {
        if (values != null) {
            FilterSelectorSheet.newInstance(title)
                .setListener(listener)
                .setValues(values)
                .show(
                    supportFragmentManager,
                    FilterSelectorSheet::class.java.simpleName
                )
        }
    }

    private fun showStatusFilterDialog() {
        // The sheet opens with the status already in the view model params selected. A choice
        // updates the chip first, then the filter.
        StatusFilterSheet
            .create(viewModel.params.status)
            .setListener { status ->
                bindStatus(status)
                viewModel.filterByStatus(status)
            }
            .show(
                supportFragmentManager,
                StatusFilterSheet::class.java.simpleName
            )
    }

    private fun observeViewModel() {
        viewModel.filtersState.observe(this, ::handleFilterState)
        // renderState sets the visibility of every state first, then the list is filled for a
        // fetch. An error shows its message and keeps any programs the error state still carries.
        viewModel.programsState.observe(this) { state ->
            renderState(state)
            when (state) {
                is ProgramsState.ProgramsFetched -> bindProgramsList(state)
                is ProgramsState.Error -> {
                    showToast(state.message)
                    state.programs?.let { programsAdapter.submitList(it) }
                }

                else -> Unit
            }
        }
    }

    private fun registerUpdateReceiver() {
        // RECEIVER_NOT_EXPORTED stops other apps from delivering this action to the receiver.
        ContextCompat.registerReceiver(
            this,
            updateReceiver,
            IntentFilter("ACTION_UPDATE_LEARNING_PROGRAM"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Set only after registration, so onDestroy unregisters only what was registered.
        updateReceiverRegistered = true
    }

    private fun unregisterUpdateReceiver() {
        if (!updateReceiverRegistered) return
        unregisterReceiver(updateReceiver)
        updateReceiverRegistered = false
    }

    private fun openProgramDetails(programUIModel: ProgramUIModel) {
        // The current channel is added to a copy of the program before it is handed to the details
        // screen.
        startActivity(
            DrabeVexDetailsActivity.newIntent(
                this,
                programUIModel.copy(
                    channel = channel
                )
            )
        )
    }

    private fun bindChannel() {
        // With a null channel every field is cleared or given null. The description toggle is only
        // set up when setTextOrHide left the description visible.
        with(channel) {
            binding.tvChannelTop.text = this?.displayName
            binding.ivCover.loadThumbnail(this?.coverUrl, imageLoader)
            binding.ivCompany.loadThumbnail(this?.company?.icon, imageLoader)
            binding.tvCompanyName.text = this?.company?.title
            binding.tvChannelName.text = this?.displayName
            binding.tvDescription.setTextOrHide(this?.description)
            if (binding.tvDescription.isVisible) {
                showDescriptionToggle()
            }
        }
    }

    private fun setupAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
                val range = appBarLayout.totalScrollRange
                // The offset runs from 0 when fully expanded to minus the scroll range when
                // collapsed. For a range of 400 and an offset of -200 this gives 0.5. A range of 0
                // returns 0 to avoid dividing by zero.
                val progress = if (range == 0) 0f else kotlin.math.abs(offset.toFloat() / range)
                applyCollapseProgress(progress)
            }
        )
    }

    private fun applyCollapseProgress(progress: Float) {
        val clamped = progress.coerceIn(0f, 1f)
        // Example: at a clamped value of 0.95, topVisibility is 0.05 and collapsingProgress is
        // (0.95 - 0.9) * 10 = 0.5.
        val topVisibility = 1f - clamped
        // The top title only fades in during the last 10% of the collapse
        val collapsingProgress = if (clamped > 0.9f) {
            ((clamped - 0.9f) * 10f).coerceIn(0f, 1f)
        } else {
            0f
        }

        binding.tvChannelTop.alpha = collapsingProgress
        // When the channel info is expanded, the info and overlay fade across the whole collapse.
        // Otherwise they stay opaque until the title starts to fade in, then fade out as it does.
        binding.clChannelInfo.alpha = if (channelInfoExpanded) {
            topVisibility
        } else {
            1f - collapsingProgress
        }
        binding.headerOverlay.alpha = if (channelInfoExpanded) {
            topVisibility
        } else {
            1f - collapsingProgress
        }

        // 2 = fully expanded, 0 = partly collapsed, 1 = (almost) fully collapsed
        val targetState = when {
            // Uses the unclamped progress, so exactly 0 means expanded and 0.9 or more means
            // collapsed.
            progress == 0f -> 2
            progress >= 0.9f -> 1
            else -> 0
        }

        if (lastChannelTopState != targetState) {
            lastChannelTopState = targetState
            // Only state 1 shows the top title. In every other state it stays invisible, but it
            // still holds its space in the layout.
            binding.tvChannelTop.isInvisible = targetState != 1
        }
    }

    private fun showDescriptionToggle() {
        binding.tvShowMore.setTextColor(appColorScheme.primaryColor())
        binding.tvShowMore.text = translationsManager.getTranslatedValue(R.string.button_show_more)
        binding.ivArrowImage.setTint(appColorScheme.primaryColor())
        // Posted because lineCount is only known after layout. A description longer than 3 lines
        // is cut to 3 and gets the show-more row.
        binding.tvDescription.post {
            with(binding) {
                if (tvDescription.lineCount > 3) {
                    tvDescription.maxLines = 3
                    llShowMore.isVisible = true
                } else {
                    llShowMore.isVisible = false
                }
            }
        }
        binding.llShowMore.setOnClickListener {
            binding.clChannelInfo.animateGroupChange {
                toggleDescription()
            }
        }
    }

    private fun toggleDescription() {
        // A maxLines of 3 means the description is collapsed. Expanding lifts the limit, turns the
        // arrow to 270 degrees and switches the label to show-less. Collapsing does the reverse,
        // with the arrow at 90 degrees.
        if (binding.tvDescription.maxLines == 3) {
            binding.tvShowMore.text = translationsManager.getTranslatedValue(R.string.button_show_less)
            binding.ivArrowImage.animate().rotation(270f)
            binding.tvDescription.maxLines = Integer.MAX_VALUE
        } else {
            binding.tvShowMore.text = translationsManager.getTranslatedValue(R.string.button_show_more)
            binding.ivArrowImage.animate().rotation(90f)
            binding.tvDescription.maxLines = 3
        }
        // The header height has changed, so the collapsing toolbar scroll flags must be worked out
        // again.
        scheduleCollapsingLayoutUpdate()
    }

    private fun scheduleCollapsingLayoutUpdate() {
        // Keeps the previous expanded flag before the posted block overwrites it, so the change
        // from not expanded to expanded can be detected.
        val isExpanded = channelInfoExpanded
        // Posted so the measurement runs after the new maxLines has been laid out.
        binding.collapsingToolbar.post {
            binding.collapsingToolbar.updateScrollFlags(
                resources.displayMetrics.heightPixels,
                binding.toolbar.height,
                binding.clChannelInfo
            ).also {
                channelInfoExpanded = it
                if (!isExpanded && channelInfoExpanded) {
                    // When the info newly counts as expanded, the app bar is opened fully so the
                    // taller header is not left partly scrolled away.
                    binding.appBarLayout.setExpanded(true)
                }
            }
        }
    }

    companion object Launcher {
        /**
         * The channel goes under the same key that onCreate and onNewIntent read. A null channel
         * makes onNewIntent finish the activity if no channel is set yet.
         */
        fun createIntent(context: Context, channel: Channel?): Intent {
            return Intent(context, LearningProgramsListActivity::class.java)
                .putExtra("extra_channel_id", channel)
        }
    }
}
