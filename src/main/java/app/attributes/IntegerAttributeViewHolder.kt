/*
 * Binds an integer-typed custom profile attribute to a text input. It shows the stored number
 * rounded, checks the text on focus loss and reads it back as an Int. bind sets attribute, which
 * isRequiredAndEmpty and isEditable depend on, and installs the focus listener that calls them.
 * getValue parses the current text when the form is collected.
 */
package app.attributes

import android.view.View
import rl.ProfileAttribute
import rl.AttributeItemMapper
import app.ui.binding.IntegerAttributeBinding
import com.melaleuca.cn.R
import com.evrinex.core.user.model.CustomAttribute
import kotlin.math.roundToInt

class IntegerAttributeViewHolder(itemView: View) : BaseAttributeViewHolder(itemView) {
    private val binding = IntegerAttributeBinding.bind(itemView)

    override fun getBoundAttribute(): CustomAttribute? = attribute

    override fun isRequiredAndEmpty(): Boolean =
        attribute?.required == true && binding.input.text.toString().length == 0

    /**
     * Accepts empty text or text that parses as an Int. "3.5" fails, and so does a value past Int
     * range such as "3000000000". A null attribute or an empty required field also fails.
     */
    override fun isEditable(): Boolean {
        val input = binding.input.text.toString()
        return attribute != null && !isRequiredAndEmpty() && (input.length == 0 || input.toIntOrNull() != null)
    }

    fun bind(item: ProfileAttribute.CustomAttributeTypeInteger) {
        itemKey = item.uniqueId

        attribute = AttributeItemMapper.toCustomAttribute(item)
        binding.input.isEnabled = permissionsManager.canManageProfile()

        binding.inputLayout.hint = item.title
        // Clears an error left on a reused row before the new item's error is applied.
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

        // Gaining focus hides the error; losing it checks the required rule, then whether the text
        // is a number.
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
            // The stored value is cast to Double and rounded, so 2.6 shows "3". A value of 0.4
            // rounds to 0 and leaves the field empty, the same as 0.
            if ((it as Double).roundToInt() != 0) {
                binding.input.setText(it.roundToInt().toString())
                return
            }
        }

        binding.input.setText("")
    }

    override fun getValue(): Any {
        val input = binding.input.text.toString()
        // Empty text or "null" gives 0; any other text goes through toInt, which succeeds only for
        // text isEditable accepts.
        return if (input.length != 0 && input != "null") input.toInt() else 0
    }

    override fun showError(error: String?) {
        binding.inputLayout.setError(error)
    }
}
