/*
 * Renders a quiz question as a radio group with one button per option, and reports a user's pick
 * as a one-element list holding that option's position as a Double. Binding goes through
 * bindQuizItem, which rebuilds the buttons before the base binding and the title run. setContent
 * later reads such a list back to check the matching button. When the item asks for correct
 * answers, it also styles the whole unit approved or rejected by comparing the list with the
 * correct positions. Error text in tvError is shown and hidden alongside the base error handling.
 */
package app.content.holder

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.ItemRadioGroupBinding
import com.evrinex.core.task.model.config.quiz.QuizOption
import com.evrinex.evrinex.core.common.view.ui.RWUnitRadioButton

open class QuizItemViewHolder(itemView: View, private val onEvent: (FormEvent) -> Unit) : BaseUnitViewHolder(itemView) {
    override val binding = ItemRadioGroupBinding.bind(itemView)

    init {
        enableLinks()
    }

    private fun createOptionButton(option: QuizOption): RWUnitRadioButton {
        return RWUnitRadioButton(itemView.context).apply {
            text = option.optionText
            setCorrectAnswer(option.isCorrect)
            setTextColor(neutral900)
        }
    }

    private fun bindOptions(item: DetailsItem.QuizDetailsItem) {
        val group = binding.radioGroup
        // Old buttons are cleared so a recycled holder does not keep a previous question's
        // options.
        group.removeAllViews()

        item.quiz.options.forEach { option ->
            group.addView(createOptionButton(option))
        }

        // only react to checks made by the user, not to programmatic ones
        group.setOnCheckedChangeListener { _, checkedId ->
            val checked = group.findViewById<RWUnitRadioButton>(checkedId)
            // The value sent is the child position, so picking the third option sends [2.0].
            if (checked?.isPressed == true) {
                onEvent(FormEvent.FieldChangeEvent.OnQuizChange(item, listOf(group.indexOfChild(checked).toDouble())))
            }
        }
    }

    open fun bindQuizItem(item: DetailsItem.QuizDetailsItem) {
        bindOptions(item)
        super.bindWithData(item)
        setTitle(item.quiz.questionText, true)
    }

    override fun showError(message: String) {
        super.showError(message)
        with(binding.tvError) {
            isVisible = true
            text = message
        }
    }

    override val titleView: TextView
        get() = binding.tvTitle
    override val descriptionView: TextView? = null

    override fun hideError() {
        super.hideError()
        binding.tvError.isVisible = false
    }

    override fun enableLinks() {
        super.enableLinks()
        binding.tvError.setTextColor(colorError)
    }

    override fun setContent(value: Any?) {
        // Takes the first Double in the list and truncates it, so [2.0] selects index 2; a null or
        // non-list value gives null, and no button is checked.
        val selectedId = (value as? List<*>)?.filterIsInstance<Double>()?.firstOrNull()?.toInt()
        with (item as DetailsItem.QuizDetailsItem) {
            // This only leaves the with block, so the buttons below are still updated when answers
            // are hidden.
            if (!shouldShowCorrectAnswers()) return@with
            val correctOptions = quiz.options.mapIndexed { index, option -> Pair(index, option) }
                .filter { it.second.isCorrect }
                .map { it.first.toDouble() }
            // List equality is used, so with one correct option at index 1 only [1.0] is approved;
            // with two correct options a single picked index never matches.
            if (correctOptions == value) {
                applyApprovedStyle()
            } else {
                applyRejectedStyle()
            }
        }

        val group = binding.radioGroup
        for (i in 0 until group.childCount) {
            (group.getChildAt(i) as? RWUnitRadioButton)?.apply {
                highlightAnswer = (item as DetailsItem.QuizDetailsItem).shouldShowCorrectAnswers()
                // Only the selected button is marked, and only while correct answers are shown.
                previouslyAnswered = selectedId == i && (item as DetailsItem.QuizDetailsItem).shouldShowCorrectAnswers()
                isChecked = selectedId == i
                isEnabled = (item as DetailsItem.QuizDetailsItem).isEnabled
            }
        }
    }

    override fun bindWithData(item: DetailsItem) {
        bindQuizItem(item as DetailsItem.QuizDetailsItem)
    }
}
