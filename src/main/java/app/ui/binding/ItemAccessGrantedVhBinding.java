/*
 * Ties a ConstraintLayout root to its name TextView and its ivRemove and ivAvatar images so
 * callers skip repeated findViewById calls. Only bind is offered, so inflation and attachment stay
 * with the caller. bind either returns a holder with all three views or throws naming the first
 * absent one.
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
 * Binds the views of item access granted vh (layout item_access_granted_vh).
 */
public final class ItemAccessGrantedVhBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final ImageView ivAvatar;

  private ItemAccessGrantedVhBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name, @NonNull ImageView ivRemove, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.name = name;
    this.ivRemove = ivRemove;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccessGrantedVhBinding bind(@NonNull View rootView) {
    // Updated before each search so that after a break it still points at the missing view. The
    // order is name, ivRemove, ivAvatar.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAccessGrantedVhBinding((ConstraintLayout) rootView, name, ivRemove, ivAvatar);
    }
    // A root with name but without ivRemove gives a message ending in id/ivRemove; ivAvatar is
    // then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
