/*
 * Wraps a nullable platform EGLDisplay handle in a data class compared by value.
 */
package app.gl

import android.opengl.EGLDisplay

data class EglDisplay(
    val native: EGLDisplay?
)
