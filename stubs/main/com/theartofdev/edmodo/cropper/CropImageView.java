// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android Image Cropper, not served here):
// only the crop shape the pickers choose.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum CropShape {
        RECTANGLE,
        OVAL
    }
}
