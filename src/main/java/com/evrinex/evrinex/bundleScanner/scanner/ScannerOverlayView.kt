package com.evrinex.evrinex.bundleScanner.scanner

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The overlay drawn over the scanner's camera preview.
 */
class ScannerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
