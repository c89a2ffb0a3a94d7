/*
 * Tells the list diff how to match programs by id and compare their contents. Its change payload
 * is the new model itself, which the adapter's payload bind uses to rebind a card.
 */
package drabevex.list

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.list.model.ProgramUIModel

/**
 * Plugged into ProgramListAdapter; it decides whether a row is moved, changed or left alone.
 */
class ProgramDiffCallback : DiffUtil.ItemCallback<ProgramUIModel>() {
    // Loader items never count as unchanged, so they are rebound each time
    override fun areContentsTheSame(oldItem: ProgramUIModel, newItem: ProgramUIModel): Boolean =
        !oldItem.isLoader && oldItem == newItem

    /**
     * Identity is the id alone, so two loader entries with the same id are treated as the same
     * row.
     */
    override fun areItemsTheSame(oldItem: ProgramUIModel, newItem: ProgramUIModel): Boolean =
        oldItem.id == newItem.id

    /**
     * Handing over newItem lets the payload overload bind it directly.
     */
    override fun getChangePayload(oldItem: ProgramUIModel, newItem: ProgramUIModel): Any = newItem
}
