/*
 * Renders a quiz question as one checkbox per option and reports the user's selection as a list of
 * option indices. bindQuiz rebuilds the checkboxes, runs the base binding that feeds saved answers
 * into setContent, and then sets the title as required. setContent checks the boxes, and when
 * correct answers are to be shown it tints the row approved or rejected. Checkbox taps send an
 * OnQuizChange event carrying every checked index as a Double.
 */
package app.content.holder

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.detail.DetailsItem
import app.detail.DetailsItem.QuizDetailsItem
import app.detail.FormEvent
import app.ui.binding.ItemQuizOptionsBinding
import com.evrinex.core.task.model.config.quiz.QuizOption
import com.evrinex.evrinex.core.common.view.ui.RWUnitCheckbox

open class QuizOptionsViewHolder(
    itemView: View,
    private val onEvent: (FormEvent) -> Unit,
) : BaseUnitViewHolder(itemView) {

    override val binding: ItemQuizOptionsBinding = ItemQuizOptionsBinding.bind(itemView)

    override val titleView
        get() = binding.tvTitle

    override val descriptionView: TextView? = null

    /**
     * Must follow the binding initializer, because the enableLinks override reads binding.tvError.
     */
    init {
        enableLinks()
    }

    override fun bindWithData(item: DetailsItem) {
        // Any item that is not a QuizDetailsItem throws ClassCastException here.
        bindQuiz(item as QuizDetailsItem)
    }

    open fun bindQuiz(item: QuizDetailsItem) {
        // Checkboxes must exist before the base binding calls setContent, which walks
        // cbContainer's children.
        renderOptions(item)
        super.bindWithData(item)
        setTitle(item.quiz.questionText, true)
    }

    override fun hideError() {
        super.hideError()
        binding.tvError.isVisible = false
    }

    override fun showError(message: String) {
        super.showError(message)
        binding.tvError.apply {
            isVisible = true
            text = message
        }
    }

    override fun enableLinks() {
        super.enableLinks()
        binding.tvError.setTextColor(colorError)
    }

    override fun setContent(content: Any?) {
        // Indices are Doubles, the same form collectCheckedAnswers emits; non-Double entries and
        // non-list content are dropped.
        val checkedIndices = (content as? List<*>).orEmpty().filterIsInstance<Double>()
        val quizItem = item as QuizDetailsItem

        if (quizItem.shouldShowCorrectAnswers()) {
            // Options flagged correct, correct, wrong give [0.0, 1.0]; checked [0.0, 1.0] is
            // approved, but [0.0] or [1.0, 0.0] is rejected, because list equality is
            // order-sensitive.
            val correctIndices = quizItem.quiz.options
                .mapIndexed { index, option -> if (option.isCorrect) index.toDouble() else null }
                .filterNotNull()
            if (correctIndices == checkedIndices) {
                applyApprovedStyle()
            } else {
                applyRejectedStyle()
            }
        }

        binding.cbContainer.children.forEachIndexed { index, view ->
            (view as? RWUnitCheckbox)?.let {
                // Setting isChecked here does fire the change listener, but that listener ignores
                // changes where the box is not pressed, so restoring state sends no event.
                it.isChecked = checkedIndices.contains(index.toDouble()).also { isChecked ->
                    it.highlightAnswer = quizItem.shouldShowCorrectAnswers()
                    it.previouslyAnswered = isChecked && quizItem.shouldShowCorrectAnswers()
                }
                it.isEnabled = quizItem.isEnabled
            }
        }
    }

    private fun renderOptions(item: QuizDetailsItem) {
        binding.cbContainer.removeAllViews()
        item.quiz.options.forEach { option ->
            binding.cbContainer.addView(
                createOptionCheckbox(option)
            )
        }
    }

    private fun createOptionCheckbox(option: QuizOption) =
        RWUnitCheckbox(itemView.context).apply {
            text = option.optionText
            correctAnswer = option.isCorrect
            setTextColor(neutral900)

            setOnCheckedChangeListener { buttonView, _ ->
                if (buttonView.isPressed) {
                    onEvent(
                        FormEvent.FieldChangeEvent.OnQuizChange(
                            this@QuizOptionsViewHolder.item as QuizDetailsItem,
                            collectCheckedAnswers(),
                        )
                    )
                }
            }
        }

    /**
     * Child position equals option index, because renderOptions adds one checkbox per option in
     * list order.
     */
    private fun collectCheckedAnswers(): List<Double> =
        binding.cbContainer.children
            .mapIndexed { index, view ->
                (view as? RWUnitCheckbox)?.takeIf { it.isChecked }?.let { index.toDouble() }
            }
            .filterNotNull()
            .toList()
}
