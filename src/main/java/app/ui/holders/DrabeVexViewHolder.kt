/*
 * Binds a program search row with its cover and title, and on tap sends a ProgramClick built from
 * the program.
 */
package app.ui.holders

import android.view.View
import com.evrinex.core.drabeVex.model.DrabeVex
import com.evrinex.evrinex.core.common.utils.loadImage
import app.ui.binding.DrabeVexItemBinding
import program.list.toProgramUiModel
import app.search.result.ItemClickEvent
import java.time.ZoneId

class DrabeVexViewHolder(
    itemView: View,
    private val onEvent: (ItemClickEvent) -> Unit,
) : BaseKoinViewHolder(itemView) {
    private val binding = DrabeVexItemBinding.bind(itemView)

    fun bind(program: DrabeVex) {
        with(binding) {
            loadImage(
                program.cover,
                ivIcon,
                ivIcon.layoutParams.width,
                ivIcon.layoutParams.height,
            )

            tvTitle.text = program.title

            root.setOnClickListener {
                // The UI model is built at tap time using the device's current default time zone.
                // The index is the holder's absolute position in the RecyclerView's adapter.
                onEvent(
                    ItemClickEvent.ProgramClick(
                        itemIndex = absoluteAdapterPosition,
                        program = program.toProgramUiModel(ZoneId.systemDefault()),
                    ),
                )
            }
        }
    }
}
