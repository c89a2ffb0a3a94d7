/*
 * Shows one user task and keeps the screen in step with the task view model. onCreate inflates the
 * binding, sets up the views, attaches observers and only then asks the view model to load the
 * task from the launching intent's extras. Task states drive a shimmer while loading, then fill in
 * the title, cover, HTML description, due-date countdown and complete button, and pick a status
 * panel from the task's status; a null task switches to a no-access panel instead. The download
 * receiver and the back callback share the view model's current task state, and leaving by back
 * returns the loaded task to the caller.
 */
package com.evrinex.evrinex.core.task.view.ui.details

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.mediapicker.GamifiedActivity
import app.mediapicker.ToolbarUtils
import com.melaleuca.cn.R
import com.evrinex.core.tag.model.Tag
import com.evrinex.core.task.model.FailReason
import com.evrinex.core.task.model.Status
import com.evrinex.core.task.model.UserTask
import com.evrinex.evrinex.core.common.utils.loadImage
import com.evrinex.evrinex.core.home.view.HomeScreen
import countdown.CountdownTimer
import app.ui.binding.AvailableBinding
import app.ui.binding.ScrollableContentBinding
import app.ui.binding.UnavailablePreviewBinding
import app.ui.binding.UserTaskDetailsBinding
import app.date.HtmlContentFormatter
import app.date.formatRelativeTime
import app.date.DateUtils
import org.jsoup.Jsoup
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import config.ColorScheme
import suggestions.SuggestedTasksBottomSheetFragment
import app.tasks.TagSelectorAdapter
import app.util.FactoryWrapper
import app.util.loadHtmlData
import app.util.observeActivity
import app.util.setFullscreenChromeClient
import app.util.setOnSafeClick
import app.util.setSaturation
import app.util.setShimmerActive
import app.util.srcAtopColorFilter
import app.community.TaskDetailViewModel
import java.util.Locale

/**
 * Leaving through the toolbar's all-tasks button or the no-access panel's home button reports
 * RESULT_CANCELED; leaving through back reports RESULT_OK only when a task was loaded.
 */
class UserTaskDetailsActivity : GamifiedActivity() {
    private lateinit var binding: UserTaskDetailsBinding

    private val htmlFormatter: HtmlContentFormatter by inject()
    private val webViewConfigurator: FactoryWrapper by inject()
    private val countdownTimer: CountdownTimer by inject()
    private val taskViewModel: TaskDetailViewModel by viewModel()

    private val tagsAdapter: TagSelectorAdapter by lazy { TagSelectorAdapter() }

    /**
     * Hands the extras of each download-complete broadcast to the view model unchanged; it is
     * registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while the
     * activity exists.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            taskViewModel.onDownloadComplete(intent.extras)
        }
    }

    /**
     * Only used to format the relative time of the task's updatedAt in the in-progress, completed
     * and failed panels.
     */
    private val userLocale: Locale by lazy { translationsManager.getParsedLocale() }

    private val failedColor: Int by lazy { ContextCompat.getColor(this, R.color.n500) }
    private val scoreTextColor: Int by lazy { ContextCompat.getColor(this, R.color.n900) }
    private val kpiColor: Int by lazy { ContextCompat.getColor(this, R.color.kpi_color) }
    private val gamifiedColor: ColorScheme by inject()
    private val enabledColor: Int by lazy { gamifiedColor.primaryColor() }

    /**
     * mutate() gives this drawable its own state, so the color filter is not shared with other
     * drawables loaded from the same resource; if the resource cannot be loaded the value is null
     * and the status image is cleared.
     */
    private val activeStatusIcon by lazy {
        ContextCompat.getDrawable(this, R.drawable.status_active)?.mutate()?.apply {
            colorFilter = enabledColor.srcAtopColorFilter()
        }
    }

    private val inProgressStatusIcon by lazy {
        ContextCompat.getDrawable(this, R.drawable.status_in_progress)?.mutate()?.apply {
            colorFilter = enabledColor.srcAtopColorFilter()
        }
    }

