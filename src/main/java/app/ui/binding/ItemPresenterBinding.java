/*
 * Binds an already inflated item_presenter view, a ConstraintLayout root, to its name text and
 * avatar image. Callers inflate the layout and call bind, which checks tvName first and ivAvatar
 * second and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item presenter (layout item_presenter).
 */
public final class ItemPresenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivAvatar;

  private ItemPresenterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresenterBinding bind(@NonNull View rootView) {
    int id;
    // If tvName is missing, the block exits before ivAvatar is searched, so the message names
    // tvName even when both are absent.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, after both lookups succeed; a root of another type
      // fails here with ClassCastException.
      return new ItemPresenterBinding((ConstraintLayout) rootView, tvName, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
