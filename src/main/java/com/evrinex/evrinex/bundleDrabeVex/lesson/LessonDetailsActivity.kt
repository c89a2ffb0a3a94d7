/*
 * Shows one lesson of a learning program and lets the user work through its task units. The
 * program and lesson come from intent extras and are handed to the view model, which drives the
 * screen through three streams. stateFlow carries the unit list and progress counts, eventFlow
 * carries lesson-level states (details, failed, completed), and actionFlow carries navigation
 * requests such as the SCORM player, file viewer, media selector, file picker and date picker. The
 * fields lessonStatus and resultApplied are set by lesson states and read when each unit list is
 * applied, so the order of those emissions shapes the progress bar. Picked files return to the
 * view model through onFileSelected, whether they come from the bottom sheet or from the
 * activity-result launcher.
 */
package com.evrinex.evrinex.bundleDrabeVex.lesson

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content.holder.DateFieldViewHolder
import app.ext.loadThumbnail
import com.squareup.pollexor.Thumbor
import app.lesson.task.LessonTaskViewModel
import app.mediapicker.DialogUtils
import app.mediapicker.GamifiedActivity
import app.mediapicker.MediaPickerBottomSheet
import app.mediapicker.MediaSelectorDialog
import app.picker.PickedFile
import app.ui.binding.LessonDetailsBinding
import config.ColorScheme
import app.util.observeActivity
import app.util.scrollToPositionIfHidden
import app.util.setOnSafeClick
import com.google.android.material.datepicker.MaterialDatePicker
import com.melaleuca.cn.R
import com.evrinex.core.drabeVex.model.LessonStatus
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel
import com.evrinex.evrinex.bundleDrabeVex.lesson.completed.LessonCompletedActivity
import com.evrinex.evrinex.bundleDrabeVex.lesson.filePreview.LessonFilePreviewScreen
import app.learning.state.LessonScreenState
import app.learning.state.TaskUnitsState
import com.evrinex.evrinex.core.common.view.MediaPickAction
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.TaskNavigation
import app.detail.UnitEvent
import app.detail.TaskUnitItem
import com.evrinex.evrinex.core.task.view.ui.details.ScormViewScreen
import contract.ExtrasPassthroughContract
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import lesson.task.TaskUnitAdapter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import ui.state.UiState
import ui.tasks.TaskSpacingDecoration

class LessonDetailsActivity : GamifiedActivity() {

    companion object {
        /**
         * Writes the program and lesson under the same keys that the lazy program and lesson
         * properties read back; if either extra is missing, onCreate loads nothing.
         */
        fun createIntent(
            context: Context,
            program: ProgramUIModel,
            lesson: ProgramLessonUIModel
        ): Intent = Intent(context, LessonDetailsActivity::class.java)
            .putExtra("extra_learning_program", program)
            .putExtra("extra_learning_lesson", lesson)
    }

    private val imageLoader: Thumbor by inject()
    private val colorScheme: ColorScheme by inject()
    private val viewModel: LessonTaskViewModel by viewModel()
    /**
     * Lazy because binding is only assigned in onCreate, so the first access must come after
     * inflation, which setupRecycler guarantees. Events that are not UnitEvent are dropped by the
     * safe cast.
     */
    private val adapter by lazy {
        TaskUnitAdapter({ event -> (event as? UnitEvent)?.let(::handleTaskUnitEvent) }, binding.webViewFullScreen)
    }
    private lateinit var binding: LessonDetailsBinding

    /**
     * Set by launchScorm and cleared on the next onResume, so returning from the player reloads
     * the lesson exactly once.
     */
    private var launchedScorm = false

    /**
     * Reset to false by each Details state and set to true after a list is committed, so the first
     * progress value after a load is shown without animation and later ones animate.
     */
    private var resultApplied = false
    /**
     * Null until the first offset callback, which guarantees that the first call sets the title
     * visibility.
     */
    private var lastTitleState: Int? = null

    /**
     * Latest AppBarLayout offset: 0 when fully expanded, growing more negative as the bar
     * collapses; scrollToUnit reads it.
     */
    private var appBarOffset = 0
    /**
     * Stays null until a Details or TaskFailed state arrives, and while it is null updateProgress
     * keeps the progress row hidden.
     */
    private var lessonStatus: LessonStatus? = null