    private val successStatusIcon by lazy {
        ContextCompat.getDrawable(this, R.drawable.status_successful)?.mutate()?.apply {
            colorFilter = gamifiedColor.successColor.srcAtopColorFilter()
        }
    }

    private val failStatusIcon by lazy {
        ContextCompat.getDrawable(this, R.drawable.status_unsuccessful)?.mutate()?.apply {
            colorFilter = failedColor.srcAtopColorFilter()
        }
    }

    /**
     * Becomes true once a screen view has been logged under the task's title; after that
     * logScreenViewIfEnabled stops calling the base version on later Loaded states.
     */
    private var titleFromTask = false

    init {
        // Hands the loaded task back to the caller when the screen is left
        onBackPressedDispatcher.addCallback(this) {
            // Only a Loaded state with non-null data is returned; on Loading, Error or a null task
            // the result is left as it was and the screen just finishes.
            val task = (taskViewModel.userTask.value as? UiState.Loaded)?.data
            if (task != null) {
                val resultIntent = Intent()
                resultIntent.putExtra("user_task_extra", task)
                setResult(RESULT_OK, resultIntent)
                setIntent(null)
            }
            finish()
        }
    }

    /**
     * The passed screen name is ignored and the loaded task is used instead, e.g. a task titled
     * "Walk 5k" with id 42 logs "Walk 5k (42)"; with no loaded task nothing is logged and the flag
     * stays false.
     */
    override fun logScreenView(screenName: String?) {
        val result = taskViewModel.userTask.value as? UiState.Loaded
        val task = result?.takeIf { it.data != null }?.data
        task?.let {
            super.logScreenView("${it.title} (${it.id})")
            titleFromTask = true
        }
    }

    override fun logScreenViewIfEnabled() {
        if (!titleFromTask) {
            super.logScreenViewIfEnabled()
        }
    }

    /**
     * binding must be assigned before initViews and the observers run, because every view getter
     * below reads it through lateinit and would throw if it were still unset.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserTaskDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initViews()
        observeViewModel()
        // The download-complete broadcast is sent by the system, outside this app, so the receiver
        // is registered as exported to be able to get it.
        ContextCompat.registerReceiver(this, downloadReceiver, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), ContextCompat.RECEIVER_EXPORTED)

        val bundle = intent?.extras
        // The load starts only after the observers are attached, so the Loading, Loaded or Error
        // states it produces are all handled.
        taskViewModel.loadTaskFromBundle(bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    /**
     * Resolved through binding on every access, so these getters are only usable after onCreate
     * has inflated the layout.
     */
    private val scrollableContentBinding: ScrollableContentBinding
        get() = availableBinding.scrollableContent

    private val availableBinding: AvailableBinding
        get() = binding.userTaskDetailsAvailable

    private val unavailableBinding: UnavailablePreviewBinding
        get() = binding.userTaskDetailsUnavailable

    private fun initViews() {
        setupToolbar()
        setupWebView()
        setupCheckOutMoreButton()
        scrollableContentBinding.rvTags.adapter = tagsAdapter
    }

    private fun observeViewModel() {
        // Each stream has its own handler: the task drives the main content, tags drive the tag
        // row, suggested tasks only toggle the check-out-more button, toasts carry string resource
        // ids, and isLoading shows the saving overlay.
        taskViewModel.userTask.observeActivity(this, ::handleUserTaskState)
        taskViewModel.tags.observeActivity(this, ::handleTagsState)
        taskViewModel.suggestedTasks.observeActivity(this) { tasks ->
            binding.statusLayout.btnCheckOutMoreTasks.isVisible = tasks.isNotEmpty()
        }
        taskViewModel.toastMessages.observeActivity(this) { messageRes ->
            Toast.makeText(this, getString(messageRes), Toast.LENGTH_LONG).show()
        }
        taskViewModel.isLoading.observeActivity(this, ::updateSavingState)
    }

