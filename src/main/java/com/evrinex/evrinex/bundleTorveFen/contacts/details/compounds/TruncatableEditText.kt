/*
 * A text field that shows its full multi-line text while focused and collapses to one ellipsized
 * line when it loses focus. The focus listener swaps between the two states. The Done action
 * clears focus, which triggers the collapse. The untruncated text is cached in fullText, and
 * getText returns it, so callers do not read the ellipsized copy.
 */
package com.evrinex.evrinex.bundleTorveFen.contacts.details.compounds

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText

class TruncatableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputEditText(context, attrs) {

    /**
     * Non-null only while collapsed; it holds the text that the ellipsized copy replaced.
     */
    private var fullText: Editable? = null

    private val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        as InputMethodManager

    init {
        imeOptions = EditorInfo.IME_ACTION_DONE
        setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)

        setOnEditorActionListener { _, actionId, _ ->
            val result = actionId == EditorInfo.IME_ACTION_DONE
            if (result) {
                clearFocus()
            }
            result
        }
        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                fullText?.let { cachedFullText ->
                    isSingleLine = false
                    setText(cachedFullText)
                    fullText = null
                    // Posted so it runs after the focus change. showKeyboard also moves the cursor
                    // to the end.
                    post { showKeyboard() }
                }
            } else {
                // Only text spanning more than one line is collapsed. Single-line text is left as
                // is, and fullText stays null.
                if (lineCount > 1) {
                    isSingleLine = true
                    // Captured before setText while fullText is still null, so getText returns the
                    // untruncated content here.
                    fullText = text
                    // Fits the text to the view width minus its horizontal padding, ending in an
                    // ellipsis.
                    val ellipsized = TextUtils.ellipsize(
                        text,
                        paint,
                        width.toFloat() - paddingStart - paddingEnd,
                        TextUtils.TruncateAt.END
                    )
                    setText(ellipsized)
                }
                post {
                    hideKeyboard()
                }
            }
        }
    }

    private fun hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    private fun showKeyboard() {
        setSelection(length())
        inputMethodManager.showSoftInput(this, 0)
    }

    /**
     * Returns the cached full text while collapsed, otherwise the live text.
     */
    override fun getText(): Editable? =
        fullText ?: super.getText()

}
