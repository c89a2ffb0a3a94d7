// Stand-in for the camera barcode scanner view (CameraX preview + ML Kit barcode analysis, Google
// Maven only), which is not available here. A plain FrameLayout with the members the app calls:
// it never opens a camera and never reports a scan on its own; pause/resume only flip a flag.
package scanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner

class ScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var onScan: ((ScanResult) -> Unit)? = null
    private var paused = false

    fun setOnScanListener(listener: (ScanResult) -> Unit) {
        onScan = listener
    }

    fun startCamera(owner: LifecycleOwner) {}

    fun setOverlayVisible(visible: Boolean) {}

    fun pauseScanning() {
        paused = true
    }

    fun resumeScanning() {
        paused = false
    }
}
