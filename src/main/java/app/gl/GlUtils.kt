/*
 * Thin wrappers over GLU and Matrix for error text, hex formatting, copying a matrix, and
 * resetting a matrix to identity in place.
 */
package app.gl

import android.opengl.GLU
import android.opengl.Matrix

fun glErrorString(value: Int): String = GLU.gluErrorString(value)

fun formatHex(value: Int): String = Integer.toHexString(value)

fun copyMatrix(matrix: FloatArray): FloatArray = matrix.clone()

fun setIdentity(matrix: FloatArray) {
    Matrix.setIdentityM(matrix, 0)
}
