/*
 * Wraps the item_scorm_unit layout, binding a title TextView and a MaterialButton under a
 * LinearLayout root. inflate creates the tree, and bind looks up both views by id, throwing with
 * the resource name of the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

public final class ScormItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialButton btnAction;

  private ScormItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull MaterialButton btnAction) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScormItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view; nothing is added to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the inflater returns the new root rather than the
    // parent. addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_scorm_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScormItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // Only reached when both views exist; the cast throws ClassCastException for a root that is
      // not a LinearLayout.
      return new ScormItemBinding((LinearLayout) rootView, tvTitle, btnAction);
    }
    // tvTitle is checked before btnAction, so with both absent the message names tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
