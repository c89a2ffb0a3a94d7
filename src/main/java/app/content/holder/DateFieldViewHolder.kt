/*
 * Shows a date field as read-only text and asks the caller to open a date picker when the field is
 * tapped and the item is enabled. showValue fills the text from the locally drafted data when
 * present, or from resolveValue otherwise. setContent sets the translated hint, sets the enabled
 * state and installs the tap handler before writing the value. Error display is delegated to
 * tilValue.
 */
package app.content.holder

import android.view.View
import android.widget.TextView
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.DateFieldBinding
import app.util.setOnSafeClick
import com.melaleuca.cn.R

open class DateFieldViewHolder(
    itemView: View,
    private val onEvent: (FormEvent) -> Unit
) : BaseUnitViewHolder(itemView) {
    override val binding = DateFieldBinding.bind(itemView)

    init {
        enableLinks()
    }

    override val titleView: TextView
        get() = binding.tvTitle

    override val descriptionView: TextView
        get() = binding.tvDescription

    override fun bind(item: DetailsItem) {
        showValue(item as DetailsItem.ReportDetailsItem)
    }

    override fun bindWithData(item: DetailsItem) {
        bindItem(item as DetailsItem.ReportDetailsItem)
    }

    fun bindItem(item: DetailsItem.ReportDetailsItem) {
        super.bindWithData(item)
        setTitle(item.report.title, item.report.isRequired)
        setDescription(item.report.description)
    }

    fun showValue(item: DetailsItem.ReportDetailsItem) {
        super.bind(item)
        // Unsaved local edits take priority over the item's resolved value.
        val data = item.localDraftedData ?: item.resolveValue()
        binding.etValue.setText(data.extractText())
    }

    override fun setContent(value: Any?) {
        binding.tilValue.setHint(translationsManager.getTranslationValueByKey(R.string.label_date))
        binding.tilValue.isEnabled = (item as DetailsItem.ReportDetailsItem).isEnabled
        // The handler reads the holder's current item when tapped, not when installed, so the
        // isEnabled check applies to the item bound at that time.
        binding.etValue.setOnSafeClick {
            if ((item as DetailsItem.ReportDetailsItem).isEnabled) {
                onEvent(
                    FormEvent.OpenDatePicker(
                        item = item as DetailsItem.ReportDetailsItem
                    )
                )
            }
        }

        binding.etValue.setText(value.extractText())
    }

    override fun showError(message: String) {
        super.showError(message)
        binding.tilValue.setError(message)
    }

    override fun hideError() {
        super.hideError()
        binding.tilValue.clearError()
    }
}
