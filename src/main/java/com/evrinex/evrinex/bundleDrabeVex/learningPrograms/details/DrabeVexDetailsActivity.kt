/*
 * Shows one learning program and its lessons, taking the program from the launching intent. The
 * program is bound to the screen at once, then handed to the view model on every resume. Each
 * successful load rebinds the header, broadcasts the program inside the app's package and refills
 * the lesson list. Lesson taps and the action button go through the view model, and its navigation
 * state is what opens `LessonDetailsActivity`. Two fields carry header state between callbacks:
 * `headerExpanded` feeds the collapse alphas, and `tvProgramTopState` keeps the top title's
 * visibility from being reset on every scroll offset.
 */
package com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.mediapicker.GamifiedActivity
import app.ui.binding.ActivityDrabeVexDetailsBinding
import com.melaleuca.cn.R
import com.evrinex.core.drabeVex.model.DrabeVexStatus
import com.evrinex.core.drabeVex.model.DrabeVexStatus.COMPLETED
import com.evrinex.core.drabeVex.model.DrabeVexStatus.IN_PROGRESS
import com.evrinex.core.drabeVex.model.DrabeVexStatus.NOT_STARTED
import com.evrinex.core.widget.model.RewardItem
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.bundleDrabeVex.lesson.LessonDetailsActivity
import com.evrinex.evrinex.bundleTorveFen.ext.setTextOrHide
import com.evrinex.evrinex.core.rewards.RewardDialogFragment
import app.ext.animateGroupChange
import app.ext.createBottomSpacing
import app.ext.createDivider
import app.ext.loadThumbnail
import app.ext.setTint
import app.ext.showToast
import com.squareup.pollexor.Thumbor
import drabevex.lessons.LessonAdapter
import app.lesson.LessonNavigationState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.rewards.RewardCardAdapter
import ui.state.UiState
import app.util.setOnSafeClick
import app.util.updateScrollFlags
import drabevex.details.DrabeVexDetailsViewModel
import kotlin.math.abs

/**
 * An [Activity] that displays the details page of a given learning program. It shows:
 * - **Header** includes cover image, learning program title, description, and progress
 * - **Footer** includes call-to-action button to start or continue learning
 * - **Content** shows list of lessons
 *
 * @see ProgramUIModel
 * @see ProgramLessonUIModel
 * @see LessonDetailsActivity
 */
class DrabeVexDetailsActivity : GamifiedActivity() {

    /**
     * Binding for the layout of the details of a program
     */
    private lateinit var binding: ActivityDrabeVexDetailsBinding

    /**
     * Last visibility state applied to [ActivityDrabeVexDetailsBinding.tvProgramTop]
     */
    private var tvProgramTopState: Int? = null

    /**
     * Result of the last [updateScrollFlags] call for the header
     */
    private var headerExpanded: Boolean = true

    /**
     * Koin supplies this Thumbor instance; it loads the cover image and is also passed to the
     * lesson adapter.
     */
    private val imageLoader: Thumbor by inject()

    private val viewModel: DrabeVexDetailsViewModel by viewModel()

