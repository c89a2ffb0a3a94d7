/*
 * Gives typed access to the CameraView and two image buttons of activity_photo_camera. inflate
 * creates the root unattached and adds it to the parent only on request. bind finds the three
 * children in a fixed order, throws naming the first absent id, and casts the root to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;
import com.otaliastudios.cameraview.CameraView;

/**
 * Holds the views of activity_photo_camera (res/layout/activity_photo_camera.xml): the camera preview with the shutter and switch-camera buttons over it.
 */
public final class PhotoCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final ImageView switchCameraIcon;

  private PhotoCameraBinding(@NonNull FrameLayout rootView, @NonNull CameraView cameraView, @NonNull ImageView takePhotoButton, @NonNull ImageView switchCameraIcon) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.takePhotoButton = takePhotoButton;
    this.switchCameraIcon = switchCameraIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used for layout params only. Adding the view to it is left to the
    // attachToParent branch.
    View root = inflater.inflate(R.layout.activity_photo_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraView;
      // The CameraView is found first, so a layout missing all three views reports cameraView. A
      // view with this id that is not a CameraView fails with ClassCastException at this
      // assignment.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      ImageView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.switchCameraIcon;
      ImageView switchCameraIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraIcon == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all three lookups succeed.
      return new PhotoCameraBinding((FrameLayout) rootView, cameraView, takePhotoButton, switchCameraIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
