/*
 * Wraps the item_ncenter_custom layout and exposes twelve of its descendants as typed fields,
 * among them a SwipeLayout, two MaterialButtons, and the icons and texts of one entry. All inflate
 * paths end in bind, which looks up the ids in declaration order and throws on the first one
 * absent, so the constructor only receives non-null views. Three fields are filled from ids whose
 * names differ from the field names: customPushContent from notification_container,
 * customPushDeleteButton from delete_button and customPushReadButton from mark_as_read_button.
 * Renaming one of those ids in the layout means changing the matching line in bind.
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
 * Binds the views of item ncenter custom (layout item_ncenter_custom).
 */
public final class CustomPushItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout customPushSwipeLayout;

  /**
   * Typed as plain View, so any view type under notification_container is accepted, and callers
   * get no narrower type without casting.
   */
  @NonNull
  public final View customPushContent;

  /**
   * Resolved from R.id.delete_button, not from an id named after the field.
   */
  @NonNull
  public final MaterialButton customPushDeleteButton;

  @NonNull
  public final TextView customPushDeleteText;

  @NonNull
  public final ImageView customPushIcon;

  @NonNull
  public final TextView customPushLabel;

  @NonNull
  public final TextView customPushMessage;

  /**
   * Resolved from R.id.mark_as_read_button.
   */
  @NonNull
  public final MaterialButton customPushReadButton;

  @NonNull
  public final ImageView customPushReadMarkIcon;

  @NonNull
  public final TextView customPushReadText;

  @NonNull
  public final TextView customPushTimeStamp;

  @NonNull
  public final TextView customPushTitle;

  /**
   * Only bind calls this, and only after all twelve lookups returned non-null views. The argument
   * order matches the field order.
   */
  private CustomPushItemBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout customPushSwipeLayout, @NonNull View customPushContent, @NonNull MaterialButton customPushDeleteButton, @NonNull TextView customPushDeleteText, @NonNull ImageView customPushIcon, @NonNull TextView customPushLabel, @NonNull TextView customPushMessage, @NonNull MaterialButton customPushReadButton, @NonNull ImageView customPushReadMarkIcon, @NonNull TextView customPushReadText, @NonNull TextView customPushTimeStamp, @NonNull TextView customPushTitle) {
    this.rootView = rootView;
    this.customPushSwipeLayout = customPushSwipeLayout;
    this.customPushContent = customPushContent;
    this.customPushDeleteButton = customPushDeleteButton;
    this.customPushDeleteText = customPushDeleteText;
    this.customPushIcon = customPushIcon;
    this.customPushLabel = customPushLabel;
    this.customPushMessage = customPushMessage;
    this.customPushReadButton = customPushReadButton;
    this.customPushReadMarkIcon = customPushReadMarkIcon;
    this.customPushReadText = customPushReadText;
    this.customPushTimeStamp = customPushTimeStamp;
    this.customPushTitle = customPushTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPushItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPushItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the item root, which bind needs. Attaching,
    // if asked for, happens below through addView.
    View root = inflater.inflate(R.layout.item_ncenter_custom, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static CustomPushItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CustomPushItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the failure path can name it.
    int id;
    missingId: {
      id = R.id.customPushSwipeLayout;
      // Searched among the root's descendants like every other view. It is checked first, so if it
      // and later ids are all missing, only this id is reported.
      SwipeLayout customPushSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (customPushSwipeLayout == null) {
        break missingId;
      }

      id = R.id.notification_container;
      // Looked up by notification_container, so a missing container is reported under that name,
      // not under customPushContent.
      View customPushContent = ViewBindings.findChildViewById(rootView, id);
      if (customPushContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton customPushDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (customPushDeleteButton == null) {
        break missingId;
      }

      id = R.id.customPushDeleteText;
      TextView customPushDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (customPushDeleteText == null) {
        break missingId;
      }

      id = R.id.customPushIcon;
      ImageView customPushIcon = ViewBindings.findChildViewById(rootView, id);
      if (customPushIcon == null) {
        break missingId;
      }

      id = R.id.customPushLabel;
      TextView customPushLabel = ViewBindings.findChildViewById(rootView, id);
      if (customPushLabel == null) {
        break missingId;
      }

      id = R.id.customPushMessage;
      TextView customPushMessage = ViewBindings.findChildViewById(rootView, id);
      if (customPushMessage == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton customPushReadButton = ViewBindings.findChildViewById(rootView, id);
      if (customPushReadButton == null) {
        break missingId;
      }

      id = R.id.customPushReadMarkIcon;
      ImageView customPushReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (customPushReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.customPushReadText;
      TextView customPushReadText = ViewBindings.findChildViewById(rootView, id);
      if (customPushReadText == null) {
        break missingId;
      }

      id = R.id.customPushTimeStamp;
      TextView customPushTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (customPushTimeStamp == null) {
        break missingId;
      }

      id = R.id.customPushTitle;
      TextView customPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (customPushTitle == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a layout whose root is another type fails here
      // even after every lookup succeeded.
      return new CustomPushItemBinding((LinearLayout) rootView, customPushSwipeLayout, customPushContent, customPushDeleteButton, customPushDeleteText, customPushIcon, customPushLabel, customPushMessage, customPushReadButton, customPushReadMarkIcon, customPushReadText, customPushTimeStamp, customPushTitle);
    }
    // Example: if every view up to customPushMessage exists but mark_as_read_button does not, id
    // is R.id.mark_as_read_button and the message names that id, not customPushReadButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
