package app.util

import android.util.Patterns
import android.view.View
import java.util.regex.Pattern

/**
 * The address form accepted for e-mail communication methods.
 */
val EMAIL_PATTERN: Pattern = Patterns.EMAIL_ADDRESS

/**
 * Enables or disables a form action, dimming it to the default disabled alpha while disabled.
 */
fun View.setEnabledAndAlphaDefault(isEnabled: Boolean) = setEnabledAndAlpha(isEnabled)

/**
 * This many dp in pixels, for the current display density.
 */
val Int.toPx: Int get() = dpToPx()
