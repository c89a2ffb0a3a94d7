/*
 * Wraps include_item_search_badge and exposes its root twice, as the private root and as
 * rootLayout. It also exposes a header row with title, see-all text and arrow, a results
 * container, and badge views: a lock icon, title and description texts, a badge icon and a plain
 * background View. bind resolves the nine children in a fixed order and builds the instance only
 * if all are found. The inflate overloads inflate detached, attach on request, then call bind.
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
 * Holds the views of include_item_search_badge (res/layout/include_item_search_badge.xml); every field is set once, in bind.
 */
public final class IncludeItemSearchBadgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root. bind gets it by casting rootView, so it needs no lookup and can
   * never be reported as missing.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView seeAllText;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout resultsParent;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final TextView titleText;

  /**
   * Typed as plain View, so any view type under that id is accepted.
   */
  @NonNull
  public final View badgeIconBackground;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView badgeIcon;

  private IncludeItemSearchBadgeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootLayout, @NonNull TextView title, @NonNull TextView seeAllText, @NonNull ImageView ivArrow, @NonNull LinearLayout resultsParent, @NonNull ImageView iconLock, @NonNull TextView titleText, @NonNull View badgeIconBackground, @NonNull TextView descriptionText, @NonNull ImageView badgeIcon) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.title = title;
    this.seeAllText = seeAllText;
    this.ivArrow = ivArrow;
    this.resultsParent = resultsParent;
    this.iconLock = iconLock;
    this.titleText = titleText;
    this.badgeIconBackground = badgeIconBackground;
    this.descriptionText = descriptionText;
    this.badgeIcon = badgeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemSearchBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemSearchBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so the LinearLayout itself, not the parent, is what bind casts. Attachment
    // follows only when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.include_item_search_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemSearchBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before the first id is set. It throws ClassCastException instead of
      // breaking, so the code after the block only ever sees an assigned id.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Lookups run from title first to badgeIcon last. The first one that returns null ends the
      // block, so any later missing views go unreported.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.seeAllText;
      TextView seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.resultsParent;
      LinearLayout resultsParent = ViewBindings.findChildViewById(rootView, id);
      if (resultsParent == null) {
        break missingId;
      }

      id = R.id.iconLock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.badgeIconBackground;
      View badgeIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (badgeIconBackground == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // rootView and rootLayout are passed as the same view, so getRoot() and rootLayout refer to
      // one object.
      return new IncludeItemSearchBadgeBinding((LinearLayout) rootView, rootLayout, title, seeAllText, ivArrow, resultsParent, iconLock, titleText, badgeIconBackground, descriptionText, badgeIcon);
    }
    // Example: if every view through badgeIconBackground is found but descriptionText is not, id
    // holds R.id.descriptionText and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
