/*
 * Binds a header layout rooted at a LinearLayout: a view behind the badge icon, the icon, a lock
 * icon, a title and a recipients text. Only bind is offered, and it takes an already inflated
 * root. It finds the five children in order and throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class BadgeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so the lookup accepts any view class under this id.
   */
  @NonNull
  public final View badgeIconBackground;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView badgeLockIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TranslatableCompatTextView recipients;

  /**
   * Private, so only bind creates instances; it stores the references without checks.
   */
  private BadgeHeaderBinding(@NonNull LinearLayout rootView, @NonNull View badgeIconBackground, @NonNull ImageView badgeIcon, @NonNull ImageView badgeLockIcon, @NonNull TextView title, @NonNull TranslatableCompatTextView recipients) {
    this.rootView = rootView;
    this.badgeIconBackground = badgeIconBackground;
    this.badgeIcon = badgeIcon;
    this.badgeLockIcon = badgeLockIcon;
    this.title = title;
    this.recipients = recipients;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeHeaderBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Lookups run inside this labeled block, and a break leaves id at the failing entry. For
    // example, if the recipients text is missing after four successful lookups, id equals
    // R.id.recipients.
    missingId: {
      id = R.id.badgeIconBackground;
      View badgeIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconBackground == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badgeLockIcon;
      ImageView badgeLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeLockIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recipients;
      TranslatableCompatTextView recipients = ViewBindings.findChildViewById(rootView, id);
      if (recipients == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires a LinearLayout root.
      return new BadgeHeaderBinding((LinearLayout) rootView, badgeIconBackground, badgeIcon, badgeLockIcon, title, recipients);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
