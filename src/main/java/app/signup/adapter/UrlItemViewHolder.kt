/*
 * Shows a URL field in a list row and validates it when focus leaves. bind restores the text and
 * error from the item and installs a focus callback. On blur the callback stores the typed text in
 * the item, checks the URL pattern before the required rule, and keeps the chosen error key in
 * errorResId so a later bind can show it again. Gaining focus clears both of the item's error
 * fields.
 */
package app.signup.adapter

import android.util.Patterns
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.UrlFieldBinding
import com.melaleuca.cn.R
import com.evrinex.core.signup.model.SignUpItem
import com.evrinex.core.signup.model.invalid

class UrlItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * The format check runs first, so a required field whose text fails the web URL pattern
         * shows the generic validity message rather than the required message.
         */
        private fun onUrlFocusChanged(binding: UrlFieldBinding, urlField: SignUpItem.Url, holder: UrlItemViewHolder, isFocused: Boolean) {
            val requiredErrorResKey = R.string.error_field_is_required
            val invalidUrlErrorResKey = R.string.msg_make_sure_data_is_valid
            val errorResKey = when {
                isFocused -> {
                    binding.layout.clearError()
                    urlField.errorResId = null
                    urlField.error = null
                    null
                }
                else -> {
                    // Empty text is stored as null, so invalid() sees the field as blank.
                    binding.editText.text.toString().let { text ->
                        urlField.value = text.ifEmpty { null }

                        when {
                            holder.isInvalidUrl(urlField, text) -> {
                                binding.layout.showErrorFromTranslationKey(invalidUrlErrorResKey)
                                invalidUrlErrorResKey
                            }

                            urlField.invalid() -> {
                                binding.layout.showErrorFromTranslationKey(requiredErrorResKey)
                                requiredErrorResKey
                            }

                            else -> null
                        }
                    }
                }
            }

            urlField.errorResId = errorResKey
        }
    }

    private val binding: UrlFieldBinding = UrlFieldBinding.bind(itemView)

    /**
     * An optional field skips the pattern check and is never flagged by this method, whatever its
     * text.
     */
    private fun isInvalidUrl(url: SignUpItem.Url, text: String) =
        url.isRequired && !Patterns.WEB_URL.matcher(text).matches()

    /**
     * Returns binding.layout, the result of the apply block's trailing property access.
     */
    fun bind(url: SignUpItem.Url) = binding.apply {
        layout.hint = url.label

        when {
            // An empty stored value is treated like null and clears the text.
            url.value != null && url.value.toString().isNotEmpty() -> editText.setText(url.value.toString())
            else -> editText.text = null
        }

        when {
            // A text error is shown first, then a translation key; with neither, any error left on
            // this recycled row is cleared.
            !url.error.isNullOrEmpty() -> layout.showError(url.error)
            url.errorResId != null -> layout.showErrorFromTranslationKey(url.errorResId)
            else -> binding.layout.clearError()
        }

        // Rewired on each bind so blur validation writes into the item now shown.
        layout.onFocusChanged = { isFocused ->
            onUrlFocusChanged(this, url, this@UrlItemViewHolder, isFocused)
        }
    }.layout
}
