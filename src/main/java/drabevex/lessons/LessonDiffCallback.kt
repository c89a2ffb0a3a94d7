/*
 * Diffs lesson lists by id; loader items never report equal contents, so DiffUtil always marks
 * them changed and they are rebound, and the new item serves as the change payload.
 */
package drabevex.lessons

import androidx.recyclerview.widget.DiffUtil
import com.evrinex.evrinex.bundleDrabeVex.learningPrograms.details.model.ProgramLessonUIModel

class LessonDiffCallback : DiffUtil.ItemCallback<ProgramLessonUIModel>() {
    override fun areItemsTheSame(
        oldItem: ProgramLessonUIModel,
        newItem: ProgramLessonUIModel
    ): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: ProgramLessonUIModel,
        newItem: ProgramLessonUIModel
    ): Boolean {
        return when (oldItem.isLoader) {
            true -> false
            else -> oldItem == newItem
        }
    }

    override fun getChangePayload(oldItem: ProgramLessonUIModel, newItem: ProgramLessonUIModel): Any? {
        return newItem
    }
}
