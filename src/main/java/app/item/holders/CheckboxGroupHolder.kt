/*
 * Binds a multi-select checkbox field and sends its events, paired with the current listener as
 * UnitEvent.OnUnitDetailsEvent, through eventConsumer to onEvent.
 */
package app.item.holders

import android.view.View
import androidx.core.view.children
import app.content.holder.CheckboxFieldViewHolder
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.UnitEvent
import com.evrinex.evrinex.core.common.view.ui.RWUnitCheckbox

open class CheckboxGroupHolder(
    itemView: View,
    onEvent: (UnitEvent) -> Unit,
    private val eventConsumer: EventConsumer = EventConsumer()
) : CheckboxFieldViewHolder(
    itemView = itemView,
    onEvent = { eventConsumer.callback?.invoke(it) }
) {

    init {
        eventConsumer.subscribe { event ->
            emitDetail(onEvent, event)
        }
    }

    private var valueSet = false

    override val isNumbered: Boolean
        get() = valueSet

    override fun setContent(value: Any?) {

        // Selected indexes arrive as Doubles, and non-Double entries are skipped. A null or
        // non-list value unchecks every box.
        val selection = (value as? List<*>)?.filterIsInstance<Double>() ?: listOf()

        // The index counts every child, so with [0.0, 2.0] the first and third children are
        // checked if they are RWUnitCheckbox.
        binding.cbContainer.children.forEachIndexed { index, view ->
            (view as? RWUnitCheckbox)?.let {
                it.uncheckedAlwaysDefault = true
                it.isChecked = selection.contains(index.toDouble())
                // The as cast throws unless item is a ReportDetailsItem.
                it.isEnabled = (item as DetailsItem.ReportDetailsItem).isEnabled
            }
        }

    }

    private fun emitDetail(onEvent: (UnitEvent) -> Unit, event: FormEvent) {
        listener?.let {
            onEvent(UnitEvent.OnUnitDetailsEvent(it, event))
        }
    }
}
