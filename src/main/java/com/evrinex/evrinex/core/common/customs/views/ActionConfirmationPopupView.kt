/*
 * Builds its own icon and text views in code and hosts itself in a PopupWindow pinned to the top
 * of a parent view. Each show call refills and recolours the same views, replaces the previous
 * window and schedules the dismissal.
 */
package com.evrinex.evrinex.core.common.customs.views

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * A short confirmation banner (icon and message on a coloured strip) shown at the top of a screen
 * after an action succeeds, and closed by itself after a moment.
 */
class ActionConfirmationPopupView(context: Context) : LinearLayout(context) {

    private val iconView = ImageView(context)
    private val messageView = TextView(context)
    private var popup: PopupWindow? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // This is 16 dp converted to pixels: at density 2.0 it gives 32 px. It pads the whole
        // strip and separates the text from the icon.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        messageView.setTextColor(Color.WHITE)
        messageView.setPadding(padding, 0, 0, 0)
        addView(iconView)
        addView(messageView)
    }

    fun show(parentView: View, @DrawableRes icon: Int, @ColorInt color: Int, message: String?) {
        iconView.setImageResource(icon)
        messageView.text = message
        setBackgroundColor(color)
        // The same view becomes the content of the new window, so the old window is closed first
        // to free it.
        popup?.dismiss()
        popup = PopupWindow(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            showAtLocation(parentView, Gravity.TOP, 0, 0)
        }
        // The delayed task reads popup when it runs, 2.5 s after this call.
        postDelayed({ popup?.dismiss() }, DISPLAY_MILLIS)
    }

    private companion object {
        const val DISPLAY_MILLIS = 2_500L
    }
}