    /**
     * Read once, on first use; null when there are no extras or the extra isn't a
     * `ProgramUIModel`.
     */
    private val program: ProgramUIModel? by lazy {
        intent.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 the typed `getParcelable` overload is used; older versions read an
                // untyped `Parcelable` and cast it.
                extras.getParcelable(
                    "extra_learning_program",
                    ProgramUIModel::class.java
                )
            } else {
                // The safe cast turns a value of the wrong type into null rather than throwing.
                extras.getParcelable<Parcelable>("extra_learning_program") as? ProgramUIModel
            }
        }
    }

    /**
     * Lesson taps don't open a screen here; `openLesson` reports back through
     * `viewModel.navigation`, which `observeViewModel` handles.
     */
    private val lessonAdapter: LessonAdapter by lazy {
        LessonAdapter(
            appColorScheme,
            imageLoader,
            viewModel::openLesson
        )
    }

    /**
     * Created lazily, so `setupViews` is where it is first built and attached to `rvRewards`.
     */
    private val rewardAdapter: RewardCardAdapter by lazy {
        RewardCardAdapter(::processClickEvent)
    }

    private fun processClickEvent(reward: RewardItem) {
        // A reward with a null uuid still opens the dialog, using an empty string.
        RewardDialogFragment.newInstance(reward.uuid.orEmpty()).show(
            supportFragmentManager,
            RewardDialogFragment::class.java.simpleName
        )
    }

    /**
     * Opens [LessonDetailsActivity] with loaded [ProgramUIModel] and [ProgramLessonUIModel]
     */
    private fun openLessonDetails(
        program: ProgramUIModel,
        lesson: ProgramLessonUIModel
    ) {
        startActivity(LessonDetailsActivity.createIntent(this, program, lesson))
    }

    /**
     * Broadcasts the [ProgramUIModel] as an extra of the `ACTION_UPDATE_LEARNING_PROGRAM` action
     * within this app's package
     */
    private fun broadcastProgramUpdate(program: ProgramUIModel) {
        // The action name and extra key are plain strings, so any receiver has to use exactly the
        // same ones.
        val updateIntent =
            Intent("ACTION_UPDATE_LEARNING_PROGRAM").apply {
                putExtra("extra_learning_program", program)
                // `setPackage` limits delivery to receivers inside this app's package.
                setPackage(packageName)
            }
        sendBroadcast(updateIntent)
    }

    /**
     * Updates the visibility and text of action button based on current [DrabeVexStatus]
     */
    private fun updateActionButton(status: DrabeVexStatus) {
        // The button is hidden only for COMPLETED; both other statuses show it with their own
        // label.
        binding.btnAction.visibility =
            if (status != COMPLETED) VISIBLE else GONE
        when (status) {
            NOT_STARTED -> binding.btnAction.text =
                translationsManager.getTranslatedValue(R.string.button_start_learning)

            IN_PROGRESS -> binding.btnAction.text =
                translationsManager.getTranslatedValue(R.string.button_continue_learning)

            COMPLETED -> {
                // noop
            }
        }
    }

    private fun toggleDescription() {
        // A max of exactly 3 lines is the collapsed state; any other value counts as expanded.
        if (binding.tvDescription.maxLines == 3) {
            binding.tvShowMore.text =
                translationsManager.getTranslatedValue(R.string.button_show_less)
            // 270° marks the expanded arrow and 90° the collapsed one; `setDescription` uses 90°
            // as its starting state.
            binding.ivArrowImage.animate().rotation(270F)
            binding.tvDescription.maxLines = Int.MAX_VALUE
        } else {
            binding.tvShowMore.text =
                translationsManager.getTranslatedValue(R.string.button_show_more)
            binding.ivArrowImage.animate().rotation(90F)
            binding.tvDescription.maxLines = 3
        }
        // Expanding or collapsing the text changes the header's height, so the collapsing
        // toolbar's scroll flags are recalculated.
        scheduleHeaderUpdate()
    }

    /**
     * Binds the UI elements to their corresponding values from data source [ProgramUIModel]
     */
    private fun bindProgram(program: ProgramUIModel?) {
        binding.tvProgramTop.text = program?.title
        // One drawable serves both as the loader's error image and as the cover when the program
        // has none.
        val errorPlaceHolder = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.ic_learning_program_cover
        )
        if (program?.coverImage != null) {
            binding.ivCover.loadThumbnail(program.coverImage, imageLoader, errorPlaceHolder)
        } else {
            binding.ivCover.setImageDrawable(errorPlaceHolder)
        }
        program?.rewards?.let { rewards ->
            if (rewards.isNotEmpty()) {
                // The header update waits for the list diff to commit, because only then do the
                // reward cards affect the header's height.
                rewardAdapter.submitList(rewards) {
                    scheduleHeaderUpdate()
                }
                binding.rvRewards.visibility = View.VISIBLE
            } else {
                binding.rvRewards.visibility = View.GONE
            }
        } ?: run {
            // Rewards are hidden both when the program is null and when it has no rewards.
            binding.rvRewards.visibility = View.GONE
        }
        binding.tvProgramTitle.text = program?.title
        // A blank description falls back to the lesson-count label: with `totalLessons` 5,
        // `label_n_lessons` is filled with 5. If both are missing, the null hides the description.
        val description =
            program?.description?.takeIf { it.isNotBlank() }
                ?: program?.totalLessons?.let {
                    translationsManager.getTranslatedValue(R.string.label_n_lessons, it)
                }
        setDescription(description)
        // With a null program, the status views keep whatever they last showed.
        program?.let { updateStatus(it) }
    }

    /**
     * Updates the scroll behavior of the [CollapsingToolbarLayout]
     */
    private fun scheduleHeaderUpdate() {
        // The value is captured before posting, so the check below compares the state at
        // scheduling time with the newly computed one.
        val prevState = headerExpanded
        with(binding) {
            // Posted so that `clHeader.height` is read after layout.
            collapsingToolbar.post {
                headerExpanded = collapsingToolbar.updateScrollFlags(
                    resources.displayMetrics.heightPixels,
                    clHeader.height,
                    clProgramInfo
                )
                // Only a change from not expanded to expanded forces the app bar open; other
                // changes leave its position alone.
                if (!prevState && headerExpanded) {
                    appBarLayout.setExpanded(true)
                }
            }
        }
    }

    /**
     * Updates the UI based on the program status and program progress
     */
    private fun updateStatus(program: ProgramUIModel) {
        // A program without a status returns early and leaves the button, progress and footer as
        // they were.
        val status = program.status ?: return
        updateActionButton(status)
        with(binding) {
            val statusVisibility =
                if (status == IN_PROGRESS) VISIBLE else GONE
            llProgress.visibility = statusVisibility
            clBottomInfo.visibility = if (status != COMPLETED) VISIBLE else GONE
            if (status == IN_PROGRESS) {
                progressIndicator.trackColor = appColorScheme.trackColor()
                progressIndicator.setIndicatorColor(appColorScheme.primaryColor())
                // Missing counts default to 0 of 1, so the label reads "0/1".
                val total = program.totalLessons ?: 1
                val completed = program.lessonsCompleted ?: 0
                progressIndicator.max = total

                progressIndicator.setProgress(completed, false)
                tvProgressCount.text = "$completed/$total"
            }
            // Posted so the footer's measured height can be read; that height becomes the list's
            // bottom padding, so the last lessons can scroll out from under the footer.
            clBottomInfo.post {
                val bottomSpacing = clBottomInfo.height
                rvLessons.setPadding(
                    rvLessons.paddingLeft,
                    rvLessons.paddingTop,
                    rvLessons.paddingRight,
                    bottomSpacing
                )
            }
        }
    }

    private fun setupAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalRange = appBarLayout.totalScrollRange
            // `verticalOffset` is zero or negative, so `abs` gives a value from 0 to 1: an offset
            // of -150 with a range of 300 gives 0.5. A zero range gives 0 instead of dividing by
            // zero.
            val fraction =
                if (totalRange == 0) 0f else abs(verticalOffset.toFloat() / totalRange.toFloat())
            updateCollapseProgress(fraction)
        }
    }

    private fun setDescription(description: String?) {
        // Runs only when the text differs, so a reload with the same description keeps the
        // reader's expanded or collapsed state.
        if (binding.tvDescription.text != description) {
            binding.tvDescription.setTextOrHide(description)
            if (binding.tvDescription.isVisible) {
                // Posted because `lineCount` is only known after layout. The arrow and label are
                // reset to collapsed, and the toggle appears only when the text needs more than 3
                // lines.
                binding.tvDescription.post {
                    binding.ivArrowImage.animate().rotation(90F)
                    binding.tvShowMore.text =
                        translationsManager.getTranslatedValue(R.string.button_show_more)
                    val lineCount = binding.tvDescription.lineCount
                    val shouldExpand = lineCount > 3
                    if (shouldExpand) {
                        binding.tvDescription.maxLines = 3
                    }
                    binding.llShowMore.visibility = if (shouldExpand) VISIBLE else GONE
                }
            }
        }
    }

    private fun setupViews() {
        binding.ivBackButton.setOnSafeClick {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnAction.setOnSafeClick { viewModel.openCurrentLesson() }
        // The decoration count guard keeps repeated setup from stacking spacing decorations.
        if (binding.rvRewards.itemDecorationCount == 0) {
            val spacing = binding.root.resources.getDimensionPixelSize(R.dimen.dimen_8)
            binding.rvRewards.addItemDecoration(binding.rvRewards.createBottomSpacing(spacing))
        }
        binding.rvRewards.adapter = rewardAdapter
        setupShowMore()
        setupAppBarListener()
        // Binds the program from the intent right away, before the view model's load finishes.
        bindProgram(program)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(appColorScheme.primaryColor())
        binding.tvLessonsLabel.text =
            translationsManager.getTranslatedValue(R.string.label_lessons)
        with(binding.rvLessons) {
            adapter = lessonAdapter
            // Same guard as for the rewards list: only one divider is added.
            if (itemDecorationCount == 0) {
                ContextCompat.getDrawable(
                    binding.root.context,
                    R.drawable.divider_gray
                )?.let {
                    addItemDecoration(
                        it.createDivider(
                            this@DrabeVexDetailsActivity.resources
                                .getDimension(
                                    R.dimen.lesson_divider_offset
                                ).toInt()
                        )
                    )
                }
            }
        }
    }

    private fun setupShowMore() {
        binding.tvShowMore.setTextColor(appColorScheme.primaryColor())
        binding.ivArrowImage.setTint(appColorScheme.primaryColor())
        binding.llShowMore.setOnClickListener {
            // Wrapping the toggle in `animateGroupChange` animates the layout change of the
            // program info group.
            binding.clProgramInfo.animateGroupChange {
                toggleDescription()
            }
        }
    }

    /**
     * Updates the alpha of elements based on the collapse progress.
     *
     * - The top title stays hidden before 90% and fades in after 90%.
     * - The program info and collapsed title fade out with the collapse progress when the
     *   header is expanded, otherwise they fade out after 90%.
     */
    private fun updateCollapseProgress(fraction: Float) {
        // Example: a fraction of 0.95 gives `alphaIn` 0.05 and `alphaOut` 0.5; any fraction up to
        // 0.9 gives `alphaOut` 0.
        val progress = fraction.coerceIn(0f, 1f)
        val alphaIn = 1f - progress
        val alphaOut =
            when {
                progress > 0.9f -> ((progress - 0.9f) * 10f).coerceIn(0f, 1f)
                else -> 0f
            }
        binding.tvProgramTop.alpha = alphaOut
        // When the header is expanded, the info fades with the whole collapse; otherwise it stays
        // opaque until 90% and then fades out over the last tenth.
        binding.clProgramInfo.alpha = if (headerExpanded) alphaIn else (1 - alphaOut)
        binding.tvCollapsedTitle.alpha = if (headerExpanded.not()) (1 - alphaOut) else alphaIn
        val state =
            when {
                // Only state 1 makes the top title visible. States 0 and 2 both leave it
                // invisible, yet they are kept apart, so a change between them still re-applies
                // the visibility.
                fraction == 0f -> 2 // fully expanded
                fraction < 0.9f -> 0 // less than 90% collapsed
                else -> 1 // almost or fully collapsed
            }
        // Visibility is written only when the state changes, not on every offset callback.
        if (tvProgramTopState == null || tvProgramTopState != state) {
            tvProgramTopState = state
            binding.tvProgramTop.visibility =
                if (tvProgramTopState == 1) VISIBLE else INVISIBLE
        }
    }

    /**
     * The broadcast goes out before rebinding. A null lesson list clears the adapter.
     */
    private fun updateProgram(program: ProgramUIModel) {
        broadcastProgramUpdate(program)
        bindProgram(program)
        lessonAdapter.submitList(program.lessons ?: emptyList())
    }

    private fun observeViewModel() {
        // The loader shows only for Loading, an error shows a toast, and a success rebinds
        // everything through `updateProgram`.
        viewModel.state.observe(this) { state ->
            binding.flLoader.visibility = if (state is UiState.Loading) VISIBLE else GONE
            when (state) {
                is UiState.Error -> showToast(this, state.message)
                is UiState.Success -> {
                    updateProgram(state.data as ProgramUIModel)
                }
                else -> {}
            }
        }
        // This observer drives the same `flLoader` as the state observer, so whichever emits last
        // decides whether it shows.
        viewModel.navigation.observe(this) { navigation ->
            binding.flLoader.visibility =
                if (navigation is LessonNavigationState.Loading) VISIBLE else GONE
            when (navigation) {
                is LessonNavigationState.OpenLesson -> {
                    // The program and lesson come from the navigation state, not from the
                    // `program` field.
                    openLessonDetails(navigation.program, navigation.lesson)
                }
                LessonNavigationState.Loading -> {
                    // loading
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDrabeVexDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Views and adapters are set up before observing, so data that arrives straight away finds
        // its adapters attached.
        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from `LessonDetailsActivity`, so the view model
        // loads the program again each time.
        program?.let(viewModel::loadProgram)
    }

    companion object {

        /**
         * Intent pointing to [DrabeVexDetailsActivity] with given [ProgramUIModel]
         */
        fun newIntent(
            context: Context,
            program: ProgramUIModel
        ): Intent = Intent(context, DrabeVexDetailsActivity::class.java)
            .putExtra("extra_learning_program", program)
    }
}
