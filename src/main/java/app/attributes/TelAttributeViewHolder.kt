/*
 * Binds a tel-typed custom attribute to a text input. bind sets attribute and the focus listener,
 * which runs the required check when focus leaves. Any text is accepted as valid, and getValue
 * returns the text trimmed.
 */
package app.attributes

import android.view.View
import rl.ProfileAttribute
import rl.AttributeItemMapper
import app.ui.binding.TextAttributeBinding
import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute

class TelAttributeViewHolder(itemView: View) : BaseAttributeViewHolder(itemView) {
    private val binding = TextAttributeBinding.bind(itemView)

    override fun getBoundAttribute(): CustomAttribute? = attribute

    override fun isRequiredAndEmpty(): Boolean =
        attribute?.required == true && binding.input.text.toString().length == 0

    /**
     * Any text counts as valid, so the focus listener can show only the required message.
     */
    override fun isEditable(): Boolean = true

    fun bind(item: ProfileAttribute.CustomAttributeTypeTel) {
        itemKey = item.uniqueId

        attribute = AttributeItemMapper.toCustomAttribute(item)
        binding.input.isEnabled = permissionsManager.canManageProfile()

        binding.inputLayout.hint = item.title
        // Clears any error from the item this reused row showed before.
        showError(null)
        // A non-empty error string wins over errorResId; with neither, the error is cleared.
        if (item.error.isNullOrEmpty()) {
            if (item.errorResId != null) {
                item.errorResId?.let {
                    showError(itemView.context.getString(it))
                }
            } else {
                binding.inputLayout.clearError()
            }
        } else {
            showError(item.error)
        }

        binding.inputLayout.onFocusChanged = {
            if (it) {
                showError(null)
            } else {
                if (isRequiredAndEmpty()) {
                    showError(translationsManager.getTranslationValueByKey(R.string.error_field_is_required))
                } else if (isEditable()) {
                    binding.inputLayout.clearError()
                }
            }
        }

        // Any non-null value is shown through toString; the return skips the blanking fallback.
        item.value?.let {
            binding.input.setText(it.toString())
            return
        }

        binding.input.setText("")
    }

    /**
     * Trimming turns "  " into an empty string, although isRequiredAndEmpty counts those spaces as
     * content.
     */
    override fun getValue(): Any = binding.input.text.toString().trim()

    override fun showError(error: String?) {
        binding.inputLayout.setError(error)
    }
}