    /**
     * Registering the WebView for a context menu is what routes a long press on it to
     * onCreateContextMenu and then populateContextMenu.
     */
    private fun setupWebView() {
        scrollableContentBinding.webViewDescription.apply {
            webViewConfigurator.attach(this, componentHelper, supportFragmentManager)
            setFullscreenChromeClient(binding.fullscreenContainer, this@UserTaskDetailsActivity)
            registerForContextMenu(this)
        }
    }

    /**
     * The toolbar's search icon is hidden and its all-tasks action leaves for the home screen
     * rather than going back.
     */
    private fun setupToolbar() = with(availableBinding.toolbar) {
        ToolbarUtils.setupToolbar(toolbar, this@UserTaskDetailsActivity, false, -1, 0)
        title.setTextColor(Color.WHITE)
        title.setTranslated(R.string.title_navigation_tasks, -1)
        searchIcon.isVisible = false
        allTasks.apply {
            isVisible = true
            setTranslated(R.string.label_all_tasks, -1)
            setOnSafeClick { navigateToHome() }
        }
    }

    private fun setupCheckOutMoreButton() {
        binding.statusLayout.btnCheckOutMoreTasks.apply {
            strokeColor = ColorStateList.valueOf(enabledColor)
            setTextColor(enabledColor)
            setTranslated(R.string.msg_check_out_more_tasks, -1)
            setOnSafeClick { showSuggestedTasksSheet() }
        }
    }

    private fun showSuggestedTasksSheet() {
        val sheet = SuggestedTasksBottomSheetFragment()
        // The list is read when the button is clicked, so the sheet gets the latest emitted
        // suggestions, or null if none has arrived.
        sheet.arguments = bundleOf("suggested_list" to taskViewModel.suggestedTasks.value)
        sheet.show(supportFragmentManager, "suggested_task_bottom_sheet")
    }

    /**
     * Loaded logs the screen view before binding. Error still binds whatever task the error state
     * carries, so a null task there also shows the no-access panel before the message appears.
     */
    private fun handleUserTaskState(state: UiState<UserTask?>) {
        when (state) {
            is UiState.Loaded -> {
                logScreenViewIfEnabled()
                showLoadingState(false)
                bindTask(state.data)
            }

            is UiState.Error -> {
                showLoadingState(false)
                bindTask(state.data)
                showError(state.message)
            }

            UiState.Loading -> showLoadingState(true)
        }
    }

    /**
     * Only Loaded updates the adapter; Loading or Error hide the row but keep the last submitted
     * list. For example, Loaded with an empty list submits it and hides the row.
     */
    private fun handleTagsState(state: UiState<List<Tag>>) {
        val hasTags = when (state) {
            is UiState.Loaded -> {
                tagsAdapter.submitList(state.data)
                state.data.isNotEmpty()
            }
            else -> false
        }
        scrollableContentBinding.rvTags.isVisible = hasTags
    }

    private fun updateSavingState(isSaving: Boolean) {
        binding.savingRootView.isVisible = isSaving
    }

    /**
     * The complete button is hidden for every state here and is shown again only by
     * bindCompleteButton, so it stays hidden while loading; the no-access panel is also hidden
     * until bindTask decides otherwise.
     */
    private fun showLoadingState(isLoading: Boolean) {
        availableBinding.apply {
            root.isVisible = true
            scrollableContent.root.isVisible = !isLoading
            shimmerViewContainer.setShimmerActive(isLoading)
        }
        binding.btnTaskFlow.isVisible = false
        unavailableBinding.root.isVisible = false
    }

