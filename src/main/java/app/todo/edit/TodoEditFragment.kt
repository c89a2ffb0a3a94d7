package app.todo.edit

import android.os.Bundle
import android.view.View
import android.widget.HorizontalScrollView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.contacts.mapping.toContactUIModel
import app.ext.formatDate
import app.ext.toPickerSelection
import app.ext.setTextAndMoveCursor
import app.util.showToast
import app.torvefen.todo.CreateToDoSheet
import app.todo3.TodoState
import com.google.android.material.chip.ChipGroup
import com.melaleuca.cn.R
import com.evrinex.core.oppmantodo.model.ActionTheme
import com.evrinex.evrinex.bundleTorveFen.model.TodoUIModel
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class TodoEditFragment : CreateToDoSheet() {

    override val viewModel: PersonalTodoEditViewModel by viewModel()

    private var todoItem: TodoUIModel? = null
    private var callback: ((Any) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.loadFromBundle(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel()
    }

    private fun bindState(state: TodoState) {
        // The progress overlay shows only for Loading, so every other state hides it.
        binding.flProgress.isVisible = state is TodoState.Loading

        when (state) {
            is TodoState.TodoData -> bindTodo(state.todoUIModel)
            is TodoState.Error -> context?.showToast(state.message)
            is TodoState.ValidationErrors -> showErrors(state.errors)
            is TodoState.TodoEdited -> {
                callback?.invoke(state.todo)
                dismiss()
            }
            else -> {}
        }
    }

    override fun showActionThemes(themes: List<ActionTheme>, selectedTheme: String?) {
        super.showActionThemes(themes, todoItem?.actionTheme?.id)

        binding.cgActionTheme.scrollToCheckedChip(binding.svActionTheme)
    }

    override fun applyTitle() {
        binding.tvTitle.text = translations.getTranslatedValue(R.string.title_edit_to_do)
    }

    private fun ChipGroup.scrollToCheckedChip(scrollView: HorizontalScrollView) {
        val chip = findViewById<View>(checkedChipId) ?: return

        // Posted so the chip's x and top are read after layout; scrolling to x minus the group's
        // start padding brings the chip to the left edge of the scroll view.
        post {
            scrollView.scrollTo(chip.x.toInt() - paddingStart, chip.top)
        }
    }

    private fun bindTodo(todo: TodoUIModel) {
        todoItem = todo

        val todoReminder = todo.remindAt

        selectedDateMillis = todoReminder?.toPickerSelection()

        // Both the reminder switch and its row follow whether remindAt converted to a picker
        // selection.
        binding.switchReminder.isChecked = selectedDateMillis != null
        binding.llReminder.isVisible = selectedDateMillis != null

        // The to-do's own contact wins, with linkValidUntil cleared; relatedUser is the fallback,
        // and if both are missing, contact stays null and bindContact is skipped.
        contact = todo.contact?.toContactUIModel()?.copy(linkValidUntil = null)
            ?: todo.relatedUser?.toContactUIModel()

        contact?.let { bindContact(it) }

        todoReminder?.let { time ->
            calendar.time = time

            selectedHour = calendar[Calendar.HOUR_OF_DAY]
            selectedMinute = calendar[Calendar.MINUTE]
            binding.tilDate.isEndIconVisible = true
            binding.etDate.setText(time.formatDate(dateFormat, locale))
            binding.etTime.setText(timeFormat.format(time))
        }

        binding.etTitle.setTextAndMoveCursor(todo.title)
        binding.etDescription.setTextAndMoveCursor(todo.message)
    }

    private fun observeViewModel() {
        viewModel.result2.observe(viewLifecycleOwner, ::bindState)
    }

    fun setCallback(callback: (Any) -> Unit): CreateToDoSheet {
        this.callback = callback
        // Returns the sheet so the call can be chained after newInstance.
        return this
    }

    companion object Factory {
        fun newInstance(todoItemModel: TodoUIModel) = TodoEditFragment().apply {
            arguments = bundleOf("todo_item_extra" to todoItemModel)
        }
    }
}
