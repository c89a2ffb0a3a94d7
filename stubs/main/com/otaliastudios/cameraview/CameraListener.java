// Stand-in for com.otaliastudios.cameraview.CameraListener (CameraView library, not served here).
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }
}