    /**
     * bindStatus runs last because each status binder shows the available panel and the status
     * layout again and hides the no-access panel.
     */
    private fun bindTask(task: UserTask?) {
        val content = scrollableContentBinding

        if (task == null) {
            // Called without a task, so the no-access cover image is not loaded and only
            // desaturated.
            showNoAccessState()
            return
        }

        content.tvTitle.apply {
            text = task.title
            isVisible = task.title.isNotBlank()
        }
        content.tvSummary.apply {
            text = task.summary
            isVisible = task.summary.isNotBlank()
        }
        content.tvProgram.apply {
            text = task.taskProgram?.title
            isVisible = !task.taskProgram?.title.isNullOrBlank()
        }

        bindCover(task.coverUrl)
        bindDescription(task)
        bindCompleteButton(task)
        bindDueDate(task)
        bindStatus(task)
    }

    private fun bindStatus(task: UserTask) {
        when (task.status) {
            Status.AVAILABLE -> bindAvailableState(task)
            Status.IN_PROGRESS -> bindInProgressState(task)
            Status.COMPLETED -> bindCompletedState(task)
            else -> bindFailedState(task)
        }
    }

    /**
     * The image is requested at twice the view's current height by its height, e.g. 300 px high
     * gives 600 by 300; before layout the view's height is 0, so both sizes are 0.
     */
    private fun bindCover(coverUrl: String?) {
        val binding = availableBinding
        val hasCover = !coverUrl.isNullOrBlank()

        binding.ivUserTaskCover.isVisible = hasCover
        binding.llGradient.isVisible = hasCover

        coverUrl?.takeIf { it.isNotBlank() }?.let { url ->
            loadImage(
                url,
                binding.ivUserTaskCover,
                binding.ivUserTaskCover.height * 2,
                binding.ivUserTaskCover.height
            )
        }
    }

    private fun bindDescription(task: UserTask) {
        val content = scrollableContentBinding
        // The description is shown only for tasks that are not available and whose HTML is not
        // blank. Jsoup turns the formatted fragment into a full document with html, head and body
        // before it is serialized into the WebView.
        val shouldShow = !task.isAvailable && task.descriptionHtml.isNotBlank()

        content.webViewDescription.isVisible = shouldShow

        if (shouldShow) {
            val raw = Jsoup.parse(htmlFormatter.formatHtml(task.descriptionHtml))
            content.webViewDescription.loadHtmlData(raw.html(), "text/html; charset=utf-8", "UTF-8")
        }
    }

    private fun bindCompleteButton(task: UserTask) {
        binding.btnTaskFlow.apply {
            isVisible = task.completable
            setBackgroundColor(enabledColor)
            // The label is replaced only when the task's action titles have a "complete" entry;
            // otherwise the button keeps whatever text it already had.
            task.task?.actionTitles?.find { it.key == "complete" }?.let { text = it.value }
            // The click listener captures this task instance, and each rebind replaces it with one
            // for the newest task.
            setOnSafeClick {
                taskViewModel.completeTask(task)
            }
        }
    }

    private fun bindDueDate(task: UserTask) {
        val content = scrollableContentBinding
        content.llTimeLeftContainer.isVisible = task.dueDateAvailable
        if (task.dueDateAvailable) {
            // A countdown is started on every bind of a task that has a due date, with one
            // callback for a day count and one for a time string, each with its own color.
            countdownTimer.startCountdown(
                task.dueDate,
                { days, color -> updateDaysLeft(content, days, color) },
                { time, color -> updateTimeLeft(content, time, color) }
            )
        }
    }

    private fun updateDaysLeft(content: ScrollableContentBinding, daysLeft: Int, color: Int) {
        content.ivStar.setColorFilter(color)
        content.tvDaysLeft.apply {
            setTextColor(color)
            setTranslated(R.string.label_days_left_with_count, daysLeft)
        }
    }

    /**
     * This relies on setTranslated having put the translated label into text synchronously; the
     * time is then put in front of it, e.g. "05:12" and "left" give "05:12 left".
     */
    private fun updateTimeLeft(content: ScrollableContentBinding, timeLeft: String, color: Int) {
        content.ivStar.setColorFilter(color)
        content.tvDaysLeft.apply {
            setTextColor(color)
            setTranslated(R.string.label_time_left, -1)
            text = "$timeLeft $text"
        }
    }

