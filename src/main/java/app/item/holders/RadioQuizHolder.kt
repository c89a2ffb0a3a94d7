/*
 * Renders a quiz item as radio buttons in radioGroup and grades the saved answer. bind sets each
 * button's enabled and highlight flags, setContent checks at most one button from a list of Double
 * indices, and updateStatus compares those indices with the correct options before calling
 * applyStatus.
 */
package app.item.holders

import android.view.View
import app.content.holder.QuizItemViewHolder
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.UnitEvent
import com.evrinex.core.task.model.Status
import com.evrinex.evrinex.core.common.view.ui.RWUnitRadioButton

class RadioQuizHolder(
    itemView: View,
    onEvent: (UnitEvent) -> Unit,
    private val consumer: EventConsumer = EventConsumer()
) : QuizItemViewHolder(itemView, { detail -> consumer.listener?.invoke(detail) }) {
    // The lambda handed to the base constructor looks up consumer.listener on each call, so
    // assigning it after construction still works.
    init {
        // Unit events are passed on to the form together with this holder's unit details
        consumer.listener = { detail ->
            listener?.let { onEvent(UnitEvent.OnUnitDetailsEvent(it, detail)) }
        }
    }

    private var highlighted = false
    override val isNumbered: Boolean
        get() = highlighted

    // Any item that is not a QuizDetailsItem throws ClassCastException here.
    override fun bind(item: DetailsItem) {
        bindRadioButtons(item as DetailsItem.QuizDetailsItem)
    }

    fun bindRadioButtons(item: DetailsItem.QuizDetailsItem) {
        super.bind(item)
        // Disabled items get highlighted answers and locked buttons; children that are not
        // RWUnitRadioButton are skipped.
        for (i in 0 until binding.radioGroup.childCount) {
            (binding.radioGroup.getChildAt(i) as? RWUnitRadioButton)?.let { radioButton ->
                radioButton.highlightAnswer = !item.isEnabled
                radioButton.uncheckedAlwaysDefault = true
                radioButton.isEnabled = item.isEnabled
            }
        }
        binding.radioGroup.invalidate()
    }

    override fun updateStatus() {
        // Status is null unless the data in lastResult holds this item's dataKey.
        val status = (item as DetailsItem.QuizDetailsItem).lastResult?.takeIf {
            it.data?.containsKey((item as DetailsItem.QuizDetailsItem).dataKey) == true
        }?.let {
            @Suppress("UNCHECKED_CAST")
            val indices = (item as DetailsItem.QuizDetailsItem).resolveValue() as? List<*>
            val doubles = indices?.filterIsInstance<Double>() ?: emptyList()
            // Every correct index must be chosen, so with two correct options [1.0, 2.0] a single
            // selection such as [1.0] is rejected.
            val correct = (item as DetailsItem.QuizDetailsItem).quiz.options.mapIndexedNotNull { index, quizOption -> index.toDouble().takeIf { quizOption.isCorrect } }
            // Approved when the chosen option indices are exactly the correct ones
            if (correct.toSet() == doubles.toSet()) {
                Status.APPROVED
            } else {
                Status.REJECTED
            }
        }
        applyStatus(status)
    }

    override fun setContent(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val indices = value as? List<*>
        // Only the first Double counts, truncated to Int: [2.0, 0.0] checks child 2 alone; with no
        // Double, no button is checked.
        val firstIndex = indices?.filterIsInstance<Double>()?.firstOrNull()?.toInt()

        for (i in 0 until binding.radioGroup.childCount) {
            (binding.radioGroup.getChildAt(i) as? RWUnitRadioButton)?.let { radioButton ->
                radioButton.highlightAnswer = !(item as DetailsItem.QuizDetailsItem).isEnabled
                radioButton.uncheckedAlwaysDefault = true
                radioButton.isChecked = firstIndex == i
                radioButton.isEnabled = (item as DetailsItem.QuizDetailsItem).isEnabled
            }
        }
    }
}
