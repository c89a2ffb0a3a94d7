/*
 * Wraps item_video_lesson, exposing its WebView and result TextView under a LinearLayout root.
 * Both inflate overloads end in bind, which finds wvVideo and then tvResult. It constructs the
 * binding only when both are present and otherwise throws NullPointerException carrying the
 * missing view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

public final class VideoLessonItemBinding implements ViewBinding {
  /**
   * Held privately; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView wvVideo;

  @NonNull
  public final TextView tvResult;

  private VideoLessonItemBinding(@NonNull LinearLayout rootView, @NonNull WebView wvVideo, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.wvVideo = wvVideo;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLessonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is never passed to the inflater as an attach target; adding happens only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.item_video_lesson, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLessonItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.wvVideo;
      WebView wvVideo = ViewBindings.findChildViewById(rootView, id);
      if (wvVideo == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null, which the NonNull fields rely on; the
      // cast fails for a root of another type.
      return new VideoLessonItemBinding((LinearLayout) rootView, wvVideo, tvResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
