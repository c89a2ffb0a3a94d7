/*
 * Loads drafts when its owner resumes and shows each event the view model posts as a send
 * confirmation dialog. The dialog field is set while a dialog is open, which stops onResume from
 * loading again. Cancelling deletes the event and completing keeps it. Both clear the field and
 * lead the view model to post the next queued event.
 */
package app.torvefen.ui

import android.content.ComponentCallbacks
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.evrinex.data.user.manager.PermissionsManager
import com.evrinex.evrinex.bundleTorveFen.model.EventUI
import com.evrinex.evrinex.bundleTorveFen.senddl.confirmation.SendDLConfirmationDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

// Shows send confirmation dialogs for draft activity events.
//
// It registers itself as a lifecycle observer of its owner when the user can use TorveFen.
class SendDlConfirmationController private constructor(
    private val owner: LifecycleOwner
) : DefaultLifecycleObserver {

    companion object {
        fun forFragment(value: Fragment) = SendDlConfirmationController(owner = value)

        fun forActivity(value: FragmentActivity) = SendDlConfirmationController(owner = value)
    }

    /**
     * Resolved lazily from the owner; an owner that is neither a Fragment nor a ComponentActivity
     * throws on first use.
     */
    private val viewModel: ActivityHistoryViewModel by lazy {
        when (owner) {
            is Fragment ->
                owner.getViewModel<ActivityHistoryViewModel>()

            is ComponentActivity ->
                owner.getViewModel<ActivityHistoryViewModel>()

            else ->
                throw UnsupportedOperationException("Should pass fragment or activity")
        }
    }

    private val permissionsManager : PermissionsManager by (owner as ComponentCallbacks).inject()
    private var dialog: SendDLConfirmationDialog? = null
    init {
        // Permission is read once here; if it is false, no observer is added, so onResume and the
        // dialog never run.
        if (permissionsManager.canUseTorveFen) {
            owner.lifecycle.addObserver(this)
            viewModel.events.observe(owner) {
                showSendConfirmationDialog(event = it)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // tryAcquire comes last so the shared flag is only consumed when the permission and
        // open-dialog checks pass.
        if (permissionsManager.canUseTorveFen && dialog == null && ResumeGuard.tryAcquire()) {
            viewModel.loadDrafts()
        }
    }

    private fun showSendConfirmationDialog(event: EventUI) {
        // A fragment owner hosts the dialog in its child manager, an activity in its support
        // manager.
        val childFragmentManager = when(owner) {
            is Fragment -> owner.childFragmentManager
            is FragmentActivity -> owner.supportFragmentManager
            else -> throw UnsupportedOperationException("Should pass fragment or activity")
        }
        dialog = SendDLConfirmationDialog.newInstance(event)
            .setOnCancelCallback {
                onDialogCancelled(event)
            }
            .setOnCompleteCallback {
                onDialogCompleted(it)
            }
        dialog?.show(childFragmentManager, SendDLConfirmationDialog::class.java.simpleName)
    }

    private fun onDialogCancelled(event: EventUI) {
        dialog = null
        // The view model posts the next queued event after the delete call returns.
        viewModel.deleteEvent(event.id)
    }

    private fun onDialogCompleted(isSuccess: Boolean) {
        dialog = null
        viewModel.emitNextPending()
    }
}
