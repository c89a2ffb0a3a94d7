/*
 * Binding runs through the base holder, which sets the current item and calls back into
 * setContent; there the saved value, or the item's default, is converted to a float and clamped to
 * the slider's range. One change listener, installed at construction, keeps the number label in
 * step with the thumb and turns user moves into form events against whichever item is bound. Error
 * display adds this layout's own error text on top of the base handling.
 */
package app.content.holder

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.SliderFieldBinding

/**
 * Slider report (SLIDER_UNIT_DETAILS). The position is shown as a whole number and sent as a
 * String in [FormEvent.FieldChangeEvent.OnSliderChange] when the user lets go of the thumb.
 * With no saved value the slider starts at the item's default (the configured minimum, else 0).
 */
open class SliderItemViewHolder(
    itemView: View,
    private val onEvent: (FormEvent) -> Unit
) : BaseUnitViewHolder(itemView) {

    private val viewBinding = SliderFieldBinding.bind(itemView)

    override val binding
        get() = viewBinding

    override val titleView: TextView
        get() = binding.tvTitle

    override val descriptionView: TextView
        get() = binding.tvDescription

    init {
        enableLinks()
        // The listener reads `item` when it fires, so the event carries the row bound at that
        // moment, not the one bound at construction.
        binding.slider.addOnChangeListener { _, value, fromUser ->
            binding.tvValue.text = value.toInt().toString()
            // Setting the value in setContent also fires this listener with fromUser false; the
            // check keeps rebinding from sending change events.
            if (fromUser) {
                onEvent(
                    FormEvent.FieldChangeEvent.OnSliderChange(
                        item as DetailsItem.ReportDetailsItem,
                        value.toInt().toString()
                    )
                )
            }
        }
    }

    override fun bindWithData(item: DetailsItem) {
        val reportItem = item as DetailsItem.ReportDetailsItem
        super.bindWithData(reportItem)
        setTitle(reportItem.report.title, reportItem.report.isRequired)
        setDescription(reportItem.report.description)
    }

    override fun setContent(content: Any?) {
        val reportItem = item as DetailsItem.ReportDetailsItem
        // E.g. content "7.5" gives 7.5f, and text that does not parse gives 0f; with a range of 0
        // to 100, a value of 150 becomes 100.
        val value = (content ?: reportItem.defaultValue).toSliderValue()
        binding.slider.apply {
            this.value = value.coerceIn(valueFrom, valueTo)
            isEnabled = reportItem.isEnabled
        }
        // The label is read back from the slider after clamping, so it matches the thumb; toInt
        // truncates, so 7.9 shows as 7.
        binding.tvValue.text = binding.slider.value.toInt().toString()
    }

    override fun showError(message: String) {
        super.showError(message)
        binding.tvError.apply {
            text = message
            setTextColor(colorError)
            isVisible = true
        }
    }

    override fun hideError() {
        super.hideError()
        binding.tvError.isVisible = false
    }

    private fun Any?.toSliderValue(): Float = when (this) {
        is Number -> toFloat()
        is String -> toFloatOrNull() ?: 0f
        else -> 0f
    }
}
