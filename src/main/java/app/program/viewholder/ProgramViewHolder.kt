/*
 * Fills a program list row from a TaskProgram and sends taps on the row to the given callback. The
 * description and cover views are hidden when their text is null or blank.
 */
package app.program.viewholder

import android.view.View

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemProgramBinding

import com.evrinex.core.program.model.TaskProgram
import com.evrinex.evrinex.core.common.utils.loadImage

import org.koin.core.component.KoinComponent

class ProgramViewHolder(view: View) : RecyclerView.ViewHolder(view), KoinComponent {

    private val binding: ItemProgramBinding = ItemProgramBinding.bind(view)

    fun bind(item: TaskProgram, onClick: (TaskProgram) -> Unit) = with(binding) {
        root.setOnClickListener { onClick(item) }
        title.text = item.title
        description.text = item.description
        programCover.isVisible = item.cover.isNullOrBlank().not()
        description.isVisible = item.description.isNullOrBlank().not()
        // Loads only a non-blank cover, matching the visibility rule above, sized to the cover
        // view's layout params.
        item.cover?.takeIf { it.isBlank().not() }?.let {
            loadImage(
                it,
                programCover,
                width = programCover.layoutParams.width,
                height = programCover.layoutParams.height
            )
        }
    }
}
