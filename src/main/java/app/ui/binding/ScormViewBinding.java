/*
 * Wraps the activity_scorm_view layout under a FrameLayout root: a toolbar with a close icon, a
 * shimmer loading view, a WebView stored as videoView, and a fullscreenContainer FrameLayout.
 * inflate builds the tree, and bind fetches the five views by id in a fixed order. It throws on
 * the first one not found, so a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

public final class ScormViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ShimmerFrameLayout loadingScreen;

  @NonNull
  public final WebView videoView;

  /**
   * A FrameLayout of its own, separate from the root; bind looks it up by id rather than reusing
   * rootView.
   */
  @NonNull
  public final FrameLayout fullscreenContainer;

  private ScormViewBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView closeIcon, @NonNull ShimmerFrameLayout loadingScreen, @NonNull WebView videoView, @NonNull FrameLayout fullscreenContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.closeIcon = closeIcon;
    this.loadingScreen = loadingScreen;
    this.videoView = videoView;
    this.fullscreenContainer = fullscreenContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true then adds it to parent, which must be non-null in
    // that case.
    View root = inflater.inflate(R.layout.activity_scorm_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScormViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.loadingScreen;
      // findChildViewById is generic, so its result is cast to ShimmerFrameLayout on assignment; a
      // view of another class under this id throws ClassCastException.
      ShimmerFrameLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.videoView;
      WebView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.fullscreenContainer;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout root is not a FrameLayout.
      return new ScormViewBinding((FrameLayout) rootView, toolbar, closeIcon, loadingScreen, videoView, fullscreenContainer);
    }
    // Example: with toolbar, closeIcon and loadingScreen found but videoView absent, the message
    // names the videoView id and fullscreenContainer is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
