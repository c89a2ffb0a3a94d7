// Stand-in for com.otaliastudios.cameraview.CameraView (CameraView library, not served here). A camera
// is a device: this view shows nothing, and takePicture hands its listeners a small blank picture.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.lifecycle.LifecycleOwner;
import com.otaliastudios.cameraview.controls.Audio;
import com.otaliastudios.cameraview.controls.Flash;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new ArrayList<>();
    private boolean facingFront;
    private Audio audio = Audio.ON;
    private Flash flash = Flash.OFF;
    private boolean playSounds = true;
    private long videoMaxSize;
    private int videoBitRate;
    private int audioBitRate;
    private File videoFile;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; the library opens and closes the camera along with the owner's lifecycle.
     */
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
        // Listeners run at once on the caller's thread, before takePicture returns, unlike the
        // library, which delivers the picture later on the UI thread after capture.
        for (CameraListener listener : new ArrayList<>(listeners)) {
            listener.onPictureTaken(result);
        }
    }

    public void setAudio(Audio audio) {
        this.audio = audio;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public boolean getPlaySounds() {
        return playSounds;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    public void setVideoMaxSize(long videoMaxSize) {
        this.videoMaxSize = videoMaxSize;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setAudioBitRate(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }

    public boolean isTakingVideo() {
        return videoFile != null;
    }

    /** Starts a "recording" into the file; there is no camera, so the file stays empty. */
    public void takeVideo(File file) {
        videoFile = file;
        try {
            new FileOutputStream(file).close();
        } catch (IOException ignored) {
            // The listeners still get the file when the recording stops.
        }
    }

    public void stopVideo() {
        File file = videoFile;
        if (file == null) return;
        videoFile = null;
        VideoResult result = new VideoResult(file);
        for (CameraListener listener : new ArrayList<>(listeners)) {
            listener.onVideoTaken(result);
        }
    }
}
