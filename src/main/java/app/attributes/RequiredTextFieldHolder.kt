/*
 * Connects a text profile attribute to a required text input row. bind() stores the key and the
 * mapped attribute, enables editing only when the profile may be managed, and shows any incoming
 * error. It then installs a focus handler and fills the text last. The overrides report the
 * trimmed value and the required-and-empty state, and show errors on the input layout.
 */
package app.attributes

import android.view.View
import app.ui.binding.FirstNameItemBinding
import rl.AttributeItemMapper
import rl.ProfileAttribute
import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute

class RequiredTextFieldHolder(itemView: View) : BaseAttributeViewHolder(itemView) {

    private val binding = FirstNameItemBinding.bind(itemView)

    override fun getBoundAttribute(): CustomAttribute? = attribute

    /**
     * The value is trimmed, but the required check below reads the raw text, so "  " counts as
     * filled there while this returns "".
     */
    override fun getValue(): Any? = binding.editText.text.toString().trim()

    override fun isRequiredAndEmpty(): Boolean {
        return attribute?.required == true && binding.editText.text.toString().isEmpty()
    }

    override fun isEditable(): Boolean = true

    override fun showError(message: String?) {
        binding.inputLayout.error = message
    }

    fun bind(attribute: ProfileAttribute.CustomAttributeTypeText) {
        itemKey = attribute.uniqueId
        this.attribute = AttributeItemMapper.toCustomAttribute(attribute)

        binding.editText.isEnabled = permissionsManager.canManageProfile()
        binding.inputLayout.hint = attribute.title
        // Clears the error left by an earlier bind before a new one is chosen.
        showError(null)
        // A non-empty message string wins over the resource id; with neither, the error is
        // cleared.
        when {
            !attribute.error.isNullOrEmpty() -> showError(attribute.error)
            attribute.errorResId != null -> showError(itemView.context.getString(attribute.errorResId))
            else -> binding.inputLayout.clearError()
        }
        // Gaining focus hides errors. Losing focus with a required, empty field shows the
        // translated required message. Otherwise the error is cleared, because isEditable is
        // always true here.
        binding.inputLayout.onFocusChanged = { hasFocus ->
            if (hasFocus) {
                showError(null)
            } else if (isRequiredAndEmpty()) {
                showError(translationsManager.getTranslationValueByKey(R.string.error_field_is_required))
            } else if (isEditable()) {
                binding.inputLayout.clearError()
            }
        }

        // Non-null values go through a string template, so 42 becomes "42"; null gives an empty
        // field.
        if (attribute.value != null) {
            binding.editText.setText("${attribute.value}")
        } else {
            binding.editText.setText("")
        }
    }
}
