/*
 * Shows a heading unit's text in the root view, or empty text when the unit's config isn't a
 * heading config.
 */
package app.taskunit

import app.detail.TaskUnitItem
import app.ui.binding.HeadingItemBinding
import com.evrinex.core.task.model.config.UnitConfig

class HeadingViewHolder(private val binding: HeadingItemBinding) :
    TaskUnitViewHolder(binding.root) {

    override fun bindItem(taskUnitItem: TaskUnitItem) {
        binding.root.text =
            (taskUnitItem.taskUnit.unitConfig as? UnitConfig.HeadingUnitConfig)?.heading.orEmpty()
    }
}
