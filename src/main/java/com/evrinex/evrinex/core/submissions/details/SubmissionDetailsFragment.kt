/*
 * Shows the details of one submission. The profile and the submission come from the fragment
 * arguments, and they fill the toolbar, the task title and an optional profile name in the header.
 * The view model's stateView switches between a loader and a recycler list of report items. Row
 * events from the adapter go back to the view model, and its eventsView can open a file viewer
 * activity. onCreateView sets up the binding first, because every helper reads it, and only then
 * hands the arguments to the view model.
 */
package com.evrinex.evrinex.core.submissions.details

import app.submissions.adapter.SubmissionListAdapter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.melaleuca.cn.R
import com.evrinex.core.profile.model.Profile
import com.evrinex.core.submissions.model.Submission
import com.evrinex.data.profile.CurrentProfileManager
import app.ui.binding.FragmentSubmissionDetailsBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.state.UiState
import app.detail.TaskNavigation
import app.detail.UnitEvent
import report.item.ReportItemState
import app.mediapicker.BaseScreen
import app.mediapicker.setupToolbar
import app.util.observeFragment
import submissions.details.SubmissionDetailsViewModel

class SubmissionDetailsFragment : BaseScreen(R.layout.fragment_submission_details) {

    /**
     * Assigned in onCreateView, so bindHeader, setupRecyclerView and showLoader must only run
     * after inflation.
     */
    private lateinit var binding: FragmentSubmissionDetailsBinding

    private val viewModel by viewModel<SubmissionDetailsViewModel>()
    private val profileManager by inject<CurrentProfileManager>()

    /**
     * Android 13 and later use the typed getParcelable, while older versions cast the untyped
     * result. The current user is used when there are no arguments, no "profile_extra" entry, or
     * the entry is not a Profile.
     */
    private val profile by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.getParcelable("profile_extra", Profile::class.java)
            } else {
                @Suppress("DEPRECATION")
                this.getParcelable("profile_extra") as? Profile
            }
        } ?: profileManager.getCurrentUser()
    }

    /**
     * Has no fallback, so a missing "submission_extra" leaves it null and the task title empty.
     */
    private val submission by lazy {
        arguments?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable("submission_extra", Submission::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable("submission_extra") as? Submission
            }
        }
    }

    private val adapter by lazy {
        // Passes each row event, with its adapter position, on to handleTaskUnitEvent.
        SubmissionListAdapter { position, event ->
            handleTaskUnitEvent(position, event)
        }
    }

    private fun setupRecyclerView() {
        binding.rvDetails.adapter = adapter
    }

    private fun bindHeader() = with(binding){
        (requireActivity() as? AppCompatActivity)?.let {
            toolbar.setupToolbar(
                it,
                color = Color.BLACK
            )
        }


        taskTitle.text = submission?.task?.title

        profileName.apply {
            // Only shown when viewing another user's submission
            val isOtherUser = !profile?.fullName.isNullOrBlank() && profile?.id != profileManager.getCurrentUser()?.id
            isVisible = isOtherUser
            text = profile?.fullName
        }
    }

    /**
     * The loader and the list are always shown opposite to each other: true shows the loader and
     * hides the list.
     */
    private fun showLoader(boolean: Boolean) = with(binding) {
        loader.isVisible = boolean
        rvDetails.isVisible = boolean.not()
    }

    private fun handleNavigationState(it: TaskNavigation) {
        // Only file viewer navigation starts an activity, and every other navigation is ignored.
        when (it) {
            is TaskNavigation.NavigateToFileViewer -> startActivity(it.intent)
            else -> {}
        }
    }

    private fun handleTaskUnitEvent(position: Int, event: UnitEvent) {
        // Header clicks send the item to updateTaskUnitItem, unit detail events go to onUnitEvent,
        // and any other event is dropped.
        when (event) {
            is UnitEvent.OnHeaderClick -> viewModel.updateTaskUnitItem(position, event.taskUnitItem)
            is UnitEvent.OnUnitDetailsEvent -> viewModel.onUnitEvent(position, event)
            else -> {}
        }
    }

    private fun obseserveViewmodels() = with(viewModel) {
        stateView.observeFragment(this@SubmissionDetailsFragment) {
            when (it) {
                is UiState.Loaded -> {
                    showLoader(false)
                    // Loaded data is assumed to be a list of ReportItemState and is copied into a
                    // mutable list before being submitted.
                    @Suppress("UNCHECKED_CAST")
                    adapter.submitList((it.data as List<ReportItemState>).toMutableList())
                }

                is UiState.Error -> {
                    // The list is shown again with whatever it held before, and the message is
                    // shown as a toast.
                    showLoader(false)
                    showErrorToast(it.message)
                }

                is UiState.Loading -> showLoader(true)
            }
        }

        eventsView.observeFragment(this@SubmissionDetailsFragment) {
            handleNavigationState(it)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the root is returned from this method.
        binding = FragmentSubmissionDetailsBinding.inflate(inflater, container, false)
        bindHeader()
        setupRecyclerView()
        obseserveViewmodels()

        // Arguments are passed on only after both observers have been registered.
        viewModel.restoreSubmission(arguments)

        return binding.root
    }
}
