package com.evrinex.evrinex.core.common.customs.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.melaleuca.cn.R

/**
 * An in-app notification shown over a screen: the given layout with its title and message (views with
 * the ids title and message, where the layout has them). A tap on it is reported to the listener.
 */
class NotificationPopupView(context: Context) : FrameLayout(context) {

    /** Hears a tap on the popup. */
    interface OnPopupClickedListener {
        fun onPopupClicked()
    }

    /** Fills the popup from [layoutId]; it shows once [reattach] adds it to a container. */
    fun show(
        container: ViewGroup?,
        @LayoutRes layoutId: Int,
        title: String?,
        message: String?,
        onPopupClickedListener: OnPopupClickedListener,
    ): NotificationPopupView {
        removeAllViews()
        LayoutInflater.from(context).inflate(layoutId, this, true)
        findViewById<TextView>(R.id.title)?.text = title
        findViewById<TextView>(R.id.message)?.text = message
        setOnClickListener { onPopupClickedListener.onPopupClicked() }
        return this
    }

    /** Takes the popup off whatever holds it and adds it to [container] again, on top, at its bottom. */
    fun reattach(container: ViewGroup) {
        (parent as? ViewGroup)?.removeView(this)
        container.addView(this, CoordinatorLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply { gravity = Gravity.BOTTOM })
    }
}
