/*
 * Shows the units of one task, restored from the launch extras, and turns taps and view-model
 * events into navigation, file picking and SCORM playback. onCreate sets up the list and toolbar,
 * starts observing both view models, and then restores the task. Each task emitted by
 * TaskUnitsViewModel is passed on to TaskUnitViewModel. That view model's uiState then drives the
 * shimmer and the list, and its events drive navigation. Adapter clicks go back into the same unit
 * view model. Files picked through the document launcher or the media bottom sheet return to
 * handleFilePicked along with their contract id.
 */
package com.evrinex.evrinex.core.task.view.ui.details

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import com.melaleuca.cn.R
import app.detail.TaskUnitItem
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.evrinex.core.common.view.MediaPickAction
import app.state.UiState
import com.evrinex.evrinex.core.search.ui.GlobalSearchScreen
import app.detail.TaskNavigation
import app.detail.UnitEvent
import contract.ExtrasPassthroughContract
import app.ui.binding.PreviousCompletionsBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import app.picker.PickedFile
import app.tasks.TaskUnitAdapter
import app.mediapicker.DialogUtils
import app.mediapicker.GamifiedActivity
import app.mediapicker.MediaPickerBottomSheet
import app.mediapicker.MediaSelectorDialog
import app.mediapicker.ToolbarUtils
import app.util.observeActivity
import app.util.setOnSafeClick
import app.util.setShimmerActive
import app.community.TaskUnitViewModel
import app.community.TaskUnitsViewModel

class PreviousCompletionsActivity : GamifiedActivity() {

