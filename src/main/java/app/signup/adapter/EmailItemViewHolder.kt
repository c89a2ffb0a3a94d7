/*
 * Shows an email field in a list row and validates it when focus leaves. bind restores the text
 * and error from the item and installs a focus callback. On blur the callback copies the typed
 * text into the item, prefers the invalid-format error over the required error, and stores the
 * chosen key in errorResId so a later bind shows it again. On focus gain the item's stored errors
 * are cleared.
 */
package app.signup.adapter

import android.util.Patterns
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.EmailFieldBinding
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.invalid

class EmailItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * On blur an empty text is stored as a null value; since an empty string does not match
         * the email pattern, a required empty field gets the invalid-email key because that check
         * runs before invalid().
         */
        private fun onEmailFocusChanged(binding: EmailFieldBinding, emailField: SignUpItem.Email, holder: EmailItemViewHolder, isFocused: Boolean) {
            val requiredErrorResKey = R.string.error_field_is_required
            val invalidEmailErrorResKey = R.string.error_invalid_email
            val errorResKey = when {
                isFocused -> {
                    binding.layout.clearError()
                    emailField.errorResId = null
                    emailField.error = null
                    null
                }
                else -> {
                    binding.editText.text.toString().let { text ->
                        emailField.value = text.ifEmpty { null }

                        when {
                            holder.isInvalidEmail(emailField, text) -> {
                                binding.layout.showErrorFromTranslationKey(invalidEmailErrorResKey)
                                invalidEmailErrorResKey
                            }

                            emailField.invalid() -> {
                                binding.layout.showErrorFromTranslationKey(requiredErrorResKey)
                                requiredErrorResKey
                            }

                            else -> null
                        }
                    }
                }
            }

            emailField.errorResId = errorResKey
        }
    }

    private val binding: EmailFieldBinding = EmailFieldBinding.bind(itemView)

    /**
     * Only required fields are format-checked, so an optional field passes with any text, for
     * example "abc".
     */
    private fun isInvalidEmail(email: SignUpItem.Email, enteredText: String) =
        email.isRequired && !Patterns.EMAIL_ADDRESS.matcher(enteredText).matches()

    /**
     * The expression body evaluates to binding.layout, so bind returns the layout view.
     */
    fun bind(email: SignUpItem.Email) = binding.apply {
        layout.hint = email.label

        when {
            // An empty stored value is treated like null and clears the text.
            email.value != null && email.value.toString().isNotEmpty() -> editText.setText(email.value.toString())
            else -> editText.text = null
        }

        when {
            // A text error takes priority over a translation key; with neither, any error left on
            // this recycled row is cleared.
            !email.error.isNullOrEmpty() -> layout.showError(email.error)
            email.errorResId != null -> layout.showErrorFromTranslationKey(email.errorResId)
            else -> binding.layout.clearError()
        }

        // Rewired on each bind so blur validation writes into the item now shown.
        layout.onFocusChanged = { isFocused ->
            onEmailFocusChanged(this, email, this@EmailItemViewHolder, isFocused)
        }
    }.layout
}
