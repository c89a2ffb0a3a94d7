/*
 * Gives typed access to an avatar image and two text views under a LinearLayout root. There is no
 * inflate method: callers pass an already-built tree to bind. bind looks up ivUserAvatar, tvValue
 * and tvDate in order and constructs the object only if all three are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

public final class ReportStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvDate;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private ReportStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUserAvatar, @NonNull TextView tvValue, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.tvValue = tvValue;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportStatusBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Any break jumps past the return to the throw, with id holding the lookup that returned null.
    missingId: {
      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // Needs rootView to be a LinearLayout; otherwise the cast throws ClassCastException.
      return new ReportStatusBinding((LinearLayout) rootView, ivUserAvatar, tvValue, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
