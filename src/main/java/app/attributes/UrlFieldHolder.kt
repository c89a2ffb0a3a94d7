/*
 * Connects a URL profile attribute to an input row, following the same bind steps as the text
 * holder. Here isEditable acts as the validity test: the text must be empty and optional, or fully
 * match the platform web-URL pattern. The focus handler uses that test to choose between the
 * required message, a URL error message and no error.
 */
package app.attributes

import android.util.Patterns
import android.view.View
import app.ui.binding.UrlFieldBinding
import rl.AttributeItemMapper
import rl.ProfileAttribute
import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute

class UrlFieldHolder(itemView: View) : BaseAttributeViewHolder(itemView) {

    private val binding = UrlFieldBinding.bind(itemView)

    override fun getBoundAttribute(): CustomAttribute? = attribute

    /**
     * Returned untrimmed, unlike the text holder, so leading or trailing spaces stay in the value.
     */
    override fun getValue(): Any? = binding.editText.text.toString()

    override fun isRequiredAndEmpty(): Boolean {
        return attribute?.required == true && binding.editText.text.toString().isEmpty()
    }

    /**
     * For example, required and empty gives false, optional and empty gives true, and "a b" gives
     * false because the whole text must match the pattern.
     */
    override fun isEditable(): Boolean {
        return !isRequiredAndEmpty() && (binding.editText.text.toString().isEmpty() || Patterns.WEB_URL
            .matcher(binding.editText.text.toString()).matches())
    }

    override fun showError(message: String?) {
        binding.inputLayout.error = message
    }

    fun bind(attribute: ProfileAttribute.CustomAttributeTypeUrl) {
        itemKey = attribute.uniqueId
        this.attribute = AttributeItemMapper.toCustomAttribute(attribute)

        binding.editText.isEnabled = permissionsManager.canManageProfile()
        binding.inputLayout.hint = attribute.title
        binding.inputLayout.error = null
        when {
            !attribute.error.isNullOrEmpty() -> showError(attribute.error)
            attribute.errorResId != null -> showError(itemView.context.getString(attribute.errorResId))
            else -> binding.inputLayout.clearError()
        }
        // On blur the checks run in order: required-and-empty first, then invalid URL, then clear.
        // By the time the last branch is reached its condition is always true.
        binding.inputLayout.onFocusChanged = { hasFocus ->
            if (hasFocus) {
                showError(null)
            } else if (isRequiredAndEmpty()) {
                showError(translationsManager.getTranslationValueByKey(R.string.error_field_is_required))
            } else if (!isEditable()) {
                showError(translationsManager.getTranslationValueByKey(R.string.ext_leaderboard_error_message))
            } else if (isEditable()) {
                binding.inputLayout.clearError()
            }
        }

        // This runs after the focus handler is set, and a null value shows as an empty field.
        if (attribute.value != null) {
            binding.editText.setText("${attribute.value}")
        } else {
            binding.editText.setText("")
        }
    }

}
