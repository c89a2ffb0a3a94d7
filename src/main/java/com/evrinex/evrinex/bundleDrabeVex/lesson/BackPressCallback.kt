package com.evrinex.evrinex.bundleDrabeVex.lesson

import androidx.activity.OnBackPressedCallback

// Consumes back presses while enabled.
internal class BackPressCallback : OnBackPressedCallback(enabled = false) {

    /**
     * The empty body consumes the back press while the callback is enabled, so the activity does
     * not go back.
     */
    override fun handleOnBackPressed() {
    }
}