    /**
     * On API 33 and above the typed getParcelable is used; older versions use the deprecated
     * untyped call plus a safe cast, so a value of another type yields null.
     */
    private val program: ProgramUIModel? by lazy {
        intent.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("extra_learning_program", ProgramUIModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("extra_learning_program") as? ProgramUIModel
            }
        }
    }
    private val lesson: ProgramLessonUIModel? by lazy {
        intent.extras?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("extra_learning_lesson", ProgramLessonUIModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("extra_learning_lesson") as? ProgramLessonUIModel
            }
        }
    }

    /**
     * Created disabled and only enabled in showCompletedState; from then on its empty handler
     * swallows back presses, leaving the action button as the way out.
     */
    private val backPressCallback = BackPressCallback()

    /**
     * Registered as a field initializer because activity-result registration must happen before
     * the activity is started; results arrive in handleContractResult.
     */
    private val launcher = registerForActivityResult(
        ExtrasPassthroughContract(),
        ::handleContractResult
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LessonDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViews()
        observeViewModel()
        onBackPressedDispatcher.addCallback(backPressCallback)

        // The lesson loads only when both extras were read successfully.
        lesson?.let { lesson ->
            program?.let { viewModel.loadLesson(lesson, it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, but the flag is false then, so the lesson is
        // not loaded twice.
        if (launchedScorm) {
            launchedScorm = false
            lesson?.let { lesson ->
                program?.let { viewModel.loadLesson(lesson, it) }
            }
        }
    }

    private fun setupViews() {
        binding.ivBackButton.setOnSafeClick { onBackPressedDispatcher.onBackPressed() }
        binding.btnAction.setOnSafeClick { viewModel.onSubmitClicked() }

        binding.progressIndicator.trackColor = colorScheme.trackColor()
        binding.progressIndicator.setIndicatorColor(colorScheme.primaryColor())

        setupAppBarListener()
        bindProgramHeader()
        setupRecycler()

        binding.pbProgress.indeterminateTintList = ColorStateList.valueOf(colorScheme.primaryColor())
    }

    private fun setupAppBarListener() {
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            appBarOffset = verticalOffset

            val scrollRange = appBarLayout.totalScrollRange
            // verticalOffset ranges from 0 down to -totalScrollRange, so the absolute ratio runs
            // from 0 to 1; for example, a range of 400 and an offset of -200 give 0.5. A zero
            // range is mapped to 0 to avoid dividing by zero.
            val fraction = if (scrollRange == 0) 0f else abs(verticalOffset.toFloat() / scrollRange)

            applyScrollProgress(fraction)
        }
    }

    private fun applyScrollProgress(fraction: Float) {
        val progress = fraction.coerceIn(0f, 1f)
        val inverse = 1f - progress

        binding.headerContent.alpha = inverse
        binding.ivBackButtonOverlay.alpha = inverse

        val fadeThreshold = 0.90f
        // Only the last 10% of the collapse fades the top title in: at progress 0.95 the alpha is
        // (0.05)*10 = 0.5, and at 0.90 or below it is 0.
        val collapsingAlpha = if (progress > fadeThreshold) {
            ((progress - fadeThreshold) * 10f).coerceIn(0f, 1f)
        } else 0f
        binding.tvLessonTitleTop.alpha = collapsingAlpha

        // 2: fully expanded, 0: partly collapsed, 1: (almost) fully collapsed
        val newState = when {
            fraction == 0f -> 2
            fraction < 0.9f -> 0
            else -> 1
        }

        if (lastTitleState != newState) {
            lastTitleState = newState
            binding.tvLessonTitleTop.visibility = if (newState == 1) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun bindProgramHeader() {
        binding.tvProgramTitle.text = program?.title
        bindLessonHeader(lesson)
    }

    private fun bindLessonHeader(lesson: ProgramLessonUIModel?) {
        binding.tvLessonTitleTop.text = lesson?.title
        binding.tvLessonTitle.text = lesson?.title

        // The same fallback is passed to loadThumbnail and is set directly when there is no lesson
        // or no cover image.
        val fallback = ContextCompat.getDrawable(
            binding.root.context,
            R.drawable.ic_learning_lesson_cover
        )
        // The elvis branch runs whenever the let yields null, which includes a null lesson and a
        // null coverImage.
        lesson?.coverImage?.let { binding.ivCover.loadThumbnail(it, imageLoader, fallback) }
            ?: binding.ivCover.setImageDrawable(fallback)
    }

    private fun observeViewModel() {
        viewModel.stateFlow.observe(this) { handleUiState(it) }
        viewModel.eventFlow.observe(this) { handleLessonScreenState(it) }
        viewModel.actionFlow.observeActivity(this, ::handleNavigationState)
    }

    /**
     * pbProgress tracks only unit-list loading; the lesson-level loader is sflLoader in
     * handleLessonScreenState.
     */
    private fun handleUiState(state: UiState) = with(binding) {
        pbProgress.visibility = if (state is UiState.Loading) View.VISIBLE else View.GONE

        when (state) {
            UiState.Loading -> Unit
            is UiState.Error -> showError(state.message)
            is UiState.Success -> {
                // The Success payload is read here as TaskUnitsState.
                val progress = state.data as TaskUnitsState
                // The commit callback runs after the adapter has applied the new items, so the
                // progress update and the scroll target refer to the list as it is now displayed.
                adapter.submitList(progress.items) {
                    updateProgress(progress.progress, progress.totalProgress, resultApplied)
                    progress.scrollTo?.let { scrollToUnit(it) }
                    resultApplied = true
                }
            }
        }
    }

    private fun handleLessonScreenState(state: LessonScreenState) = with(binding) {
        sflLoader.visibility = if (state is LessonScreenState.Loading) View.VISIBLE else View.GONE

        when (state) {
            LessonScreenState.Loading -> Unit

            is LessonScreenState.Error -> showError(state.message)

            is LessonScreenState.Completed -> showCompletedState(
                state.lesson,
                state.program
            )

            is LessonScreenState.TaskFailed -> {
                // Setting FAILED here makes later updateProgress calls keep the progress row
                // hidden as well.
                llProgress.visibility = View.GONE
                lessonStatus = LessonStatus.FAILED
                applyStatus(LessonStatus.FAILED)
            }

            is LessonScreenState.Details -> {
                // Resetting the flag makes the first progress value for the newly loaded lesson
                // jump into place instead of animating.
                resultApplied = false
                lessonStatus = state.lesson.lessonStatus
                bindLessonHeader(state.lesson)
                applyStatus(state.lesson.lessonStatus)
            }
        }
    }

    private fun updateProgress(completed: Int, total: Int, animate: Boolean) {
        // Progress is shown only for lessons that are loaded and neither completed nor failed.
        if (
            lessonStatus == null ||
            lessonStatus == LessonStatus.COMPLETED ||
            lessonStatus == LessonStatus.FAILED
        ) {
            binding.llProgress.visibility = View.GONE
            return
        }

        // 0 of 0 hides the row, while 0 of 5 shows it with an empty bar.
        val hasProgress = total != 0 || completed != 0
        binding.llProgress.visibility = if (hasProgress) View.VISIBLE else View.GONE

        // Posted so the bottom bar has been laid out after the visibility change; the list's
        // bottom padding then matches the bar's current height.
        binding.clBottomInfo.post {
            with(binding.rvUnits) {
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    binding.clBottomInfo.height
                )
            }
        }

        if (!hasProgress) {
            return
        }

        // max is set before progress because ProgressBar clamps progress to max; for 3 completed
        // of 5 the text reads "3/5".
        binding.progressIndicator.max = total
        binding.progressIndicator.setProgressCompat(completed, animate)
        binding.tvProgressCount.text = "$completed/$total"
    }

    private fun setupRecycler() = with(binding) {
        rvUnits.adapter = adapter
        rvUnits.addItemDecoration(TaskSpacingDecoration(adapter, rvUnits.resources))
        // When focus inside a child is a WebView, returning false declines the scroll that the
        // RecyclerView would otherwise perform to bring the focused child on screen.
        rvUnits.layoutManager = object : LinearLayoutManager(rvUnits.context) {
            override fun requestChildRectangleOnScreen(
                parent: RecyclerView,
                child: View,
                rect: Rect,
                immediate: Boolean,
                focusedChildVisible: Boolean
            ): Boolean = if (child.findFocus() is WebView) {
                false
            } else {
                super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
            }
        }
    }

    private fun applyStatus(status: LessonStatus) = with(binding) {
        // The bottom bar is hidden for COMPLETED, and the list padding is re-read after layout, so
        // a hidden bar yields zero padding.
        clBottomInfo.visibility = if (status == LessonStatus.COMPLETED) View.GONE else View.VISIBLE
        clBottomInfo.post {
            rvUnits.setPadding(
                rvUnits.paddingLeft,
                rvUnits.paddingTop,
                rvUnits.paddingRight,
                clBottomInfo.height
            )
        }

        if (status == LessonStatus.COMPLETED) {
            return@with
        }

        // COMPLETED has already returned above; its null branch exists only to make the when
        // exhaustive.
        val textRes = when (status) {
            LessonStatus.IN_PROGRESS, LessonStatus.NOT_STARTED -> R.string.button_submit_lesson
            LessonStatus.FAILED -> R.string.button_retake_lesson
            LessonStatus.COMPLETED -> null
        }

        textRes?.let { btnAction.text = translationsManager.getTranslatedValue(it) }

        // For FAILED only the colors change (transparent fill, inactive text and stroke); the
        // button's enabled flag is not touched here.
        val btnEnabled = status != LessonStatus.FAILED
        val btnTint = if (btnEnabled)
            colorScheme.primaryColor()
        else ContextCompat.getColor(binding.root.context, android.R.color.transparent)
        val iconColor = ColorStateList.valueOf(
            if (btnEnabled)
                colorScheme.activeTextColor()
            else colorScheme.inactiveTextColor()
        )
        val strokeColor = if (btnEnabled)
            colorScheme.primaryColor()
        else colorScheme.inactiveStrokeColor()

        btnAction.strokeColor = ColorStateList.valueOf(strokeColor)
        btnAction.backgroundTintList = ColorStateList.valueOf(btnTint)
        btnAction.iconTint = iconColor
        btnAction.setTextColor(iconColor)
        btnAction.rippleColor = ColorStateList.valueOf(colorScheme.rippleColor())
    }

    /**
     * Most events go to the view model. A card flip is stored directly on the item, and any other
     * event type is ignored.
     */
    private fun handleTaskUnitEvent(event: UnitEvent) {
        when (event) {
            is UnitEvent.OnScormActionClick -> viewModel.openScormPlayer(event.taskUnitItem)
            is UnitEvent.OnRestartScormClick -> viewModel.openScormCourse(event.taskUnitItem)
            is UnitEvent.OnUnitDetailsEvent -> viewModel.onTaskUnitEvent(
                event.taskUnitItem,
                event.detailsEvent
            )
            is UnitEvent.OnFileClickedEvent -> openFileViewer(event.taskUnitItem)
            is UnitEvent.OnCardFlippedEvent -> event.taskUnitItem.isFlipped = event.isFlipped
            is UnitEvent.OnVideoWatchedEvent -> viewModel.onVideoProgress(event.taskUnitItem)
            else -> {}
        }
    }

    private fun openFileViewer(item: TaskUnitItem) {
        // Returns silently if the unit is not a file unit or has no file configured.
        val fileUnit = item.taskUnit as? TaskUnit.RWFileTaskUnit ?: return
        val file = fileUnit.unitConfig?.file ?: return
        startActivity(LessonFilePreviewScreen.createIntent(this, file, fileUnit.fileType))
    }

    /**
     * Replaces the submit listener installed in setupViews with one that opens the completion
     * screen, enables back-press consumption, hides both back buttons and clears the top title's
     * margins.
     */
    private fun showCompletedState(lesson: ProgramLessonUIModel, program: ProgramUIModel) =
        with(binding) {
            progressIndicator.setIndicatorColor(colorScheme.completedColor())

            btnAction.text = translationsManager.getTranslatedValue(R.string.button_continue)
            backPressCallback.isEnabled = true
            ivBackButton.visibility = View.GONE
            ivBackButtonOverlay.visibility = View.GONE
            (tvLessonTitleTop.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                topMargin = 0
                bottomMargin = 0
                marginStart = 0
                marginEnd = 0
                tvLessonTitleTop.layoutParams = this
            }
            btnAction.setOnSafeClick { openCompletedScreen(lesson, program) }
        }

    private fun openCompletedScreen(lesson: ProgramLessonUIModel, program: ProgramUIModel) {
        startActivity(LessonCompletedActivity.createIntent(this, program, lesson))
        // finish removes this screen, so going back from the completion screen does not return
        // here.
        finish()
    }

    /**
     * Posted so it runs after the newly submitted list has been laid out. The app bar counts as
     * collapsed when the offset cancels the height difference between the collapsing toolbar and
     * the toolbar: heights of 300 and 56 with an offset of -244 give 0. The block passed to
     * scrollToPositionIfHidden collapses the app bar unless it is already collapsed.
     */
    private fun scrollToUnit(position: Int): Boolean = binding.rvUnits.post {
        val offset = resources.getDimensionPixelSize(R.dimen.dimen_16)
        val isAppBarCollapsed =
            appBarOffset + binding.collapsingToolbar.height - binding.toolbar.height == 0

        binding.rvUnits.scrollToPositionIfHidden(
            position = position,
            padding = offset
        ) {
            if (!isAppBarCollapsed) {
                binding.appBarLayout.setExpanded(false)
            }
        }
    }

    private fun showMediaSelector(action: MediaPickAction, extras: Bundle?) {
        // Without extras no sheet is shown. The action is written into the navigation intent's own
        // extras bundle, which then becomes the sheet's arguments.
        val bundle = extras ?: return
        bundle.putParcelable("media_pick_action_extra", action)

        MediaPickerBottomSheet().apply {
            arguments = bundle
            setPickListener { pickedFile -> handleFilePicked(pickedFile) }
            show(supportFragmentManager, MediaSelectorDialog::class.simpleName)
        }
    }

    private fun handleFilePicked(pickedFile: PickedFile) {
        // Picks that lack an identifier are dropped, since the identifier is what the view model
        // receives with the file.
        pickedFile.identifier?.let {
            viewModel.onFileSelected(pickedFile.uri, it, pickedFile.mimeType)
        }
    }

    private fun launchIntent(intent: Intent) {
        // From Android Q onward the picker launches directly; older versions first request
        // ReadStoragePermission and show a settings prompt if it is denied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            launcher.launch(intent)
            return
        }

        componentHelper.withPermissions(Permission.ReadStoragePermission).launch { granted ->
            if (granted) {
                launcher.launch(intent)
            } else {
                DialogUtils.showConfirmDialog(
                    this,
                    translationsManager.getTranslationValueByKey(R.string.open_settings_dummy_text),
                    translationsManager.getTranslationValueByKey(R.string.label_settings),
                    translationsManager.getTranslationValueByKey(R.string.button_close)
                )
            }
        }
    }

    private fun showDatePicker(details: DetailsItem.ReportDetailsItem, taskUnit: TaskUnitItem) {
        MaterialDatePicker.Builder.datePicker()
            .build()
            .apply {
                addOnPositiveButtonClickListener { selection ->
                    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    // MaterialDatePicker returns UTC-midnight milliseconds. Subtracting the local
                    // offset gives local midnight of the same date: at +2h, 00:00 UTC becomes
                    // 22:00 UTC of the previous day, which is 00:00 local, so the formatted text
                    // shows the picked day.
                    val offset = TimeZone.getDefault().getOffset(selection)
                    val formatted = formatter.format(selection - offset)
                    viewModel.onTaskUnitEvent(
                        taskUnitItem = taskUnit,
                        event = FormEvent.FieldChangeEvent.OnDateChange(
                            item = details,
                            value = formatted
                        )
                    )
                }
            }
            .show(supportFragmentManager, DateFieldViewHolder::class.java.simpleName)
    }

    private fun launchScorm(url: String, result: UnitResult?) {
        // Set before starting the player so that the following onResume reloads the lesson.
        launchedScorm = true
        startActivity(
            Intent(this, ScormViewScreen::class.java).apply {
                putExtra("scorm_unit_url_extra", url)
                // The result id is passed as a string, or as null when there is no latest result.
                putExtra("scorm_unit_result_extra", result?.id?.toString())
            }
        )
    }

    private fun handleNavigationState(navigationState: TaskNavigation) {
        when (navigationState) {
            is TaskNavigation.NavigateToScormScreen -> launchScorm(
                navigationState.url,
                navigationState.latestResult
            )

            is TaskNavigation.NavigateToFileViewer -> startActivity(navigationState.intent)
            is TaskNavigation.NavigateToMediaSelector -> showMediaSelector(
                navigationState.action,
                navigationState.intent.extras
            )

            is TaskNavigation.NavigateToFilePicker -> launchIntent(navigationState.intent)
            is TaskNavigation.NavigateToDatePicker -> showDatePicker(
                navigationState.unitDetailsItem,
                navigationState.taskUnitItem
            )

            else -> {}
        }
    }

    private fun handleContractResult(result: ActivityResult) {
        // The result is ignored unless it is RESULT_OK and carries data, an identifier, a mime
        // type and a data URI; any one of these missing drops it silently.
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        val intent = result.data ?: return
        val identifier = intent.extras?.getString("contract_identifier")
            ?: return
        val mimeType = intent.extras?.getString("mime_type_extra")
            ?: return

        intent.data?.let { uri ->
            viewModel.onFileSelected(uri, identifier, mimeType)
        }
    }
}
