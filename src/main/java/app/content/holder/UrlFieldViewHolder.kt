/*
 * A form row for entering a URL, with its hint taken from the URL field label. The hint, focus
 * listener and text watcher are attached once from init, and each bind sets the title and
 * description from a ReportDetailsItem. Changes typed while focused emit OnTextFieldChange events.
 * Losing focus emits a final change flagged true and hides the keyboard. setContent writes the
 * stored value only while unfocused and applies isEnabled to the edit text and its layout.
 */
package app.content.holder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.ItemUnitDetailsUrlBinding
import app.util.hideSoftInput
import com.google.android.material.textfield.TextInputEditText
import com.melaleuca.cn.R
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout

open class UrlFieldViewHolder(
    itemView: View,
    private val eventListener: (FormEvent) -> Unit
) : BaseUnitViewHolder(itemView) {

    private val viewBinding = ItemUnitDetailsUrlBinding.bind(itemView)

    init {
        // This must stay after viewBinding, because initializers run in source order. It runs
        // once, so rebinding never adds duplicate watchers.
        enableLinks()
    }

    open fun bindUrlItem(item: DetailsItem.ReportDetailsItem) {
        // This calls the base bindWithData, since this class's override calls bindUrlItem and
        // would recurse.
        super.bindWithData(item)
        setTitle(item.report.title, item.report.isRequired)
        setDescription(item.report.description)
    }

    override val binding
        get() = viewBinding

    override val descriptionView: TextView
        get() = binding.tvDescription

    override val titleView: TextView
        get() = binding.tvTitle

    override fun showError(message: String) {
        super.showError(message)
        binding.tilValue.showError(message)
    }

    override fun hideError() {
        super.hideError()
        binding.tilValue.clearError()
    }

    override fun enableLinks() {
        super.enableLinks()
        configureLayout()
        attachWatcher()
    }

    private fun configureLayout() {
        binding.tilValue.let {
            it.hint = translationsManager.getTranslationValueByKey(R.string.label_url_field)
            it.setOnFocusChanged { hasFocus -> onFocusLost(it, hasFocus) }
        }
    }

    private fun attachWatcher() {
        binding.etValue.addTextChangedListener(UrlTextWatcher(binding.etValue, this))
    }

    private fun onFocusLost(inputLayout: TorveFenTextInputLayout, hasFocus: Boolean) {
        // The true argument marks the value committed on focus loss, unlike the keystroke events.
        // The cast throws if the holder was bound to another item type.
        if (!hasFocus) {
            eventListener(
                FormEvent.FieldChangeEvent.OnTextFieldChange(
                    item as DetailsItem.ReportDetailsItem,
                    binding.etValue.text?.toString() ?: "", true
                )
            )
            inputLayout.hideSoftInput()
        }
    }

    override fun setContent(item: Any?) {
        binding.etValue.apply {
            // Writing is skipped while focused, so a value pushed back during typing cannot
            // replace the user's text.
            if (!this.isFocused) setText(item.extractText())
            isEnabled = (this@UrlFieldViewHolder.item as DetailsItem.ReportDetailsItem).isEnabled
        }
        binding.tilValue.isEnabled =
            (this@UrlFieldViewHolder.item as DetailsItem.ReportDetailsItem).isEnabled
    }

    override fun bindWithData(item: DetailsItem) {
        bindUrlItem(item as DetailsItem.ReportDetailsItem)
    }


    /**
     * The holder's private eventListener is reached through the holder passed in, not through an
     * inner-class link.
     */
    class UrlTextWatcher(
        private val editText: TextInputEditText,
        private val holder: UrlFieldViewHolder
    ) :
        TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            editText.apply {
                // Programmatic setText happens only while the field is unfocused, so this check
                // keeps restored values from being emitted again.
                if (isFocused) holder.eventListener(
                    FormEvent.FieldChangeEvent.OnTextFieldChange(
                        holder.item as DetailsItem.ReportDetailsItem,
                        text?.toString() ?: ""
                    )
                )
            }
        }
    }
}
