// Stand-in for com.otaliastudios.cameraview.FileCallback (CameraView library, not served here).
package com.otaliastudios.cameraview;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);
}
