/*
 * Wraps a nullable platform EGLSurface handle in a data class compared by value.
 */
package app.gl

import android.opengl.EGLSurface

data class EglSurface(
    val native: EGLSurface?
)
