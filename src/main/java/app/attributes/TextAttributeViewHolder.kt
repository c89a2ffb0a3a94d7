/*
 * Edits a free-text profile attribute in a single input field. bind stores the item key and a
 * CustomAttribute mapped from the item. It then sets enablement, hint, error and focus validation
 * on the input before filling in the prefilled text. The form reads the trimmed text back through
 * getValue and checks it with isRequiredAndEmpty.
 */
package app.attributes

import android.view.View
import rl.AttributeItemMapper
import rl.ProfileAttribute
import app.ui.binding.FirstNameItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute

/**
 * Holder for a text input attribute.
 */
class TextAttributeViewHolder(
    itemView: View,
) : BaseAttributeViewHolder(itemView) {
    private val binding = FirstNameItemBinding.bind(itemView)

    override fun getBoundAttribute(): CustomAttribute? = this.attribute

    override fun getValue(): Any {
        return binding.input.text.toString().trim()
    }

    /**
     * This checks the untrimmed text, so input of only spaces, such as "  ", is not treated as
     * empty here, even though getValue returns "" for it.
     */
    override fun isRequiredAndEmpty(): Boolean =
        attribute != null && attribute?.required == true && binding.input.text.toString().isEmpty()

    override fun isEditable(): Boolean = true

    override fun showError(error: String?) {
        binding.inputLayout.error = error
    }

    /**
     * Binds the provided attribute metadata and prefilled value to the UI widgets.
     */
    fun bind(item: ProfileAttribute.CustomAttributeTypeUnknown) {
        itemKey = item.uniqueId
        // This is assigned before the focus callback is installed, so validation on blur checks
        // the attribute that is currently bound.
        this.attribute = AttributeItemMapper.toCustomAttribute(item)
        binding.run {
            // Re-evaluated on every bind from the current profile permission.
            input.isEnabled = permissionsManager.canManageProfile()
            inputLayout.hint = item.title
            // Error precedence: a non-empty error string wins, then a string resource id, and
            // otherwise the layout's error is cleared.
            showError(null)
            if (!item.error.isNullOrEmpty()) {
                showError(item.error)
            } else {
                item.errorResId?.let { showError(itemView.context.getString(it)) }
                    ?: inputLayout.clearError()
            }
            // Gaining focus hides any error. Losing focus with a required empty value shows the
            // translated required-field message.
            inputLayout.onFocusChanged = { isFocused ->
                if (isFocused) {
                    showError(null)
                } else if (isRequiredAndEmpty()) {
                    showError(translationsManager.getTranslationValueByKey(R.string.error_field_is_required))
                }
            }
            // A null value clears the input's text.
            input.setText(item.value?.toString().orEmpty())
        }
    }
}
