/*
 * Binds a whole-number sign-up field and validates it when it loses focus. Binding shows the
 * item's value and any error, preferring literal error text over a translation key. A focus
 * listener keeps the item in step with the field, and the layout is returned to the caller.
 */
package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IntegerSignUpItemBinding
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.invalid
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout

class SignUpIntegerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = IntegerSignUpItemBinding.bind(itemView)

    fun bind(item: SignUpItem.Integer): RWTextInputLayout {
        binding.inputLayout.hint = item.label

        // A stored value such as 42 is shown as "42"; null leaves the field empty.
        if (!item.value?.toString().isNullOrEmpty()) {
            binding.editText.setText(item.value.toString())
        } else {
            binding.editText.setText(null)
        }

        if (!item.error.isNullOrEmpty()) {
            binding.inputLayout.showError(item.error)
        } else if (item.errorResId != null) {
            binding.inputLayout.showErrorFromTranslationKey(item.errorResId)
        } else {
            binding.inputLayout.clearError()
        }

        // Gaining focus clears the error on screen and in the item; losing focus parses the text
        // and sets a required-field error key only when item.invalid() reports the item invalid.
        binding.inputLayout.onFocusChanged = { hasFocus ->
            if (hasFocus) {
                binding.inputLayout.clearError()
                item.errorResId = null
                item.error = null
            } else {
                val textFieldValue = binding.editText.text.toString()
                // Empty text stores null; text that does not parse as an Int, such as "4.5", also
                // stores null, because toIntOrNull returns null for it.
                item.value = if (textFieldValue.isEmpty()) null else textFieldValue.toIntOrNull()
                if (item.invalid()) {
                    item.errorResId = R.string.error_field_is_required
                    binding.inputLayout.showErrorFromTranslationKey(item.errorResId)
                } else {
                    item.errorResId = null
                }
            }
        }

        return binding.inputLayout
    }
}
