/*
 * Shows task units in a RecyclerView list and picks a card for each kind of unit. getItemViewType
 * turns the unit's subtype into a TaskViewType ordinal, and onCreateViewHolder decodes that
 * ordinal back into a layout and a holder. The bind methods then push the item into the holder.
 * Quiz, report and SCORM units share one card layout and holder, while any other unit gets a
 * placeholder that is never bound. Both managers are injected lazily and handed to every card
 * holder.
 */
package app.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.detail.TaskUnitItem
import app.diff.TaskDiffCallback
import com.melaleuca.cn.R
import com.evrinex.core.task.model.TaskUnit
import com.evrinex.data.config.manager.ConfigurationsManager
import com.evrinex.data.translate.manager.TranslationsManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import task.unit.holder.PlaceholderViewHolder
import task.unit.holder.TaskUnitViewHolder

/**
 * Adapter for [TaskUnit] items.
 * @param onEvent Callback for item events
 * @see TaskUnitViewHolder
 */
internal class TaskUnitAdapter(
    private val onEvent: (Any) -> Unit
) : ListAdapter<TaskUnitItem, RecyclerView.ViewHolder>(TaskDiffCallback()), KoinComponent {

    /**
     * Dependency injection for the [TranslationsManager].
     */
    private val translationsManager: TranslationsManager by inject()

    /**
     * Dependency injection for the [ConfigurationsManager].
     */
    private val configurationsManager: ConfigurationsManager by inject()

    /**
     * Enum for view types of each card
     */
    private enum class TaskViewType {
        UNKNOWN_TASK_UNIT,
        REPORT_TASK_UNIT,
        SCORM_TASK_UNIT,
        QUIZ_TASK_UNIT
    }

    /**
     * Returns the enum ordinal, so onCreateViewHolder must decode it with TaskViewType.entries;
     * for example, a QuizTaskUnit yields 3, which maps back to QUIZ_TASK_UNIT.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val taskUnit = getItem(position).taskUnit) {
            is TaskUnit.QuizTaskUnit -> TaskViewType.QUIZ_TASK_UNIT.ordinal
            is TaskUnit.ReportTaskUnit -> TaskViewType.REPORT_TASK_UNIT.ordinal
            is TaskUnit.ScormTaskUnit -> TaskViewType.SCORM_TASK_UNIT.ordinal
            else -> TaskViewType.UNKNOWN_TASK_UNIT.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        val inflater = LayoutInflater.from(parent.context)

        // Indexing entries by the view type works only while getItemViewType produces ordinals of
        // this same enum; any other int would throw.
        return when (TaskViewType.entries[viewType]) {
            TaskViewType.REPORT_TASK_UNIT,
            TaskViewType.SCORM_TASK_UNIT,
            TaskViewType.QUIZ_TASK_UNIT -> {
                itemView = inflater.inflate(R.layout.item_task_unit, parent, false)
                TaskUnitViewHolder(itemView, onEvent, translationsManager, configurationsManager)
            }

            else -> {
                itemView = inflater.inflate(R.layout.item_task_unit_unknown, parent, false)
                PlaceholderViewHolder(itemView)
            }
        }
    }

    /**
     * Placeholder holders fail the cast and stay exactly as inflated.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? TaskUnitViewHolder)?.bindItem(currentList[position])
    }

    /**
     * Only the first payload is read, and only if it is a String; updateItem refreshes details in
     * place while bindItem rebinds the whole card, and any other or missing payload falls to the
     * default, which runs the full bind above.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (payloads.firstOrNull() as? String) {
            "change_details" -> (holder as? TaskUnitViewHolder)?.updateItem(getItem(position))
            "change_full_item" -> (holder as? TaskUnitViewHolder)?.bindItem(getItem(position))
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }
}
