/*
 * Binds a float-typed custom profile attribute to a text input, shows any server or resource
 * error, checks the text when focus leaves, and turns the typed text back into a plain decimal
 * string. bind must run first, because it sets attribute, which both isRequiredAndEmpty and
 * isEditable read. The focus listener set in bind calls those same checks each time the field
 * loses focus. getValue reads whatever text is in the field when the form is collected.
 */
package app.attributes

import android.view.View
import rl.ProfileAttribute
import rl.AttributeItemMapper
import app.ui.binding.DecimalAttributeBinding
import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute
import java.math.BigDecimal

class DecimalAttributeViewHolder(itemView: View) : BaseAttributeViewHolder(itemView) {
    private val binding = DecimalAttributeBinding.bind(itemView)

    override fun getBoundAttribute(): CustomAttribute? = attribute

    /**
     * True only when the attribute is marked required and the field has no characters; a null
     * attribute gives false, and a single space counts as content.
     */
    override fun isRequiredAndEmpty(): Boolean =
        attribute?.required == true && binding.input.text.toString().length == 0

    /**
     * Accepts empty text or text that parses as a Double, such as "3.5" or "1e3"; "abc" fails. It
     * also fails when a required field is empty or before bind has set attribute.
     */
    override fun isEditable(): Boolean {
        val input = binding.input.text.toString()

        return !isRequiredAndEmpty() && attribute != null && (input.length == 0 || input.toDoubleOrNull() != null)
    }

    fun bind(item: ProfileAttribute.CustomAttributeTypeFloat) {
        itemKey = item.uniqueId

        attribute = AttributeItemMapper.toCustomAttribute(item)
        // Users who cannot manage the profile get a read-only field.
        binding.input.isEnabled = permissionsManager.canManageProfile()

        binding.inputLayout.hint = item.title
        // Clear any error left by an earlier item, since view holders are reused across rows.
        binding.inputLayout.setError(null)
        // A non-empty error text takes precedence over errorResId; with neither, the error is
        // cleared.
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

        // Gaining focus hides the error. Losing it shows the required message first, then the
        // invalid-number message, and otherwise clears the error.
        binding.inputLayout.onFocusChanged = {
            if (it) {
                showError(null)
            } else {
                if (isRequiredAndEmpty()) {
                    showError(translationsManager.getTranslationValueByKey(R.string.error_field_is_required))
                } else if (!isEditable()) {
                    showError(translationsManager.getTranslationValueByKey(R.string.ext_leaderboard_error_message))
                } else if (isEditable()) {
                    binding.inputLayout.clearError()
                }
            }
        }

        item.value?.let {
            // This cast throws if value is not a Double. Values equal to 0 show as empty, so
            // 0.0 gives "" and 0.4 gives "0.4".
            if ((it as Double) != 0.0) {
                binding.input.setText(it.toString())
                // Returning skips the fallback below, which would blank the field.
                return
            }
        }

        // Reached when value is null or 0.0.
        binding.input.setText("")
    }

    override fun getValue(): Any {
        val input = binding.input.text.toString()
        // Empty text and the literal "null" both become 0.0, which the lines below turn into "0".
        val number = if (input.length != 0 && input != "null") input.toDouble() else 0.0
        // BigDecimal.valueOf(double) uses the shortest decimal form, so 0.1 becomes "0.1", and
        // stripping trailing zeros keeps 5.0 as "5".
        return BigDecimal.valueOf(number).stripTrailingZeros().toPlainString()
    }

    override fun showError(error: String?) {
        binding.inputLayout.setError(error)
    }
}
