/*
 * Gives typed access to the activity_take_photo layout: a ConstraintLayout root holding a
 * CameraView and two ImageViews. Three inflate overloads create the tree, and each funnels into
 * bind, which resolves the three children and fails with a NullPointerException naming the first
 * absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;
import com.otaliastudios.cameraview.CameraView;

/**
 * Binds the views of activity take photo (layout activity_take_photo).
 */
public final class ActivityTakePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView ivTakePhoto;

  @NonNull
  public final ImageView ivSwitchCamera;

  private ActivityTakePhotoBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView cameraView, @NonNull ImageView ivTakePhoto, @NonNull ImageView ivSwitchCamera) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.ivTakePhoto = ivTakePhoto;
    this.ivSwitchCamera = ivSwitchCamera;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only contributes layout params; attaching is done by
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ActivityTakePhotoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Shorthand for passing true, so parent must be non-null and the new root is added as its last
    // child.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityTakePhotoBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that could not be
    // found.
    int id;
    // Each failed lookup jumps past the return to the throw; lookups go in order cameraView,
    // ivTakePhoto, ivSwitchCamera, and the first missing one is reported.
    missingId: {
      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.ivTakePhoto;
      ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.ivSwitchCamera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, for example when bind is
      // given a view from another layout.
      return new ActivityTakePhotoBinding((ConstraintLayout) rootView, cameraView, ivTakePhoto, ivSwitchCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException with the resource name, such as a package:id/ivTakePhoto style
    // name, so the failing view is identified.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
