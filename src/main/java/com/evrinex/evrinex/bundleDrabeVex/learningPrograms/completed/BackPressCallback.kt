package com.evrinex.evrinex.bundleDrabeVex.learningPrograms.completed

import androidx.activity.OnBackPressedCallback

/**
 * Passing true enables it at construction, so it intercepts back as soon as it is added.
 */
class BackPressCallback : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // back presses are consumed and ignored
    }
}
