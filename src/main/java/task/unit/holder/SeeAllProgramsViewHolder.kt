/*
 * Binds the trailing row that offers to show all programs: translated title and button text, an
 * accent-coloured button, and a whole-row click that calls onProgramClick.
 */
package task.unit.holder

import android.view.View
import app.ui.binding.SeeAllProgramsBinding
import com.melaleuca.cn.R
import config.ColorScheme

class SeeAllProgramsViewHolder(
	itemView: View,
	private val colorScheme: ColorScheme
) : KoinViewHolder(itemView) {
	private val binding = SeeAllProgramsBinding.bind(itemView)

	fun bind(onProgramClick: () -> Unit) = with(binding) {
		title.setTranslated(R.string.label_and_more_title, -1)
		seeAllButton.setTranslated(R.string.button_see_all, -1)
		seeAllButton.setTextColor(colorScheme.accentColor())
		itemView.setOnClickListener { onProgramClick.invoke() }
	}

}
