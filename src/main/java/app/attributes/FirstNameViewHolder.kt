/*
 * Edits the profile's first name in a text field and flags the field as required while the user
 * types. bind fills the field with the watcher detached, then reattaches it, so only user edits
 * trigger the empty check. The nested watcher performs that check through showRequiredError and
 * clearError, and getInputText hands the current text to callers.
 */
package app.attributes

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import app.ui.binding.FirstNameItemBinding

import com.melaleuca.cn.R

import rl.ProfileAttribute

class FirstNameViewHolder constructor(
    itemView: View
) : BaseViewHolder(itemView) {
    private val binding = FirstNameItemBinding.bind(itemView)
    private val textWatcher = FirstNameTextWatcher(binding, this)

    fun bind(model: ProfileAttribute.FirstName) {
        itemKey = model.uniqueId

        binding.customFieldTextEditor.isEnabled = permissionsManager.canManageProfile()
        binding.customFieldInputLayout.hint = translationsManager.getTranslationValueByKey(R.string.label_first_name)
        // Detaching the watcher first keeps the programmatic setText, including an empty name,
        // from showing the required error on bind.
        binding.customFieldTextEditor.removeTextChangedListener(textWatcher)
        binding.customFieldTextEditor.setText(model.profile?.firstName ?: "")
        binding.customFieldTextEditor.addTextChangedListener(textWatcher)
        // Only gaining focus clears the error; losing focus leaves it as it is.
        binding.customFieldInputLayout.onFocusChanged = { clearErrorIf(it) }
    }

    fun getInputText(): String {
        return binding.customFieldTextEditor.text?.toString() ?: ""
    }

    private fun clearError() {
        binding.customFieldInputLayout.error = null
    }

    private fun clearErrorIf(condition: Boolean) {
        if (condition) {
            clearError()
        }
    }

    fun showRequiredError() {
        binding.customFieldInputLayout.error =
            translationsManager.getTranslationValueByKey(R.string.error_field_is_required)
    }

    private class FirstNameTextWatcher(
        private val binding: FirstNameItemBinding,
        private val holder: FirstNameViewHolder
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Checks the editor's full text, not the changed range: a length of zero shows the
         * required message, and anything else clears it.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (binding.customFieldTextEditor.text?.length == 0) {
                holder.showRequiredError()
            } else {
                holder.apply {
                    clearError()
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}

    }
}
