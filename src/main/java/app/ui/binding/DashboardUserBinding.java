/*
 * Wraps the item_dashboard_user layout and exposes seven typed views of one user row: five
 * TextViews, one of them under the btnMessage id, and two ImageViews. The two-argument inflate
 * attaches to the given parent, while the one-argument form leaves the root detached. Both go
 * through the three-argument form and then into bind. bind looks up each id under the root in
 * declaration order and either builds the binding with all seven views or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item dashboard user (layout item_dashboard_user).
 */
public final class DashboardUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLastView;

  @NonNull
  public final TextView tvEnroller;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvLevel;

  /**
   * Typed as TextView despite the btn prefix, so bind expects a TextView or a subclass under
   * btnMessage.
   */
  @NonNull
  public final TextView btnMessage;

  private DashboardUserBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLastView, @NonNull TextView tvEnroller, @NonNull ImageView ivAvatar, @NonNull ImageView ivFavorite, @NonNull TextView tvName, @NonNull TextView tvLevel, @NonNull TextView btnMessage) {
    this.rootView = rootView;
    this.tvLastView = tvLastView;
    this.tvEnroller = tvEnroller;
    this.ivAvatar = ivAvatar;
    this.ivFavorite = ivFavorite;
    this.tvName = tvName;
    this.tvLevel = tvLevel;
    this.btnMessage = btnMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Passing true would make inflate return the
    // parent, and bind would then look up the ids under the wrong view.
    View root = inflater.inflate(R.layout.item_dashboard_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DashboardUserBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DashboardUserBinding bind(@NonNull View rootView) {
    // Worked case: if tvLastView through ivFavorite exist but tvName does not, the break leaves id
    // at R.id.tvName, and that resource name ends up in the exception.
    int id;
    missingId: {
      id = R.id.tvLastView;
      TextView tvLastView = ViewBindings.findChildViewById(rootView, id);
      if (tvLastView == null) {
        break missingId;
      }

      id = R.id.tvEnroller;
      TextView tvEnroller = ViewBindings.findChildViewById(rootView, id);
      if (tvEnroller == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      TextView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires the root to be a
      // LinearLayout.
      return new DashboardUserBinding((LinearLayout) rootView, tvLastView, tvEnroller, ivAvatar, ivFavorite, tvName, tvLevel, btnMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