    /**
     * The available panel shows only the icon and the status title; the stars, score and time are
     * all hidden.
     */
    private fun bindAvailableState(task: UserTask) {
        with(binding.statusLayout) {
            availableBinding.root.isVisible = true
            unavailableBinding.root.isVisible = false
            root.isVisible = true

            ivStatus.setImageDrawable(activeStatusIcon)
            ivActiveStar.isVisible = false
            ivStar.isVisible = false
            tvScores.isVisible = false

            val statusTitle = task.task?.statusTitles?.find { it.key == Status.AVAILABLE.key }
            tvStatusTitle.apply {
                isVisible = !statusTitle?.value.isNullOrBlank()
                setTextColor(enabledColor)
                text = statusTitle?.value
            }
            tvTime.isVisible = false
        }
    }

    /**
     * The star and the score appear only when scores is above 0, e.g. 0 hides both. The time row
     * needs both a non-blank status title and a non-blank relative time from updatedAt, read as
     * epoch seconds.
     */
    private fun bindInProgressState(task: UserTask) = with(binding.statusLayout) {
        availableBinding.root.isVisible = true
        unavailableBinding.root.isVisible = false
        root.isVisible = true

        ivStatus.setImageDrawable(inProgressStatusIcon)
        ivActiveStar.isVisible = false
        ivStar.isVisible = task.scores > 0
        ivStar.setColorFilter(kpiColor, PorterDuff.Mode.SRC_ATOP)
        tvScores.apply {
            text = task.scores.toString()
            isVisible = task.scores > 0
            setTextColor(scoreTextColor)
        }

        val statusTitle = task.task?.statusTitles?.find { it.key == Status.IN_PROGRESS.key }
        val time = formatRelativeTime(
            DateUtils.parseEpochSeconds(task.updatedAt),
            userLocale
        )

        tvStatusTitle.apply {
            isVisible = !statusTitle?.value.isNullOrBlank()
            setTextColor(enabledColor)
            text = statusTitle?.value
        }

        tvTime.apply {
            isVisible = !statusTitle?.value.isNullOrBlank() && !time.isNullOrBlank()
            text = time
        }
    }

    /**
     * ivActiveStar shows for any awarded points, while ivStar and the " +" suffix appear only
     * while the task is not finished, e.g. 20 points unfinished shows "20 +" and 20 points
     * finished shows "20".
     */
    private fun bindCompletedState(task: UserTask) = with(binding.statusLayout) {
        availableBinding.root.isVisible = true
        unavailableBinding.root.isVisible = false
        root.isVisible = true

        ivStatus.setImageDrawable(successStatusIcon)
        ivActiveStar.isVisible = task.pointsAwarded > 0
        ivStar.isVisible = task.pointsAwarded > 0 && !task.finished
        ivStar.setColorFilter(kpiColor, PorterDuff.Mode.SRC_ATOP)
        tvScores.apply {
            isVisible = task.pointsAwarded > 0
            text = task.pointsAwarded.toString()
            if (!task.finished) {
                append(" +")
            }
            setTextColor(scoreTextColor)
        }

        val statusTitle = task.task?.statusTitles?.find { it.key == Status.COMPLETED.key }
        val time = formatRelativeTime(
            DateUtils.parseEpochSeconds(task.updatedAt),
            userLocale
        )

        tvStatusTitle.apply {
            isVisible = !statusTitle?.value.isNullOrBlank()
            setTextColor(gamifiedColor.successColor)
            text = statusTitle?.value
        }
        tvTime.apply {
            isVisible = !statusTitle?.value.isNullOrBlank() && !time.isNullOrBlank()
            text = time
        }
    }

