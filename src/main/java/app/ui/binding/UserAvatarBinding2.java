/*
 * Gives typed access to an avatar and cover area rooted in a ConstraintLayout, including a
 * CircleImageView for the avatar. There is no inflate method, so the caller passes an already
 * built view to bind. bind finds seven children in order and builds the holder only when all are
 * present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.hdodenhof.circleimageview.CircleImageView;

public final class UserAvatarBinding2 implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarIcon;

  /**
   * Held as a RelativeLayout; its icon and label are bound as separate fields under their own ids,
   * not reached through this view.
   */
  public final RelativeLayout updateCoverButton;

  public final ImageView updateCoverIcon;

  public final TranslatableCompatTextView updateCoverLabel;

  public final CircleImageView userAvatar;

  /**
   * A child found by R.id.user_avatar_root, separate from the ConstraintLayout rootView returned
   * by getRoot.
   */
  public final RelativeLayout userAvatarRoot;

  public final ImageView userCover;

  /**
   * Private so instances come only from bind, with every field non-null.
   */
  private UserAvatarBinding2(ConstraintLayout rootView, ImageView avatarIcon,
      RelativeLayout updateCoverButton, ImageView updateCoverIcon,
      TranslatableCompatTextView updateCoverLabel, CircleImageView userAvatar,
      RelativeLayout userAvatarRoot, ImageView userCover) {
    this.rootView = rootView;
    this.avatarIcon = avatarIcon;
    this.updateCoverButton = updateCoverButton;
    this.updateCoverIcon = updateCoverIcon;
    this.updateCoverLabel = updateCoverLabel;
    this.userAvatar = userAvatar;
    this.userAvatarRoot = userAvatarRoot;
    this.userCover = userCover;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the root of the avatar layout, since lookups search only its descendants;
   * R.id.user_avatar_root, for example, must sit below it, not on it.
   */
  public static UserAvatarBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing id ends in the exception below.
    int id;
    // break leaves with id naming the failed lookup; if user_cover is the only absent child, six
    // lookups succeed and id is R.id.user_cover.
    missingId: {
      id = R.id.avatar_icon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.update_cover_button;
      RelativeLayout updateCoverButton = ViewBindings.findChildViewById(rootView, id);
      if (updateCoverButton == null) {
        break missingId;
      }

      id = R.id.update_cover_button_icon;
      ImageView updateCoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateCoverIcon == null) {
        break missingId;
      }

      id = R.id.update_cover_button_label;
      TranslatableCompatTextView updateCoverLabel = ViewBindings.findChildViewById(rootView, id);
      if (updateCoverLabel == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_avatar_root;
      RelativeLayout userAvatarRoot = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarRoot == null) {
        break missingId;
      }

      id = R.id.user_cover;
      ImageView userCover = ViewBindings.findChildViewById(rootView, id);
      if (userCover == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all seven lookups and throws
      // ClassCastException for any other root type.
      return new UserAvatarBinding2((ConstraintLayout) rootView, avatarIcon, updateCoverButton,
          updateCoverIcon, updateCoverLabel, userAvatar, userAvatarRoot, userCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
