// Stand-in for com.otaliastudios.cameraview.VideoResult (CameraView library, not served here): the
// file the video was recorded into.
package com.otaliastudios.cameraview;

import java.io.File;

public class VideoResult {
    private final File file;

    VideoResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
