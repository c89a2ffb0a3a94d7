// Stand-in for androidx.camera.view.PreviewView (CameraX, not served by the registries reached here):
// a plain frame where the camera preview would show; a camera is a device, so nothing is drawn.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