    private lateinit var binding: PreviousCompletionsBinding
    private val taskViewModel by viewModel<TaskUnitsViewModel>()
    private val unitsViewModel by viewModel<TaskUnitViewModel>()
    private val adapter by lazy {
        // The adapter callback casts every event it gets to UnitEvent, so it can only send events
        // of that type.
        TaskUnitAdapter { handleTaskUnitEvent(it as UnitEvent) }
    }
    /**
     * Registered while the activity is being constructed, as the Activity Result API requires. Its
     * callback receives the picker's result intent, which handleDocumentResult then unpacks.
     */
    private val documentLauncher = registerForActivityResult(
        ExtrasPassthroughContract(),
    ) { handleDocumentResult(it) }
    private val openSettingsText by lazy {
        translationsManager.getTranslationValueByKey(R.string.open_settings_dummy_text)
    }
    private val closeLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.button_close)
    }
    private val settingsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_settings)
    }

    /**
     * Only the four listed navigation kinds cause an action. Every other TaskNavigation value is
     * ignored.
     */
    private fun handleNavigationState(state: TaskNavigation) {
        when (state) {
            is TaskNavigation.NavigateToScormScreen ->
                openScormUnit(state.url, state.latestResult)
            is TaskNavigation.NavigateToFileViewer ->
                startActivity(state.intent)
            is TaskNavigation.NavigateToMediaSelector ->
                showMediaPicker(state.action, state.intent.extras)
            is TaskNavigation.NavigateToFilePicker ->
                launchDocumentPicker(state.intent)
            else -> {}
        }
    }

    private fun handleTaskUnitEvent(event: UnitEvent) {
        when (event) {
            is UnitEvent.OnHeaderClick -> unitsViewModel.toggleUnitExpanded(event.taskUnitItem)
            is UnitEvent.OnActionClick -> unitsViewModel.retryOrSubmitUnit(event.taskUnitItem)
            is UnitEvent.OnScormActionClick -> unitsViewModel.openScormPlayer(event.taskUnitItem)
            is UnitEvent.OnRestartScormClick -> unitsViewModel.openScormCourse(event.taskUnitItem)
            is UnitEvent.OnUnitDetailsEvent ->
                unitsViewModel.onUnitEvent(event.taskUnitItem, event.detailsEvent)
            else -> {}
        }
    }

    /**
     * Error and Loaded both cast the untyped payload to a list of TaskUnitItem. Error falls back
     * to an empty list, which also hides the list.
     */
    @Suppress("UNCHECKED_CAST")
    private fun handleTaskUnitsState(state: UiState<*>) {
        when (state) {
            is UiState.Error -> {
                showError(state.message)
                showUnits(state.data as? List<TaskUnitItem> ?: emptyList())
                binding.shimmerViewContainer.setShimmerActive(false)
            }
            is UiState.Loaded -> {
                binding.shimmerViewContainer.setShimmerActive(false)
                showUnits(state.data as List<TaskUnitItem>)
            }
            // While loading, the list is hidden and only the shimmer is shown until the next
            // Loaded or Error state.
            UiState.Loading -> {
                binding.rvUnits.visibility = View.GONE
                binding.shimmerViewContainer.setShimmerActive(true)
            }
        }
    }

    private fun setupUnitList() {
        setupToolbar()
        binding.rvUnits.adapter = adapter
    }

    private fun setupToolbar() {
        val toolbarBinding = binding.toolbarWithTitle
        ToolbarUtils.setupToolbar(toolbarBinding.toolbar, this, false, schemeAccentColor, -1)
        toolbarBinding.title.apply {
            this.setTextColor(schemeAccentColor)
            setTranslated(R.string.title_navigation_tasks, -1)
        }

        toolbarBinding.searchIcon.apply {
            setColorFilter(schemeAccentColor)
            setOnSafeClick {
                openGlobalSearch()
            }
        }
    }

    private fun openGlobalSearch() {
        val intent = Intent(this, GlobalSearchScreen::class.java)
        startActivity(intent)
    }

    private fun openScormUnit(
        url: String,
        result: UnitResult?,
    ) {
        val intent = Intent(this, ScormViewScreen::class.java)
        // ScormViewScreen reads these two extra keys. A missing result or result id puts null, and
        // the receiver then skips the unit-result header.
        intent.putExtra("scorm_unit_url_extra", url)
        intent.putExtra("scorm_unit_result_extra", result?.id?.toString())
        startActivity(intent)
    }

    private fun handleDocumentResult(result: ActivityResult) {
        // Any missing piece drops the result silently: a result other than OK, no data, no
        // contract id, no mime type or no URI.
        if (result.resultCode != Activity.RESULT_OK) return
        val intent = result.data ?: return
        val contractId =
            intent.extras?.getString("contract_identifier") ?: return
        val mimeType = intent.extras?.getString("mime_type_extra") ?: return
        val uri = intent.data ?: return
        unitsViewModel.handleFilePicked(uri, contractId, mimeType)
    }

    private fun launchDocumentPicker(intent: Intent) {
        // From Android Q the picker is launched directly. On older versions read-storage
        // permission is requested first. If it is refused, a confirm dialog with the settings and
        // close labels is shown instead of the picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            documentLauncher.launch(intent)
        } else {
            componentHelper.withPermissions(Permission.ReadStoragePermission)
                .launch { isPermissionGranted ->
                    if (isPermissionGranted) {
                        documentLauncher.launch(intent)
                    } else {
                        DialogUtils.showConfirmDialog(
                            this@PreviousCompletionsActivity,
                            openSettingsText,
                            settingsLabel,
                            closeLabel,
                        )
                    }
                }
        }
    }

    private fun showMediaPicker(
        pickAction: MediaPickAction,
        extras: Bundle?,
    ) {
        // Without extras no sheet is shown. The navigation intent's own bundle gets the pick
        // action added and becomes the sheet's arguments.
        val bundle = extras ?: return
        bundle.putParcelable("media_pick_action_extra", pickAction)
        MediaPickerBottomSheet().apply {
            arguments = bundle
            setPickListener(::onMediaPicked)
        }.show(
            supportFragmentManager,
            MediaSelectorDialog::class.simpleName,
        )
    }

    private fun onMediaPicked(pickedFile: PickedFile) {
        // A picked file without an identifier is ignored, since handleFilePicked needs a contract
        // id.
        val contractId = pickedFile.identifier ?: return
        unitsViewModel.handleFilePicked(
            pickedFile.uri,
            contractId,
            pickedFile.mimeType,
        )
    }

    private fun showUnits(items: List<TaskUnitItem>) {
        // An empty list hides the recycler view. The adapter still receives the empty list, so
        // stale rows are cleared.
        binding.rvUnits.visibility = if (items.isEmpty())
            View.GONE
        else View.VISIBLE
        // The adapter is given a fresh mutable copy, not the caller's list instance.
        adapter.submitList(items.toMutableList())
    }

    private fun observeViewModels() {
        // Every task the task view model emits is forwarded to the unit view model, which produces
        // the states and events observed below.
        taskViewModel.getTaskUnitsState.observeActivity(this) { task ->
            onUserTaskChanged(task)
        }
        unitsViewModel.uiState.observeActivity(this, ::handleTaskUnitsState)
        unitsViewModel.events.observeActivity(this, ::handleNavigationState)
    }

    private fun onUserTaskChanged(task: UserTask) {
        unitsViewModel.updateUserTask(task)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PreviousCompletionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUnitList()
        observeViewModels()
        // Restoring runs last, after all three observers are in place, with the launch extras. The
        // extras may be null.
        taskViewModel.restoreFromBundle(intent?.extras)
    }
}
