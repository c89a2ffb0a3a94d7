/*
 * Builds a RecyclerView in code and fills a SuggestedUserTaskAdapter with the list from the
 * arguments. A tap starts UserTaskDetailsActivity with the task's id under "user_task_extra_id",
 * then dismisses the sheet.
 */
package suggestions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tasks.SuggestedUserTaskAdapter
import com.evrinex.core.task.model.UserTask
import com.evrinex.evrinex.core.task.view.ui.details.UserTaskDetailsActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with the tasks suggested after the current one ("suggested_list"). Tapping a task
 * opens its details and closes the sheet.
 */
class SuggestedTasksBottomSheetFragment : BottomSheetDialogFragment() {

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument, or a value that is not a List, yields an empty list, so the sheet
        // opens with no rows. Only the List type is checked, not the element type.
        val tasks = arguments?.getSerializable(SUGGESTED_LIST_EXTRA) as? List<UserTask> ?: emptyList()
        val adapter = SuggestedUserTaskAdapter { task ->
            startActivity(
                Intent(requireContext(), UserTaskDetailsActivity::class.java)
                    .putExtra(USER_TASK_ID_EXTRA, task.id)
            )
            // The sheet closes only after the details screen has been started.
            dismiss()
        }
        adapter.submitList(tasks)
        return RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    /**
     * Private keys, so whoever builds the bundle for this sheet, or reads the extra in the details
     * screen, must use the same string literals.
     */
    private companion object {
        const val SUGGESTED_LIST_EXTRA = "suggested_list"
        const val USER_TASK_ID_EXTRA = "user_task_extra_id"
    }
}
