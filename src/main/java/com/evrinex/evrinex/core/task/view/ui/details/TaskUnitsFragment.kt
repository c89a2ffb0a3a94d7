/*
 * Shows a task's units in a list and routes what the user does with them to the view models and to
 * other screens. When the view is created, four flows are observed. The shared task detail model
 * passes the current user task into this fragment's unit model. The unit model's list state drives
 * the shimmer and the adapter. Its navigation events open pickers, viewers and activities. Its
 * result events toggle the shared loading indicator and reopen the task. Files and dates the user
 * picks go back to the unit model through handleFilePicked or onUnitEvent.
 */
package com.evrinex.evrinex.core.task.view.ui.details

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.community.TaskDetailViewModel
import app.community.TaskUnitViewModel
import app.content.holder.DateFieldViewHolder
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.TaskNavigation
import app.detail.TaskUnitItem
import app.detail.UnitEvent
import app.mediapicker.BaseScreen
import app.mediapicker.DialogUtils
import app.mediapicker.MediaPickerBottomSheet
import app.picker.PickedFile
import app.tasks.TaskUnitAdapter
import app.ui.binding.TaskUnitsBinding
import app.util.observeFragment
import app.util.setShimmerActive
import com.google.android.material.datepicker.MaterialDatePicker
import com.melaleuca.cn.R
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.core.task.model.UserTask
import com.evrinex.core.task.model.config.UnitResult
import com.evrinex.evrinex.core.common.view.MediaPickAction
import contract.ExtrasPassthroughContract
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.Permission
import app.state.UiState
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class TaskUnitsFragment : BaseScreen(R.layout.fragment_task_units) {

    /**
     * Assigned in onCreateView before any observer is registered, so every state handler that
     * touches the views runs only after it is set.
     */
    private lateinit var binding: TaskUnitsBinding

    private val taskUnitsViewModel: TaskUnitViewModel by viewModel()
    /**
     * Scoped to the host activity, so the loading indicator and the opened task are shared beyond
     * this fragment.
     */
    private val userTaskViewModel: TaskDetailViewModel by activityViewModel()

    /**
     * The cast assumes the adapter only emits UnitEvent values; any other event type would throw
     * ClassCastException here.
     */
    private val unitAdapter by lazy { TaskUnitAdapter { handleTaskUnitEvent(it as UnitEvent) } }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the fragment is started; a result is forwarded only when it is RESULT_OK.
     */
    private val documentPickerLauncher = registerForActivityResult(
        ExtrasPassthroughContract()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val unitId = result.data?.extras?.getString("contract_identifier")
            val mimeType = result.data?.extras?.getString("mime_type_extra")
            val uri = result.data?.data
            // If the unit id, MIME type or URI is missing, the pick is dropped without any
            // feedback.
            if (unitId != null && mimeType != null && uri != null) {
                taskUnitsViewModel.handleFilePicked(uri, unitId, mimeType)
            }
        }
    }

    /**
     * Lazy, so the translation lookup happens only when the permission-denied dialog is first
     * shown.
     */
    private val openSettingsText by lazy {
        translationsManager.getTranslationValueByKey(R.string.open_settings_dummy_text)
    }
    private val settingsLabel by lazy {
        translationsManager.getTranslationValueByKey(R.string.label_settings)
    }
    private val closeButtonText by lazy {
        translationsManager.getTranslationValueByKey(R.string.button_close)
    }

    private fun handleActionState(state: UiState<*>) {
        when (state) {
            is UiState.Loaded -> {
                userTaskViewModel.hideLoading()
                userTaskViewModel.openUserTask(state.data as UserTask)
            }

            is UiState.Error -> userTaskViewModel.hideLoading()
            UiState.Loading -> userTaskViewModel.showLoading()
        }
    }

    private fun handleNavigationState(state: TaskNavigation) {
        when (state) {
            is TaskNavigation.NavigateToFileViewer -> startActivity(state.intent)
            is TaskNavigation.NavigateToDatePicker -> showDatePicker(
                state.unitDetailsItem,
                state.taskUnitItem
            )

            is TaskNavigation.NavigateToFilePicker -> startPickerIntent(state.intent)
            is TaskNavigation.NavigateToMediaSelector -> showMediaPicker(
                state.action,
                state.intent.extras
            )

            is TaskNavigation.NavigateToPreviousCompletion -> openPreviousCompletions(
                state.userTask,
                state.taskUnit,
            )

            is TaskNavigation.NavigateToScormScreen -> openScormUnit(
                state.url,
                state.latestResult
            )
        }
    }

    /**
     * Card flips, file clicks and watched videos need no action from this screen and are ignored.
     */
    private fun handleTaskUnitEvent(event: UnitEvent) {
        when (event) {
            is UnitEvent.OnActionClick -> taskUnitsViewModel.retryOrSubmitUnit(event.taskUnitItem)
            is UnitEvent.OnCardFlippedEvent,
            is UnitEvent.OnFileClickedEvent,
            is UnitEvent.OnVideoWatchedEvent,
                -> {
            }

            is UnitEvent.OnHeaderClick -> taskUnitsViewModel.toggleUnitExpanded(event.taskUnitItem)
            is UnitEvent.OnPreviousCompletionsClick -> taskUnitsViewModel.openUnitDetail(event.taskUnitItem)
            is UnitEvent.OnRestartScormClick -> taskUnitsViewModel.openScormCourse(event.taskUnitItem)
            is UnitEvent.OnScormActionClick -> taskUnitsViewModel.openScormPlayer(event.taskUnitItem)
            is UnitEvent.OnUnitDetailsEvent -> taskUnitsViewModel.onUnitEvent(
                event.taskUnitItem,
                event.detailsEvent
            )
        }
    }

    private fun handleTaskUnitsState(state: UiState<*>) {
        when (state) {
            is UiState.Loaded -> {
                // The shimmer is stopped before showing the list, so it never overlaps the list.
                binding.shimmerViewContainer.setShimmerActive(false)
                showUnits(state.data as List<TaskUnitItem>)
            }

            is UiState.Error -> {
                showErrorToast(state.message)
                // Partial data carried by the error is still shown; with none, the empty list
                // hides the list view.
                showUnits(state.data as List<TaskUnitItem>? ?: emptyList())
                binding.shimmerViewContainer.setShimmerActive(false)
            }

            UiState.Loading -> {
                // The list is hidden while loading so the shimmer placeholder takes its place.
                binding.rvUnits.visibility = View.GONE
                binding.shimmerViewContainer.setShimmerActive(true)
            }
        }
    }

    private fun handleUserTaskState(state: UiState<*>) {
        when (state) {
            is UiState.Error -> (state.data as? UserTask)?.let { taskUnitsViewModel.updateUserTask(it) }
            is UiState.Loaded -> taskUnitsViewModel.updateUserTask(state.data as UserTask)
            else -> {}
        }
    }

    private fun setupRecyclerView() {
        binding.rvUnits.adapter = unitAdapter
    }

    private fun openPreviousCompletions(task: UserTask, unit: TaskUnit) {
        val intent = Intent(context, PreviousCompletionsActivity::class.java).apply {
            // The task and unit travel as extras, so both must be Parcelable or Serializable for
            // putExtra to accept them.
            putExtra("user_task_extra", task)
            putExtra("task_unit_extra", unit)
        }
        startActivity(intent)
    }

    private fun openScormUnit(url: String, result: UnitResult?) {
        val intent = Intent(context, ScormViewScreen::class.java).apply {
            putExtra("scorm_unit_url_extra", url)
            // With no latest result, the extra is stored as a null String rather than left out.
            putExtra("scorm_unit_result_extra", if (result != null) result.id.toString() else null)
        }
        startActivity(intent)
    }

    private fun showDatePicker(
        details: DetailsItem.ReportDetailsItem,
        taskUnitItem: TaskUnitItem,
    ) {
        MaterialDatePicker.Builder.datePicker()
            .build()
            .apply {
                addOnPositiveButtonClickListener { millis ->
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    // The picker returns UTC midnight; shift by the local offset to keep the chosen day
                    val offset = TimeZone.getDefault().getOffset(millis)
                    // Example: in a UTC-5 zone the offset is -18,000,000 ms, so five hours are
                    // added. The formatted instant then falls on local midnight of the chosen day,
                    // not 19:00 the evening before.
                    val dateFormatted = format.format(millis - offset)
                    taskUnitsViewModel.onUnitEvent(
                        taskUnitItem,
                        FormEvent.FieldChangeEvent.OnDateChange(details, dateFormatted),
                    )
                }
            }
            .show(childFragmentManager, DateFieldViewHolder::class.java.simpleName)
    }

    private fun startPickerIntent(intent: Intent) {
        // From Android Q onward the picker is launched directly. Older versions first request
        // read-storage permission, and a denial shows a dialog pointing to the settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            documentPickerLauncher.launch(intent)
        } else {
            permissionRequester.withPermissions(Permission.ReadStoragePermission)
                .launch {
                    if (it) {
                        documentPickerLauncher.launch(intent)
                    } else {
                        DialogUtils.showConfirmDialog(
                            requireContext(),
                            openSettingsText,
                            settingsLabel,
                            closeButtonText,
                        )
                    }
                }
        }
    }

    private fun showMediaPicker(action: MediaPickAction, bundle: Bundle?) {
        // Without extras the media picker is not opened at all; otherwise the action is added to
        // the event's own bundle, which becomes the sheet's arguments.
        bundle ?: return
        bundle.putParcelable("media_pick_action_extra", action)
        MediaPickerBottomSheet().apply {
            arguments = bundle
            setPickListener { pickedFile: PickedFile ->
                val unitId = pickedFile.identifier
                // A picked file without an identifier cannot be matched to a unit, so it is
                // ignored.
                if (unitId != null) {
                    taskUnitsViewModel.handleFilePicked(pickedFile.uri, unitId, pickedFile.mimeType)
                }
            }
            // Using childFragmentManager ties the sheet's lifetime to this fragment.
            show(childFragmentManager, MediaPickerBottomSheet::class.simpleName)
        }
    }

    private fun showUnits(list: List<TaskUnitItem>) {
        // An empty list hides the list view, and a non-empty one shows it.
        binding.rvUnits.visibility = if (list.isNotEmpty()) View.VISIBLE else View.GONE
        // A fresh copy is submitted, so the adapter never holds the same list instance as the
        // caller.
        unitAdapter.submitList(list.toList())
    }

    /**
     * Handlers read the binding, so this must run after the binding is inflated, as onCreateView
     * does.
     */
    private fun observeViewModels() {
        observeFragment(userTaskViewModel.userTask, this, ::handleUserTaskState)
        observeFragment(taskUnitsViewModel.uiState, this, ::handleTaskUnitsState)
        observeFragment(taskUnitsViewModel.events, this, ::handleNavigationState)
        observeFragment(taskUnitsViewModel.resultEvents, this, ::handleActionState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Not attached to the container here; the fragment framework adds the returned root view
        // itself.
        binding = TaskUnitsBinding.inflate(inflater, container, false)
        setupRecyclerView()
        observeViewModels()
        return binding.root
    }
}
