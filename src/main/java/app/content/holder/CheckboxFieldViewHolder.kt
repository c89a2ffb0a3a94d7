/*
 * Builds one checkbox for each choice in the report's options and sends the positions of the
 * checked boxes to the caller through onEvent. Each change the user makes is reported as
 * FormEvent.FieldChangeEvent.OnMultipleCheckBoxChange, and setContent restores checked and enabled
 * state from a list of positions. bindItem rebuilds the boxes before calling super.bindWithData
 * and before setting the title and description, so the container already holds the new item's
 * children during that base call.
 */
package app.content.holder

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.CheckboxFieldBinding
import com.evrinex.evrinex.core.common.view.ui.RWUnitCheckbox

open class CheckboxFieldViewHolder(
    itemView: View,
    private val onEvent: (FormEvent) -> Unit,
) : BaseUnitViewHolder(itemView) {

    /**
     * binding is declared above the init block, so it is already assigned when enableLinks runs
     * there and colours tvError.
     */
    override val binding = CheckboxFieldBinding.bind(itemView)

    init {
        enableLinks()
    }

    private fun createCheckbox(option: String) =
        RWUnitCheckbox(itemView.context).apply {
            text = option
            setTextColor(neutral900)
            setOnCheckedChangeListener { view, _ ->
                onCheckboxChanged(view)
            }
        }

    /**
     * Android calls the checked-change listener for programmatic changes too, including those made
     * in setContent. The isPressed check lets only a user's touch produce an event, so restoring
     * state does not echo back as an edit.
     */
    private fun onCheckboxChanged(view: View) {
        if (view.isPressed) {
            onEvent(
                FormEvent.FieldChangeEvent.OnMultipleCheckBoxChange(
                    item as DetailsItem.ReportDetailsItem,
                    getCheckedValues()
                )
            )
        }
    }

    private fun bindOptions(item: DetailsItem.ReportDetailsItem) = with(binding.cbContainer) {
        // Clearing first stops a recycled holder from keeping the previous item's boxes. A null
        // options object or a null choice list leaves the container empty.
        removeAllViews()
        item.report.reportFieldOptions?.choices?.forEach { choice ->
            addView(createCheckbox(choice))
        }
    }

    /**
     * Each checked box contributes its child position as a Double. For example, with three choices
     * where the second and third are ticked, the result is [1.0, 2.0]. Non-checkbox children are
     * skipped, but they still use up a position.
     */
    private fun getCheckedValues(): List<Double> =
        binding.cbContainer.children.mapIndexedNotNull { index, view ->
            if ((view as? RWUnitCheckbox)?.isChecked == true) index.toDouble() else null
        }.toList()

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

    override fun enableLinks() {
        super.enableLinks()
        binding.tvError.setTextColor(colorError)
    }

    override fun bindWithData(item: DetailsItem) {
        bindItem(item as DetailsItem.ReportDetailsItem)
    }

    fun bindItem(item: DetailsItem.ReportDetailsItem) {
        bindOptions(item)
        super.bindWithData(item)
        setTitle(item.report.title, item.report.isRequired)
        setDescription(item.report.description)
    }

    override fun setContent(value: Any?) {
        // A null value, or one that is not a list, gives an empty list, so every box is cleared.
        // filterIsInstance removes elements that are not Double.
        val checkedValue = (value as? List<Double>)?.filterIsInstance<Double>() ?: emptyList()

        binding.cbContainer.children.forEachIndexed { itemIndex, view ->
            (view as? RWUnitCheckbox)?.apply {
                isChecked = itemIndex?.let {  checkedValue.contains(it.toDouble()) } ?: false
                isEnabled = (item as DetailsItem.ReportDetailsItem).isEnabled
                // 102 out of 255 dims the box to about 40% when it is disabled. An enabled box is
                // fully opaque.
                buttonDrawable?.alpha = if (isEnabled) 255 else 102
            }
        }
    }
}
