/*
 * Renders a quiz item as checkboxes in cbContainer and grades the saved answer. bind sets each
 * box's enabled and highlight flags, setContent ticks boxes from a list of Double indices, and
 * updateStatus compares those indices with the correct options before calling applyStatus.
 */
package app.item.holders

import android.view.View
import androidx.core.view.children
import app.content.holder.QuizOptionsViewHolder
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.UnitEvent
import com.evrinex.core.task.model.Status
import com.evrinex.evrinex.core.common.view.ui.RWUnitCheckbox

class CheckboxQuizHolder(
    itemView: View,
    onEvent: (UnitEvent) -> Unit,
    private val consumer: EventConsumer = EventConsumer()
) : QuizOptionsViewHolder(itemView, { detail -> consumer.listener?.invoke(detail) }) {
    // The base constructor's lambda reads consumer.listener only when it is called, so this later
    // assignment still takes effect.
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
        bindCheckboxes(item as DetailsItem.QuizDetailsItem)
    }

    fun bindCheckboxes(item: DetailsItem.QuizDetailsItem) {
        super.bind(item)
        // Disabled items get highlighted answers and locked boxes; other child views are skipped.
        binding.cbContainer.children.forEach {
            (it as? RWUnitCheckbox)?.let { checkbox ->
                checkbox.highlightAnswer = !item.isEnabled
                checkbox.uncheckedAlwaysDefault = true
                checkbox.isEnabled = item.isEnabled
            }
        }
        // This makes the container redraw after its children change.
        binding.cbContainer.invalidate()
    }

    override fun updateStatus() {
        // Status is null unless the data in lastResult holds this item's dataKey.
        val status = (item as DetailsItem.QuizDetailsItem).lastResult?.takeIf {
            it.data?.containsKey((item as DetailsItem.QuizDetailsItem).dataKey) == true
        }?.let {
            @Suppress("UNCHECKED_CAST")
            val indices = (item as DetailsItem.QuizDetailsItem).resolveValue() as? List<*>
            val doubles = indices?.filterIsInstance<Double>() ?: emptyList()
            // Sets ignore order and repeats: options [wrong, right, right] give [1.0, 2.0], so
            // [2.0, 1.0] approves and [1.0] rejects.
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
        val doubles = indices?.filterIsInstance<Double>() ?: emptyList()
        // Value [0.0, 2.0] checks children 0 and 2; a null or non-list value unchecks every box.
        binding.cbContainer.children.forEachIndexed { index, view ->
            (view as? RWUnitCheckbox)?.let { checkbox ->
                checkbox.highlightAnswer = !(item as DetailsItem.QuizDetailsItem).isEnabled
                checkbox.uncheckedAlwaysDefault = true
                checkbox.isChecked = doubles.contains(index.toDouble())
                checkbox.isEnabled = (item as DetailsItem.QuizDetailsItem).isEnabled
            }
        }
    }
}
