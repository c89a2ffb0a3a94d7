/*
 * Wraps an already-inflated badge icon layout with a RelativeLayout root, holding the icon, its
 * background and a lock icon. No inflate is offered, so callers pass the view to bind. bind looks
 * up the three children in order and throws NullPointerException naming the first ID it cannot
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BadgeIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView badgeIcon;

  @NonNull
  public final CircleImageView badgeIconBackground;

  @NonNull
  public final ImageView badgeLockIcon;

  private BadgeIconBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView badgeIcon,
      @NonNull CircleImageView badgeIconBackground, @NonNull ImageView badgeLockIcon) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.badgeIconBackground = badgeIconBackground;
    this.badgeLockIcon = badgeLockIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeIconBinding bind(@NonNull View rootView) {
    // For example, if badge_icon and badge_icon_background are found but badge_lock_icon is not,
    // id equals R.id.badge_lock_icon when the block is left, and the message gives that resource
    // name.
    int id;
    missingId: {
      id = R.id.badge_icon;
      CircleImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badge_icon_background;
      CircleImageView badgeIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconBackground == null) {
        break missingId;
      }

      id = R.id.badge_lock_icon;
      ImageView badgeLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeLockIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout, even when all
      // three children were found.
      return new BadgeIconBinding((RelativeLayout) rootView, badgeIcon, badgeIconBackground,
          badgeLockIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
