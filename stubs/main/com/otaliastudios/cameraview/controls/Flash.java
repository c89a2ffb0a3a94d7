// Stand-in for com.otaliastudios.cameraview.controls.Flash (CameraView library, not served here).
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF, ON, AUTO, TORCH
}