    /**
     * Reached for every status other than available, in progress and completed, yet the title is
     * always looked up under FAILED's key. An expired task gets a translated label instead of the
     * server title.
     */
    private fun bindFailedState(task: UserTask) = with(binding.statusLayout) {
        availableBinding.root.isVisible = true
        unavailableBinding.root.isVisible = false
        root.isVisible = true

        ivStatus.setImageDrawable(failStatusIcon)
        ivActiveStar.isVisible = false
        ivStar.isVisible = task.scores > 0
        ivStar.setColorFilter(failedColor, PorterDuff.Mode.SRC_ATOP)
        tvScores.apply {
            text = task.scores.toString()
            isVisible = task.scores > 0
            setTextColor(failedColor)
        }

        val statusTitle = task.task?.statusTitles?.find { it.key == Status.FAILED.key }
        val time = formatRelativeTime(
            DateUtils.parseEpochSeconds(task.updatedAt),
            userLocale
        )

        tvStatusTitle.apply {
            if (task.failReason == FailReason.EXPIRED) {
                isVisible = true
                setTranslated(R.string.label_expired, -1)
                setTextColor(failedColor)
            } else {
                isVisible = !statusTitle?.value.isNullOrBlank()
                text = statusTitle?.value
                setTextColor(failedColor)
            }
        }
        tvTime.apply {
            // Checks the title as it is shown rather than statusTitle, so the expired label also
            // lets the time appear.
            isVisible = !tvStatusTitle.text?.toString().isNullOrBlank() && !time.isNullOrBlank()
            text = time
        }
    }

    /**
     * Hides the available content and the status panel, and desaturates the cover to grey. The
     * back button goes through the dispatcher, so the init callback runs; with no loaded task it
     * only finishes.
     */
    private fun showNoAccessState(task: UserTask? = null) = unavailableBinding.apply {
        availableBinding.root.isVisible = false
        binding.statusLayout.root.isVisible = false
        root.isVisible = true

        unavailableMessageText.setTranslated(R.string.label_task_no_access, -1)

        coverImage.apply {
            task?.coverUrl?.takeIf { it.isNotBlank() }?.let {
                loadImage(it, this, width, height)
            }
            setSaturation(0f)
        }

        backToHomeButton.apply {
            strokeColor = ColorStateList.valueOf(enabledColor)
            setTextColor(enabledColor)
            setTranslated(R.string.label_back_to_tasks, -1)
            setOnSafeClick { navigateToHome() }
        }

        btnBack.setOnSafeClick { onBackPressedDispatcher.onBackPressed() }
    }

    /**
     * REORDER_TO_FRONT brings an existing home screen forward instead of creating a new one, and
     * finishAffinity then also finishes the activities below this one that share its affinity in
     * the task.
     */
    private fun navigateToHome() {
        setResult(RESULT_CANCELED)
        val homeIntent = Intent(this, HomeScreen::class.java)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(homeIntent)
        finishAffinity()
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu?.let { populateContextMenu(it) }
    }

    /**
     * The hit test is taken from the WebView, not from the view passed in, and only image or
     * image-link hits add a single translated "Save" item; other long presses get an empty menu.
     */
    private fun populateContextMenu(menu: ContextMenu) {
        val activity = this
        val webView = scrollableContentBinding.webViewDescription
        val hit = webView.hitTestResult
        if (hit.type == WebView.HitTestResult.IMAGE_TYPE || hit.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, translationsManager.getTranslationValueByKey(R.string.label_save)).setOnMenuItemClickListener {
                activity.onSaveImageMenuItemClicked(webView, activity, it)
            }
        }
    }

    /**
     * The hit-test extra holds the image URL and is read again at click time; a null URL does
     * nothing. Returning false lets the item go on through normal menu dispatch.
     */
    private fun onSaveImageMenuItemClicked(webView: WebView, activity: UserTaskDetailsActivity, menuItem: MenuItem): Boolean {
        val url = webView.hitTestResult.extra
        url?.let { activity.taskViewModel.downloadFile(it) }
        return false
    }
}
