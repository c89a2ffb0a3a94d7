package com.evrinex.evrinex.bundleTorveFen.uicomponents

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton
import com.melaleuca.cn.R

/**
 * A Material Button that displays a progress indicator instead of an icon during loading.
 *
 * This component:
 * - keeps progress drawable lifecycle aligned with the view
 */
class ProgressButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr), Drawable.Callback {

    private val progressPadding by lazy { resources.getDimension(R.dimen.dimen_4) }
    private val defaultRadius by lazy { resources.getDimension(R.dimen.dimen_10) }

    private var progressDrawable: CircularProgressDrawable? = null
    /**
     * Captured at construction and captured again by each startLoading.
     */
    private var originalIcon: Drawable? = icon
    private var savedIconPadding = 0

    private var isLoading: Boolean = false

    /**
     * Returns whether the button is currently showing a loading indicator.
     */
    fun isLoading(): Boolean {
        return isLoading
    }

    /**
     * Shows an animated progress indicator in place of the current icon.
     *
     * Preserves the original icon and padding, creates and configures the progress drawable
     * to match the button's icon size and tint or text color, adjusts the layout based on whether
     * an icon was previously present, sets itself as the drawable's callback for invalidation,
     * starts the animation, and replaces the button's icon.
     */
    fun startLoading() {
        // A repeated call is ignored, so originalIcon is never overwritten with the progress
        // drawable.
        if (isLoading) return
        isLoading = true
        originalIcon = icon

        val progress = CircularProgressDrawable(context)

        /**
         * Store original icon and padding.
         */

        savedIconPadding = iconPadding
        val originalBounds = originalIcon?.bounds

        // Half the icon's height, e.g. bounds 24 px tall give radius 12. Without an icon, dimen_10
        // is used.
        val actualRadius = originalBounds?.let { bounds ->
            progress.bounds = bounds

            (bounds.bottom - bounds.top) / 2f
        } ?: defaultRadius

        progress.strokeWidth = actualRadius / 5f
        progress.centerRadius = actualRadius - progress.strokeWidth

        // With no prior icon, padding and text-start gravity place the spinner beside the text.
        if (originalIcon == null) {
            setIconPadding(progressPadding.toInt() + progress.centerRadius.toInt() + progress.strokeWidth.toInt())
            iconGravity = ICON_GRAVITY_TEXT_START
        }

        // The spinner uses the icon tint when set, otherwise the text's default color.
        val colorStateList = iconTint ?: textColors

        progress.setColorSchemeColors(colorStateList.defaultColor)
        // With this view as the callback, invalidateDrawable below redraws the button for each
        // animation frame.
        progress.callback = this
        progress.start()

        this.progressDrawable = progress

        setIcon(progress)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        super.invalidateDrawable(drawable)

        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // isLoading is left unchanged, so a later stopLoading still restores the saved icon and
        // padding.
        progressDrawable?.stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (isLoading) {
            progressDrawable?.start()
        }
    }

    /**
     * Overrides default click listener behavior to skip click actions
     * when button is in loading state.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Clicks during loading are dropped. A null listener still installs this wrapper, which
        // then does nothing.
        super.setOnClickListener { _ ->
            if (!isLoading && listener != null) {
                listener.onClick(this)
            }
        }
    }

    /**
     * Stops the loading animation and restores the button's original icon and padding.
     */
    fun stopLoading() {
        // Does nothing when not loading, so the saved padding is only applied once per
        // startLoading.
        if (!isLoading) return
        isLoading = false

        setIconPadding(savedIconPadding)

        progressDrawable?.stop()
        progressDrawable = null

        setIcon(originalIcon)
    }
}
