/*
 * A form row for entering a number. The init block wires the hint, focus listener and text watcher
 * once, and each bind sets the title, description and keyboard type from a ReportDetailsItem. Each
 * change typed while the field has focus emits a text change event. Losing focus emits one more
 * change flagged true and hides the keyboard. setContent writes the stored value back only while
 * the field is unfocused, so values pushed back during typing do not overwrite the input.
 */
package app.content.holder

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.detail.DetailsItem
import app.detail.FormEvent
import app.ui.binding.NumberFieldBinding
import app.util.hideSoftInput
import com.melaleuca.cn.R
import com.evrinex.core.task.model.config.form.Report
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatEditText

open class NumberFieldViewHolder(
    itemView: View,
    private val eventListener: (FormEvent) -> Unit
) :
    BaseUnitViewHolder(itemView) {

    private val viewBinding = NumberFieldBinding.bind(itemView)

    /**
     * This must stay below viewBinding, because initializers run in source order and binding is
     * used inside enableLinks. Running enableLinks again would add a second watcher and double
     * every event.
     */
    init {
        enableLinks()
    }

    open fun bindNumberItem(item: DetailsItem.ReportDetailsItem) {
        // This calls the base bindWithData directly; calling this class's override would loop back
        // into bindNumberItem.
        super.bindWithData(item)
        setTitle(item.report.title, item.report.isRequired)
        setDescription(item.report.description)
        // PositiveNumberReport accepts digits only. Every other report also allows a minus sign.
        // Neither type allows a decimal point.
        binding.etValue.inputType =
            if (item.report is Report.PositiveNumberReport) InputType.TYPE_CLASS_NUMBER else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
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
            it.hint = translationsManager.getTranslationValueByKey(R.string.label_number)
            it.setOnFocusChanged { hasFocus -> onFocusLost(it, hasFocus) }
        }
    }

    private fun attachWatcher() {
        binding.etValue.addTextChangedListener(NumberTextWatcher(binding.etValue, this))
    }

    private fun onFocusLost(inputLayout: TorveFenTextInputLayout, hasFocus: Boolean) {
        // Gaining focus does nothing. The true argument marks this final value apart from the
        // per-keystroke events. The cast throws if the holder is not bound to a ReportDetailsItem.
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
            // Skipping setText while focused leaves the user's typing and cursor untouched.
            if (!this.isFocused) setText(item.extractText())
            // The edit text and its input layout both follow the item's isEnabled flag.
            isEnabled = (this@NumberFieldViewHolder.item as DetailsItem.ReportDetailsItem).isEnabled
        }
        binding.tilValue.isEnabled =
            (this@NumberFieldViewHolder.item as DetailsItem.ReportDetailsItem).isEnabled
    }

    override fun bindWithData(item: DetailsItem) {
        bindNumberItem(item as DetailsItem.ReportDetailsItem)
    }


    /**
     * A nested class reaches the holder's private eventListener through the holder reference
     * passed in.
     */
    class NumberTextWatcher(
        private val editText: TranslatableCompatEditText,
        private val holder: NumberFieldViewHolder
    ) :
        TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            editText.apply {
                // Text set by setContent only arrives while the field is unfocused, so restoring a
                // value never emits an event back to the listener.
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
