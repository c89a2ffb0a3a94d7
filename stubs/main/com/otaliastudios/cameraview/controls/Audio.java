// Stand-in for com.otaliastudios.cameraview.controls.Audio (CameraView library, not served here).
package com.otaliastudios.cameraview.controls;

public enum Audio {
    OFF, ON, MONO, STEREO
}
