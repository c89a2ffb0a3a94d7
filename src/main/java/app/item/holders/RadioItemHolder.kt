/*
 * Binds a single-choice radio field and forwards its events, paired with the current listener,
 * through eventConsumer to onEvent.
 */
package app.item.holders

import android.view.View
import android.widget.RadioButton
import androidx.core.view.children
import app.content.holder.RadioFieldViewHolder
import app.detail.DetailsItem
import app.detail.FormEvent
import app.detail.UnitEvent

open class RadioItemHolder(
    itemView: View,
    onEvent: (UnitEvent) -> Unit,
    private val eventConsumer: EventConsumer = EventConsumer()
) : RadioFieldViewHolder(
    itemView,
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
        // The index arrives as a Double and is truncated, so 2.0 or 2.7 both select the third
        // child. Any non-Double value gives null and checks no button.
        val selection = (value as? Double)?.toInt()

        binding.radioGroup.children.forEachIndexed { index, view ->
            (view as? RadioButton)?.let {
                it.isChecked = selection == index
                // The as cast throws unless item is a ReportDetailsItem.
                it.isEnabled = (item as DetailsItem.ReportDetailsItem).isEnabled
                // Buttons that are disabled and unchecked are drawn at alpha 102 of 255, about 40
                // percent opacity. All others are drawn fully opaque.
                view.buttonDrawable?.alpha =
                    if (!it.isEnabled && !it.isChecked) 102 else 255

            }
        }

    }

    private fun emitDetail(onEvent: (UnitEvent) -> Unit, event: FormEvent) {
        listener?.let {
            onEvent(UnitEvent.OnUnitDetailsEvent(it, event))
        }
    }
}
