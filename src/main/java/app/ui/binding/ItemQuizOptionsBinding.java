/*
 * Binds an inflated LinearLayout root to a title text, a LinearLayout container and an error text.
 * Callers inflate the layout themselves and call bind. bind checks tvTitle, cbContainer and
 * tvError in that order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

public final class ItemQuizOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Held as a LinearLayout rather than a plain View, so its ViewGroup methods can be called
   * without a cast.
   */
  @NonNull
  public final LinearLayout cbContainer;

  @NonNull
  public final TextView tvError;

  private ItemQuizOptionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull LinearLayout cbContainer, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.cbContainer = cbContainer;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuizOptionsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.cbContainer;
      LinearLayout cbContainer = ViewBindings.findChildViewById(rootView, id);
      if (cbContainer == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Built only when all three views were found; the root itself is cast to LinearLayout.
      return new ItemQuizOptionsBinding((LinearLayout) rootView, tvTitle, cbContainer, tvError);
    }
    // For example, a layout lacking tvError yields a message ending in id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
