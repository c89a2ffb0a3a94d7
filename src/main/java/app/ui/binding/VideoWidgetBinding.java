/*
 * Gives typed access to the five views of item_widget_video: a container, two WebViews, a title
 * TextView and a ProgressBar. All three inflate overloads meet in the three-argument one, which
 * inflates without attaching, adds the root to the parent only when asked and calls bind. bind
 * checks the five ids in field order and builds the binding through the private constructor only
 * after every lookup succeeds, so each public field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget video (layout item_widget_video).
 */
public final class VideoWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View videoContainer;

  @NonNull
  public final WebView videoWebView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final ProgressBar descriptionProgress;

  private VideoWidgetBinding(@NonNull LinearLayout rootView, @NonNull View videoContainer, @NonNull WebView videoWebView, @NonNull TextView title, @NonNull WebView descriptionWebView, @NonNull ProgressBar descriptionProgress) {
    this.rootView = rootView;
    this.videoContainer = videoContainer;
    this.videoWebView = videoWebView;
    this.title = title;
    this.descriptionWebView = descriptionWebView;
    this.descriptionProgress = descriptionProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater never adds the view itself; the addView below is the
    // only attaching step, which keeps the root from being given a parent twice and failing with
    // IllegalStateException.
    View root = inflater.inflate(R.layout.item_widget_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static VideoWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static VideoWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoContainer;
      // Declared as View, so unlike the later lookups this one cannot fail with a
      // ClassCastException.
      View videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoWebView;
      WebView videoWebView = ViewBindings.findChildViewById(rootView, id);
      if (videoWebView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.descriptionProgress;
      // Checked last, so if descriptionProgress is the only missing view, every earlier view was
      // found and the message names descriptionProgress.
      ProgressBar descriptionProgress = ViewBindings.findChildViewById(rootView, id);
      if (descriptionProgress == null) {
        break missingId;
      }

      return new VideoWidgetBinding((LinearLayout) rootView, videoContainer, videoWebView, title, descriptionWebView, descriptionProgress);
    }
    // Only a break lands here, so id is the first of the five ids whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
