/*
 * Wraps a nullable platform EGLContext handle in a data class compared by value.
 */
package app.gl

import android.opengl.EGLContext

data class EglContext(
    val native: EGLContext?
)
