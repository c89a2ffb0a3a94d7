/*
 * Shows one multi-line sign-up text field and keeps it in sync with its item. bind fills the hint,
 * the text and the error. Gaining focus clears every error. Losing focus commits the typed text to
 * value and runs the required check. bind returns the input layout to the caller.
 */
package app.signup.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextAreaBinding
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.invalid
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout

class TextAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = TextAreaBinding.bind(itemView)

    fun bind(item: SignUpItem.TextArea): RWTextInputLayout = binding.run {
        inputLayout.apply { hint = item.label }

        // A null value and one whose text is empty both blank the field.
        if (!item.value?.toString().isNullOrEmpty()) {
            editText.setText(item.value.toString())
        } else {
            editText.setText(null)
        }

        // A literal error string takes priority over errorResId. The error is cleared only when
        // neither is set.
        if (!item.error.isNullOrEmpty()) {
            inputLayout.apply {
                setError(item.error)
            }
        } else if (item.errorResId != null) {
            inputLayout.apply {
                showErrorFromTranslationKey(item.errorResId)
            }
        } else {
            inputLayout.clearError()
        }

        // Gaining focus clears both error fields on the item as well as the display, so a rebind
        // during editing shows no stale error.
        inputLayout.onFocusChanged = { hasFocus ->
            if (hasFocus) {
                inputLayout.clearError()
                item.errorResId = null
                item.error = null
            } else {
                // Blank text is stored as null, so the required check sees it as empty.
                item.value = editText.text.toString().ifEmpty { null }
                // An invalid item gets the required error, shown now and saved for rebinds. A
                // valid item drops any saved errorResId.
                if (item.invalid()) {
                    val error = R.string.error_field_is_required
                    item.errorResId = error
                    inputLayout.apply {
                        showErrorFromTranslationKey(error)
                    }
                } else {
                    item.apply {
                        errorResId = null
                    }
                }
            }
        }

        return@run inputLayout
    }
}
