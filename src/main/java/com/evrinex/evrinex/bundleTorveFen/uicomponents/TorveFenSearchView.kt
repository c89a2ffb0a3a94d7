/*
 * A flat, rounded card that wraps a search text field and a clear icon, and routes its listener
 * setters to that field. Typed text reaches callers only through the watcher that
 * addSearchListener attaches: it records the latest text in searchQuery, shows the clear icon only
 * for non-empty text and calls the action. Pressing the keyboard's search key hides the keyboard
 * and, once setOnEditorActionListener has been called, passes the current text on. The public
 * setters replace the default listeners installed during init, because a view keeps one listener
 * of each kind.
 */
package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import app.ext.setTextAndMoveCursor
import app.ui.binding.TorveFenSearchViewBinding
import app.util.focusAndShowKeyboard
import app.util.hideSoftInput

import com.google.android.material.card.MaterialCardView
import com.melaleuca.cn.R

class TorveFenSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.materialCardViewStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private var binding: TorveFenSearchViewBinding

    /**
     * Only the watcher from addSearchListener and clear() change this, so without that watcher it
     * stays empty whatever is typed.
     */
    var searchQuery: String = ""
        private set

    init {
        binding = TorveFenSearchViewBinding.inflate(LayoutInflater.from(context), this)

        cardElevation = 0f
        radius = resources.getDimension(R.dimen.opp_man_search_radius)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.n50))

        bindListeners()
    }

    fun setHint(hint: String) {
        binding.etSearch.hint = hint
    }

    private fun bindListeners() {
        with(binding) {
            ivClear.setOnClickListener {
                etSearch.text?.clear()
            }
            // Default handler: the search key only hides the keyboard, and returning true consumes
            // the action.
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.hideSoftInput()
                    handled = true
                }

                handled
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding.etSearch.isEnabled = enabled
    }

    /**
     * Set on the text field as well as the card so that taps landing on the field also reach l.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.etSearch.setOnClickListener(l)
        super.setOnClickListener(l)
    }

    fun setOnEditorActionListener(action: (text: String) -> Unit) {
        with(binding) {
            etSearch.setOnEditorActionListener { v, actionId, _ ->
                var handled = false
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.hideSoftInput()
                    val searchText: String = v.text.toString()
                    action(searchText)
                    handled = true
                }

                handled
            }
        }
    }

    /**
     * Clearing the text runs any attached watcher first, so with non-empty text the search action
     * receives an empty string before this action runs.
     */
    fun setOnClearClickListener(action: () -> Unit) {
        with(binding) {
            ivClear.setOnClickListener {
                hideKeyboard()
                etSearch.text?.clear()
                action()
            }
        }
    }

    fun setOnFocusChanged(callback: (hasFocus: Boolean) -> Unit) {
        binding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            callback(hasFocus)
        }
    }

    fun setText(text: String) {
        binding.etSearch.setTextAndMoveCursor(text)
    }

    /**
     * Resetting searchQuery after the clear keeps it empty even when no watcher is attached.
     */
    fun clear() {
        binding.etSearch.text?.clear()
        searchQuery = ""
    }

    /**
     * Without a key listener typing does nothing, and with focus in touch mode turned off a tap no
     * longer focuses the field.
     */
    fun makeReadOnly() {
        binding.etSearch.keyListener = null
        binding.etSearch.isFocusableInTouchMode = false
    }

    fun addSearchListener(action: (String) -> Unit) {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Text equal to the last reported query is skipped, so setting the same string
                // again does not call the action a second time.
                if (text != searchQuery) {
                    searchQuery = text
                    binding.ivClear.isVisible = s?.isNotEmpty() == true
                    action(text)
                }
            }
        })
    }

    /**
     * Posting runs the focus and keyboard request after the work already queued on the UI thread,
     * such as laying out a newly created view.
     */
    fun showKeyboardLater() {
        binding.etSearch.post {
            binding.etSearch.focusAndShowKeyboard()
        }
    }

    fun hideKeyboard() {
        binding.etSearch.hideSoftInput()
    }

    /** With a back arrow shown before it, the field drops its start margin and sits beside the arrow. */
    fun adjustForBackButton() {
        (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let { it.marginStart = 0; layoutParams = it }
    }
}
