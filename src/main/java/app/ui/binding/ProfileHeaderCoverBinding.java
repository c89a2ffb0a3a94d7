/*
 * Binds layout_profile_header_cover, whose LinearLayout root holds the avatar frame and icon, the
 * cover-update button with its label, a circular avatar image and the cover image. inflate builds
 * the tree and bind resolves the six child views in a fixed order, throwing on the first one not
 * found. It has no nested bindings, and ProfileHeaderBinding reuses it by calling bind on its
 * header include.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the views of the layout_profile_header_cover layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ProfileHeaderCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final ImageView avatarIcon;

  @NonNull
  public final RelativeLayout updateCoverButton;

  @NonNull
  public final TranslatableCompatTextView updateCoverLabel;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final ImageView userCover;

  private ProfileHeaderCoverBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout avatarContainer, @NonNull ImageView avatarIcon, @NonNull RelativeLayout updateCoverButton, @NonNull TranslatableCompatTextView updateCoverLabel, @NonNull CircleImageView userAvatar, @NonNull ImageView userCover) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarIcon = avatarIcon;
    this.updateCoverButton = updateCoverButton;
    this.updateCoverLabel = updateCoverLabel;
    this.userAvatar = userAvatar;
    this.userCover = userCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileHeaderCoverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated against parent but not attached, so the returned view is this layout's root and
    // gets parent's layout params. The explicit addView below attaches it only when asked, and a
    // null parent in that case throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_profile_header_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileHeaderCoverBinding bind(@NonNull View rootView) {
    // id is reassigned before each of the six lookups, so after a break it still names the id that
    // failed. For example, if the first three are found but updateCoverLabel is not, id is
    // updateCoverLabel when the block exits.
    int id;
    missingId: {
      id = R.id.avatarContainer;
      // findChildViewById returns null when nothing below the root has this id. A view that exists
      // but has a different class fails with ClassCastException at this assignment rather than
      // taking the break.
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatarIcon;
      ImageView avatarIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarIcon == null) {
        break missingId;
      }

      id = R.id.updateCoverButton;
      RelativeLayout updateCoverButton = ViewBindings.findChildViewById(rootView, id);
      if (updateCoverButton == null) {
        break missingId;
      }

      id = R.id.updateCoverLabel;
      TranslatableCompatTextView updateCoverLabel = ViewBindings.findChildViewById(rootView, id);
      if (updateCoverLabel == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userCover;
      ImageView userCover = ViewBindings.findChildViewById(rootView, id);
      if (userCover == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root itself must be a LinearLayout, or
      // the cast throws.
      return new ProfileHeaderCoverBinding((LinearLayout) rootView, avatarContainer, avatarIcon, updateCoverButton, updateCoverLabel, userAvatar, userCover);
    }
    // Turns the numeric id into its package:type/entry name so the exception names the missing
    // view, for example ending in id/userCover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
