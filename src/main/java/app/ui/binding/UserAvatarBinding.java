/*
 * Gives typed access to a user row under a ConstraintLayout root: a CircleImageView avatar, a
 * divider and a name text. bind resolves the three ids in order and throws naming the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView userName;

  private UserAvatarBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView avatar,
      @NonNull View divider, @NonNull TextView userName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.divider = divider;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserAvatarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The divider is typed as plain View, so any widget under this id is accepted without a type
      // check.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after avatar, divider and user_name are all found.
      return new UserAvatarBinding((ConstraintLayout) rootView, avatar, divider, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
