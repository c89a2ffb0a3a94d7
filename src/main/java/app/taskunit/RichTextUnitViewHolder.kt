/*
 * Displays a unit's HTML content in the root text view with clickable links. Link color, link
 * handling and highlight color are set once at construction. Each bind only swaps the content, and
 * passes null when the unit's config is not rich text.
 */
package app.taskunit

import android.text.method.LinkMovementMethod
import app.ui.binding.RichTextItemBinding
import com.evrinex.core.task.model.config.UnitConfig
import app.detail.TaskUnitItem
import config.ColorScheme

class RichTextUnitViewHolder(
    private val binding: RichTextItemBinding,
    colorScheme: ColorScheme
) : TaskUnitViewHolder(binding.root) {

    init {
        binding.root.apply {
            setLinkTextColor(colorScheme.primaryColor())
            movementMethod = LinkMovementMethod()
            setHighlightColor(colorScheme.highlightColor())
        }
    }

    override fun bindItem(taskUnitItem: TaskUnitItem) {
        val config = taskUnitItem.taskUnit.unitConfig as? UnitConfig.RichTextUnitConfig
        binding.root.setHtml(config?.content)
    }
}
