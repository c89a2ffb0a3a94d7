/*
 * Wraps an item_ncenter_community row of fourteen required views: a SwipeLayout, two
 * MaterialButtons, and several plain, image and text views. Three inflate overloads lead to bind.
 * The one-argument form uses no parent, the two-argument form always attaches to the given parent,
 * and the three-argument form does the inflating. bind looks the views up in a fixed order and
 * throws naming the first absent ID; three fields are filled from IDs whose names differ from the
 * field names.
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
 * Binds the views of item ncenter community (layout item_ncenter_community).
 */
public final class ItemNcenterCommunityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout communitySwipeLayout;

  @NonNull
  public final ImageView communityAvatar;

  /**
   * Typed as a plain View, as is communityContent; neither is cast to a more specific class.
   */
  @NonNull
  public final View communityCard;

  /**
   * Filled from R.id.notification_container, so searching the layout for an ID named
   * communityContent finds nothing.
   */
  @NonNull
  public final View communityContent;

  /**
   * Looked up under R.id.delete_button, so a missing button is reported under that name in the
   * exception.
   */
  @NonNull
  public final MaterialButton communityDeleteButton;

  @NonNull
  public final TextView communityDeleteText;

  @NonNull
  public final TextView communityLabel;

  /**
   * Looked up under R.id.mark_as_read_button, which is the name the exception uses if the button
   * is absent.
   */
  @NonNull
  public final MaterialButton communityReadButton;

  @NonNull
  public final ImageView communityReadMarkIcon;

  @NonNull
  public final TextView communityReadText;

  @NonNull
  public final ImageView communityStatusIcon;

  @NonNull
  public final TextView communityStatusText;

  @NonNull
  public final TextView communityTimeStamp;

  @NonNull
  public final TextView communityTitle;

  private ItemNcenterCommunityBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout communitySwipeLayout, @NonNull ImageView communityAvatar, @NonNull View communityCard, @NonNull View communityContent, @NonNull MaterialButton communityDeleteButton, @NonNull TextView communityDeleteText, @NonNull TextView communityLabel, @NonNull MaterialButton communityReadButton, @NonNull ImageView communityReadMarkIcon, @NonNull TextView communityReadText, @NonNull ImageView communityStatusIcon, @NonNull TextView communityStatusText, @NonNull TextView communityTimeStamp, @NonNull TextView communityTitle) {
    this.rootView = rootView;
    this.communitySwipeLayout = communitySwipeLayout;
    this.communityAvatar = communityAvatar;
    this.communityCard = communityCard;
    this.communityContent = communityContent;
    this.communityDeleteButton = communityDeleteButton;
    this.communityDeleteText = communityDeleteText;
    this.communityLabel = communityLabel;
    this.communityReadButton = communityReadButton;
    this.communityReadMarkIcon = communityReadMarkIcon;
    this.communityReadText = communityReadText;
    this.communityStatusIcon = communityStatusIcon;
    this.communityStatusText = communityStatusText;
    this.communityTimeStamp = communityTimeStamp;
    this.communityTitle = communityTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNcenterCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNcenterCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ncenter_community, parent, false);
    if (attachToParent) {
      // The row joins parent before bind checks its children, so a lookup failure throws with the
      // row already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ItemNcenterCommunityBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Because attachment is forced, parent is marked @NonNull; unlike the three-argument form,
    // this overload never leaves the row detached.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemNcenterCommunityBinding bind(@NonNull View rootView) {
    // Fourteen lookups follow, with id tracking the current one. If delete_button is missing, for
    // example, the four earlier views were found and id is R.id.delete_button when the block is
    // left.
    int id;
    missingId: {
      id = R.id.communitySwipeLayout;
      // The swipe layout is found below the root rather than being the root, since
      // findChildViewById searches only the root's children and their descendants.
      SwipeLayout communitySwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (communitySwipeLayout == null) {
        break missingId;
      }

      id = R.id.communityAvatar;
      ImageView communityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (communityAvatar == null) {
        break missingId;
      }

      id = R.id.communityCard;
      View communityCard = ViewBindings.findChildViewById(rootView, id);
      if (communityCard == null) {
        break missingId;
      }

      id = R.id.notification_container;
      View communityContent = ViewBindings.findChildViewById(rootView, id);
      if (communityContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton communityDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (communityDeleteButton == null) {
        break missingId;
      }

      id = R.id.communityDeleteText;
      TextView communityDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (communityDeleteText == null) {
        break missingId;
      }

      id = R.id.communityLabel;
      TextView communityLabel = ViewBindings.findChildViewById(rootView, id);
      if (communityLabel == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton communityReadButton = ViewBindings.findChildViewById(rootView, id);
      if (communityReadButton == null) {
        break missingId;
      }

      id = R.id.communityReadMarkIcon;
      ImageView communityReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.communityReadText;
      TextView communityReadText = ViewBindings.findChildViewById(rootView, id);
      if (communityReadText == null) {
        break missingId;
      }

      id = R.id.communityStatusIcon;
      ImageView communityStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (communityStatusIcon == null) {
        break missingId;
      }

      id = R.id.communityStatusText;
      TextView communityStatusText = ViewBindings.findChildViewById(rootView, id);
      if (communityStatusText == null) {
        break missingId;
      }

      id = R.id.communityTimeStamp;
      TextView communityTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (communityTimeStamp == null) {
        break missingId;
      }

      id = R.id.communityTitle;
      TextView communityTitle = ViewBindings.findChildViewById(rootView, id);
      if (communityTitle == null) {
        break missingId;
      }

      // The argument order must mirror the constructor's parameter list; several neighbouring
      // arguments share the TextView or ImageView type, so a swap would compile and bind the wrong
      // view.
      return new ItemNcenterCommunityBinding((LinearLayout) rootView, communitySwipeLayout, communityAvatar, communityCard, communityContent, communityDeleteButton, communityDeleteText, communityLabel, communityReadButton, communityReadMarkIcon, communityReadText, communityStatusIcon, communityStatusText, communityTimeStamp, communityTitle);
    }
    // getResourceName yields the ID's package:type/entry form, so for the three differently named
    // fields the message shows notification_container, delete_button or mark_as_read_button rather
    // than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
