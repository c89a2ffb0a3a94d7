/*
 * Holds typed references to the six required child views of a badge layout, looked up once from a
 * given root view. bind is the only way to create an instance. It searches the root for each child
 * ID in a fixed order, stops at the first one that is absent, and otherwise passes all the views
 * to the private constructor. The root must itself be a ConstraintLayout, because bind casts it
 * before constructing. There is no inflate method here, so callers inflate the layout themselves
 * and pass the resulting root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melaleuca.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class BadgeBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and handed out only through getRoot, already typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeDescription;

  @NonNull
  public final CircleImageView badgeIcon;

  @NonNull
  public final CircleImageView badgeIconBackground;

  @NonNull
  public final ImageView badgeLockIcon;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final View divider;

  private BadgeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView badgeDescription,
      @NonNull CircleImageView badgeIcon, @NonNull CircleImageView badgeIconBackground,
      @NonNull ImageView badgeLockIcon, @NonNull TextView badgeTitle, @NonNull View divider) {
    this.rootView = rootView;
    this.badgeDescription = badgeDescription;
    this.badgeIcon = badgeIcon;
    this.badgeIconBackground = badgeIconBackground;
    this.badgeLockIcon = badgeLockIcon;
    this.badgeTitle = badgeTitle;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so when a lookup returns null and the labeled block is
    // left early, id still holds the ID of the view that was missing. Later lookups are skipped,
    // so only the first missing ID is reported.
    int id;
    missingId: {
      id = R.id.badge_description;
      TextView badgeDescription = ViewBindings.findChildViewById(rootView, id);
      if (badgeDescription == null) {
        break missingId;
      }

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

      id = R.id.badge_title;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new BadgeBinding((ConstraintLayout) rootView, badgeDescription, badgeIcon,
          badgeIconBackground, badgeLockIcon, badgeTitle, divider);
    }
    // Turns the numeric ID into its resource name, in the form package:id/entry, so the message
    // names the view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
