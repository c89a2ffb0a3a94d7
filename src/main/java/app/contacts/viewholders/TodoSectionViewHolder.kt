/*
 * Shows a contact's next to-do inside a section that has a title and a see-all link. Both the link
 * and the to-do view open the to-do list through UiEvent.OpenTodos. bindTodoItem sets up the whole
 * section. updateTodo refreshes only the to-do view's time texts, so it expects bindTodoItem to
 * have bound the row first.
 */
package app.contacts.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.model.ProfileItem
import app.ui.binding.TodoSectionBinding
import app.ui.diff.UiEvent
import app.util.setOnSafeClick
import com.melaleuca.cn.R
import com.evrinex.data.translate.manager.TranslationsManager
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import config.ColorScheme
import app.format.PrettyTimeFormatter
import com.squareup.pollexor.Thumbor
import todo.time.TodoTimeFormatter

class TodoSectionViewHolder(
    itemView: View,
    private val prettyTime: PrettyTimeFormatter,
    private val thumbor: Thumbor,
    private val todoResources: TodoTimeFormatter,
    private val colorScheme: ColorScheme,
    private val translationsManager: TranslationsManager,
    private val onEvent: (UiEvent) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    private val binding = TodoSectionBinding.bind(itemView)

    fun bindTodoItem(item: ProfileItem.ContactTodo) = binding.run {
        tvSeeAll.setTextColor(colorScheme.colorPrimary)
        tvSeeAll.text = translationsManager.getTranslatedValue(R.string.button_see_all)
        tvSeeAll.setOnSafeClick { onEvent(UiEvent.OpenTodos) }
        tvNextTodoTitle.text = translationsManager.getTranslatedValue(R.string.title_next_todo)
        vTodo.setOnSafeClick { onEvent(UiEvent.OpenTodos) }
        // The formatters and Thumbor are passed through so the to-do view formats its own times
        // and loads its own image.
        vTodo.bind(item.todoUIModel, prettyTime, todoResources, thumbor, translationsManager, false)
    }

    fun updateTodo(item: TodoUIModel) {
        // Skips the texts, listeners and image and rebinds only the times, for refreshes where
        // nothing else changed.
        binding.vTodo.bindTimes(item, prettyTime, todoResources)
    }
}
