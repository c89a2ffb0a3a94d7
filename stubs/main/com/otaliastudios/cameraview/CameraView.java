// Stand-in for com.otaliastudios.cameraview.CameraView (CameraView library, not served here). A camera
// is a device: this view shows nothing, and takePicture hands its listeners a small blank picture.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private boolean facingFront;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public boolean isTakingPicture() {
        return false;
    }

    public void toggleFacing() {
        facingFront = !facingFront;
    }

    public void takePicture() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        PictureResult result = new PictureResult(out.toByteArray());
        for (CameraListener listener : new ArrayList<>(listeners)) {
            listener.onPictureTaken(result);
        }
    }
}
