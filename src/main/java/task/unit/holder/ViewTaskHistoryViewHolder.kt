package task.unit.holder

import android.view.View
import app.ui.binding.ViewTaskHistoryBinding
import com.melaleuca.cn.R
import config.ColorScheme

/**
 * Footer row of the grouped task list that opens the task history. The whole row is the click
 * target; the label takes the accent colour.
 */
class ViewTaskHistoryViewHolder(
    itemView: View,
    private val colorScheme: ColorScheme
) : KoinViewHolder(itemView) {
    private val binding = ViewTaskHistoryBinding.bind(itemView)

    fun bind(onClick: () -> Unit) = with(binding) {
        viewHistoryText.setTranslated(R.string.button_view_task_history, -1)
        viewHistoryText.setTextColor(colorScheme.accentColor())
        itemView.setOnClickListener { onClick.invoke() }
    }
}
