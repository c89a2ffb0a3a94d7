/*
 * Binds a boolean report field to a single switch and reports user toggles as
 * FormEvent.FieldChangeEvent.OnSingleCheckBoxChange through onEvent. The init block calls
 * enableLinks, which colours tvError and attaches the switch's change listener once for the
 * holder's lifetime, not on every bind. setContent sets the checked and enabled state from the
 * item, and the listener ignores those programmatic changes.
 */
package app.content.holder

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.isVisible
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.SwitchFieldBinding

open class SwitchFieldViewHolder(
    itemView: View,
    private val onEvent: (FormEvent) -> Unit,
) : BaseUnitViewHolder(itemView) {

    /**
     * This must be assigned before the init block, because enableLinks uses binding.
     */
    override val binding = SwitchFieldBinding.bind(itemView)

    init {
        enableLinks()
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

    override val descriptionView: TextView
        get() = binding.tvDescription

    override fun hideError() {
        super.hideError()
        binding.tvError.isVisible = false
    }

    override fun bindWithData(item: DetailsItem) {
        bindItem(item as DetailsItem.ReportDetailsItem)
    }

    fun bindItem(item: DetailsItem.ReportDetailsItem) {
        super.bindWithData(item)
        setTitle(item.report.title, item.report.isRequired)
        setDescription(item.report.description)
    }

    override fun setContent(value: Any?) {
        // A null value, or anything that is not a Boolean, shows the switch as off.
        val checked = value as? Boolean ?: false
        binding.switchView.apply {
            isChecked = checked
            isEnabled = (item as DetailsItem.ReportDetailsItem).isEnabled

            // The whole switch view, not only its thumb, is dimmed to 40% when disabled.
            alpha = if (isEnabled) 1f else 0.4f
        }
    }

    override fun enableLinks() {
        super.enableLinks()
        binding.tvError.setTextColor(colorError)

        // The listener reads item when it fires rather than when attached, so one listener serves
        // every item this holder is bound to.
        binding.switchView.setOnCheckedChangeListener { button, isChecked ->
            onSwitchChanged(button, isChecked)
        }
    }

    private fun onSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // setContent's isChecked change also triggers this listener. Requiring isPressed limits
        // events to user toggles.
        if(buttonView?.isPressed == true) {
            onEvent(
                FormEvent.FieldChangeEvent.OnSingleCheckBoxChange(
                    item = item as DetailsItem.ReportDetailsItem,
                    isChecked
                )
            )
        }
    }
}
