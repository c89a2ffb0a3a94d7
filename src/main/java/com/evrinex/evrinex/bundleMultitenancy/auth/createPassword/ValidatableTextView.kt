/*
 * Shows a label whose icon and colours follow a ValidationState: a done icon in success colours, a
 * close icon in error colours, or a dot in the neutral colour. setIsValid turns true into VALID
 * and false into the state stored by setInvalidState, which stays DEFAULT until set. The view
 * redraws only when the state changes. setupParameters swaps the red and green starting colours
 * for configured ones but does not redraw, so those colours show on the next state change.
 */
package com.evrinex.evrinex.bundleMultitenancy.auth.createPassword

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import validation.ValidationState
import app.util.parseColorParameter
import com.melaleuca.cn.R
import com.evrinex.core.config.model.Parameters

class ValidatableTextView(context: Context, set: AttributeSet?) : AppCompatTextView(context, set) {

    /**
     * Each drawable is loaded on first use, so a state that is never shown loads nothing.
     */
    private val closeDrawable by lazy { createCloseDrawable(context, this) }
    private val doneDrawable by lazy { createDoneDrawable(context) }
    private val dotDrawable by lazy { createDotDrawable(context) }
    private val colorN500 by lazy { createColorN500(context) }
    /**
     * Placeholder colours, used until setupParameters replaces them.
     */
    private var errorColor500 = Color.RED
    private var errorColor600 = Color.RED
    private var successColor500 = Color.GREEN
    private var successColor600 = Color.GREEN

    /**
     * The state shown now. It starts as DEFAULT, so init draws the dot in n500.
     */
    private var state: ValidationState = ValidationState.DEFAULT
    private var invalidState: ValidationState = ValidationState.DEFAULT

    init {
        updateAppearance()
    }

    private fun createCloseDrawable(context: Context, tv: ValidatableTextView): Drawable? {
        val color = ContextCompat.getDrawable(context, R.drawable.ic_close_24dp)
        // mutate keeps the bounds change from touching other users of the same resource. Explicit
        // bounds are needed because the INVALID branch uses setCompoundDrawablesRelative, which
        // does not apply intrinsic bounds.
        return color?.mutate()?.apply {
            val size = tv.resources.getDimensionPixelSize(R.dimen.dimen_16)
            setBounds(0, 0, size, size)
        }
    }

    private fun createColorN500(context: Context): Int {
        return ContextCompat.getColor(context, R.color.n500)
    }

    private fun createDoneDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.ic_done_white_16dp)
    }

    private fun createDotDrawable(context: Context): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.dot_oval_16dp)
    }

    private fun updateAppearance() {
        when (state) {
            ValidationState.VALID -> {
                setCompoundDrawablesRelativeWithIntrinsicBounds(doneDrawable, null, null, null)
                // Text takes the 600 shade while the icon tint takes the 500 shade; the INVALID
                // branch pairs them the same way.
                setTextColor(successColor600)
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(successColor500)
                )
            }

            ValidationState.INVALID -> {
                setCompoundDrawablesRelative(closeDrawable, null, null, null)
                setTextColor(errorColor600)
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(errorColor500)
                )
            }

            ValidationState.DEFAULT -> {
                setCompoundDrawablesRelativeWithIntrinsicBounds(dotDrawable, null, null, null)
                setTextColor(colorN500)
                TextViewCompat.setCompoundDrawableTintList(
                    this,
                    ColorStateList.valueOf(colorN500)
                )
            }
        }
    }

    fun setInvalidState(state: ValidationState) {
        this.invalidState = state
    }

    fun setIsValid(isValid: Boolean) {
        // With invalidState left at DEFAULT, setIsValid(false) on a fresh view keeps DEFAULT, so
        // nothing is redrawn.
        val newState = if (isValid) ValidationState.VALID else invalidState
        if (this.state != newState) {
            this.state = newState
            updateAppearance()
        }
    }

    fun setupParameters(it: Parameters?) {
        // Each colour is parsed from its Parameters field with a colour resource passed to
        // parseColorParameter. A null Parameters passes null to all four calls.
        successColor500 = it?.colorSuccess.parseColorParameter(context, R.color.success500)
        successColor600 = it?.colorSuccess600.parseColorParameter(context, R.color.success600)
        errorColor500 = it?.colorError.parseColorParameter(context, R.color.error500)
        errorColor600 = it?.colorError600.parseColorParameter(context, R.color.error600)
    }

}
