/*
 * Binds the item_ncenter_badge row, a LinearLayout root containing a SwipeLayout, the badge card
 * and content, delete and mark-as-read buttons with their texts and icons, and the badge icon,
 * label, timestamp, title and type icon. Three inflate overloads differ only in parent and
 * attachment, and each ends in bind. bind looks up thirteen children in field order and throws
 * naming the first missing id. Several fields are bound to ids whose names differ from the field
 * names.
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
import com.evrinex.evrinex.core.common.view.ui.SwipeLayout;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item ncenter badge (layout item_ncenter_badge).
 */
public final class BadgeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each lookup searches below the row root rather than inside this swipe layout, so the other
   * views are found wherever they sit in the tree.
   */
  @NonNull
  public final SwipeLayout badgeSwipeLayout;

  @NonNull
  public final View badgeCard;

  /**
   * Filled from R.id.notification_container, not from an id named after the field.
   */
  @NonNull
  public final View badgeContent;

  /**
   * Filled from R.id.delete_button.
   */
  @NonNull
  public final MaterialButton badgeDeleteButton;

  @NonNull
  public final TextView badgeDeleteText;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView badgeLabel;

  /**
   * Filled from R.id.mark_as_read_button.
   */
  @NonNull
  public final MaterialButton badgeReadButton;

  @NonNull
  public final ImageView badgeReadMarkIcon;

  @NonNull
  public final TextView badgeReadText;

  @NonNull
  public final TextView badgeTimeStamp;

  @NonNull
  public final TextView badgeTitle;

  @NonNull
  public final ImageView badgeTypeIcon;

  /**
   * Private, so instances come only from bind; the constructor only assigns the references.
   */
  private BadgeItemBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout badgeSwipeLayout, @NonNull View badgeCard, @NonNull View badgeContent, @NonNull MaterialButton badgeDeleteButton, @NonNull TextView badgeDeleteText, @NonNull ImageView badgeIcon, @NonNull TextView badgeLabel, @NonNull MaterialButton badgeReadButton, @NonNull ImageView badgeReadMarkIcon, @NonNull TextView badgeReadText, @NonNull TextView badgeTimeStamp, @NonNull TextView badgeTitle, @NonNull ImageView badgeTypeIcon) {
    this.rootView = rootView;
    this.badgeSwipeLayout = badgeSwipeLayout;
    this.badgeCard = badgeCard;
    this.badgeContent = badgeContent;
    this.badgeDeleteButton = badgeDeleteButton;
    this.badgeDeleteText = badgeDeleteText;
    this.badgeIcon = badgeIcon;
    this.badgeLabel = badgeLabel;
    this.badgeReadButton = badgeReadButton;
    this.badgeReadMarkIcon = badgeReadMarkIcon;
    this.badgeReadText = badgeReadText;
    this.badgeTimeStamp = badgeTimeStamp;
    this.badgeTitle = badgeTitle;
    this.badgeTypeIcon = badgeTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is done by the explicit addView when
    // requested.
    View root = inflater.inflate(R.layout.item_ncenter_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static BadgeItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Delegates with attachToParent true, so the returned root is already a child of parent, and
    // parent is required to be non-null here.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BadgeItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. For example, if the mark_as_read_button view is
    // missing, seven lookups succeeded, id holds R.id.mark_as_read_button, and the error names
    // that id rather than badgeReadButton.
    missingId: {
      id = R.id.badgeSwipeLayout;
      SwipeLayout badgeSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeSwipeLayout == null) {
        break missingId;
      }

      id = R.id.badgeCard;
      View badgeCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = R.id.notification_container;
      View badgeContent = ViewBindings.findChildViewById(rootView, id);
      if (badgeContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton badgeDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (badgeDeleteButton == null) {
        break missingId;
      }

      id = R.id.badgeDeleteText;
      TextView badgeDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (badgeDeleteText == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badgeLabel;
      TextView badgeLabel = ViewBindings.findChildViewById(rootView, id);
      if (badgeLabel == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton badgeReadButton = ViewBindings.findChildViewById(rootView, id);
      if (badgeReadButton == null) {
        break missingId;
      }

      id = R.id.badgeReadMarkIcon;
      ImageView badgeReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.badgeReadText;
      TextView badgeReadText = ViewBindings.findChildViewById(rootView, id);
      if (badgeReadText == null) {
        break missingId;
      }

      id = R.id.badgeTimeStamp;
      TextView badgeTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (badgeTimeStamp == null) {
        break missingId;
      }

      id = R.id.badgeTitle;
      TextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.badgeTypeIcon;
      ImageView badgeTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeTypeIcon == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found; the cast requires a LinearLayout root.
      return new BadgeItemBinding((LinearLayout) rootView, badgeSwipeLayout, badgeCard, badgeContent, badgeDeleteButton, badgeDeleteText, badgeIcon, badgeLabel, badgeReadButton, badgeReadMarkIcon, badgeReadText, badgeTimeStamp, badgeTitle, badgeTypeIcon);
    }
    // The name comes from the resource id, so a missing view for a renamed field shows as
    // notification_container, delete_button or mark_as_read_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
