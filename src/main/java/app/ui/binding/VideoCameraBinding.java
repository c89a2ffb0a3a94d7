/*
 * Resolves the CameraView and the two ImageView buttons of activity_video_camera, whose root must
 * be a FrameLayout. inflate always inflates without attaching and then delegates to bind. bind
 * checks cameraView, recordButton and stopButton in that order and stops at the first id with no
 * matching view.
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
 * Holds the views of activity_video_camera (res/layout/activity_video_camera.xml): the camera preview with the record and stop buttons over it.
 */
public final class VideoCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ImageView recordButton;

  @NonNull
  public final ImageView stopButton;

  private VideoCameraBinding(@NonNull FrameLayout rootView, @NonNull CameraView cameraView, @NonNull ImageView recordButton, @NonNull ImageView stopButton) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.recordButton = recordButton;
    this.stopButton = stopButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is created detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_camera, parent, false);
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraView;
      // A view found under this id but of another class fails the implicit cast to CameraView with
      // ClassCastException, not through missingId.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.recordButton;
      ImageView recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      return new VideoCameraBinding((FrameLayout) rootView, cameraView, recordButton, stopButton);
    }
    // Example: a layout lacking stopButton passes the first two checks, leaves id at
    // R.id.stopButton, and the message reports that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
