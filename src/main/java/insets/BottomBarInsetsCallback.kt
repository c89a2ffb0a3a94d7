/*
 * Hides a bottom bar while the soft keyboard is open and shifts it down by the keyboard's height
 * during inset animations. onStart reads the root window insets and records whether the keyboard
 * is shown with a non-zero height. It then sets the bar's visibility and turns translation on when
 * the keyboard appears. While translation is on, onProgress copies the current keyboard inset into
 * translationY. onEnd turns translation off after an animation that started with the keyboard
 * hidden.
 */
package insets

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

internal class BottomBarInsetsCallback(private val bottomBar: View) :
  WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {

  private var translating = false

  private var imeVisible = false

  override fun onEnd(animation: WindowInsetsAnimationCompat) {
    super.onEnd(animation)
    // Only an animation whose onStart saw the keyboard hidden, such as the closing one, stops
    // translation; a show animation leaves it on.
    if (!imeVisible && translating) {
      translating = false
    }
  }

  override fun onProgress(
    insets: WindowInsetsCompat,
    runningAnimations: List<WindowInsetsAnimationCompat>,
  ): WindowInsetsCompat {
    if (translating) {
      val imeHeight = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
      bottomBar.translationY = imeHeight.toFloat()
    }
    return insets
  }

  override fun onStart(
    animation: WindowInsetsAnimationCompat,
    bounds: WindowInsetsAnimationCompat.BoundsCompat,
  ): WindowInsetsAnimationCompat.BoundsCompat {
    // Hide the bottom bar while the keyboard is shown.
    ViewCompat.getRootWindowInsets(bottomBar.rootView)?.let {
      val imeVisible = it.isVisible(WindowInsetsCompat.Type.ime())
      val imeHeight = it.getInsets(WindowInsetsCompat.Type.ime()).bottom
      // The keyboard counts as shown only if it is reported visible and its inset is taller than
      // zero pixels.
      imeVisible.and(imeHeight > 0).also { isVisible ->
        this.imeVisible = isVisible
        if (isVisible) {
          // This is never reset here; it is cleared only in onEnd once the keyboard is hidden.
          translating = true
        }
      }.let { isVisible ->
        bottomBar.visibility = if (isVisible) View.GONE else View.VISIBLE
      }
    }

    return super.onStart(animation, bounds)
  }
}
