// Stand-in for com.theartofdev.edmodo.cropper.CropImage (Android Image Cropper, not served here).
// There is no crop screen: the intent carries the source image, and its result hands that image back
// uncropped.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final String CROP_IMAGE_ACTION = "com.theartofdev.edmodo.cropper.CROP";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** The result of the crop screen: the image the intent came back with, if any. */
    public static ActivityResult getActivityResult(Intent data) {
        // Reads the intent's data URI; the library reads a parcelable result extra instead.
        if (data == null || data.getData() == null) return null;
        return new ActivityResult(data.getData());
    }

    public static final class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private CharSequence title = "";
        private CropImageView.CropShape shape = CropImageView.CropShape.RECTANGLE;
        private int aspectX = 1;
        private int aspectY = 1;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setActivityTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * This setter and the next two ignore their argument here; the library applies them to its
         * crop screen.
         */
        public ActivityBuilder setCropMenuCropButtonIcon(int drawableRes) {
            return this;
        }

        public ActivityBuilder setActivityMenuIconColor(int color) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allow) {
            return this;
        }

        public ActivityBuilder setAllowRotation(boolean allow) {
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            this.shape = shape;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            this.aspectX = x;
            this.aspectY = y;
            return this;
        }

        /**
         * An implicit intent by action; the library's intent names its own crop activity.
         */
        public Intent getIntent(Context context) {
            return new Intent(CROP_IMAGE_ACTION)
                    .setData(source)
                    .putExtra("title", title)
                    .putExtra("shape", shape.name())
                    .putExtra("aspectX", aspectX)
                    .putExtra("aspectY", aspectY);
        }
    }
}
