/*
 * Turns an inflated message row into typed references to its thirteen child views, so callers read
 * fields instead of repeating ID lookups. Callers create it in one of two ways: an inflate
 * overload builds the layout and hands the new root to bind, or bind is called directly on a root
 * view that already exists. bind looks each child up in a fixed order and stops at the first one
 * that is absent. A layout that lacks any of the thirteen IDs fails with an exception rather than
 * producing a partly filled object. The instance keeps no state beyond the final view references.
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
 * Binds the views of item ncenter message (layout item_ncenter_message).
 */
public final class MessageNotificationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind fills it by casting the root it was given,
   * so that root must really be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Filled from the notification_container ID, not from an ID named after this field. It is typed
   * as plain View, so callers must cast it before using any layout-specific method.
   */
  @NonNull
  public final View rootLayout;

  /**
   * Filled from delete_button; likewise markReadButton below comes from mark_as_read_button.
   */
  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton markReadButton;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final ImageView messageReadMarkIcon;

  @NonNull
  public final TextView messageTimeStamp;

  /**
   * Typed as plain View, like rootLayout, because bind asks for nothing more specific.
   */
  @NonNull
  public final View messageContainer;

  @NonNull
  public final ImageView messageAvatar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView markReadText;

  private MessageNotificationBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull View rootLayout, @NonNull MaterialButton deleteButton, @NonNull MaterialButton markReadButton, @NonNull ImageView messageIcon, @NonNull TextView messageLabel, @NonNull ImageView messageReadMarkIcon, @NonNull TextView messageTimeStamp, @NonNull View messageContainer, @NonNull ImageView messageAvatar, @NonNull TextView messageText, @NonNull TextView deleteText, @NonNull TextView markReadText) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.rootLayout = rootLayout;
    this.deleteButton = deleteButton;
    this.markReadButton = markReadButton;
    this.messageIcon = messageIcon;
    this.messageLabel = messageLabel;
    this.messageReadMarkIcon = messageReadMarkIcon;
    this.messageTimeStamp = messageTimeStamp;
    this.messageContainer = messageContainer;
    this.messageAvatar = messageAvatar;
    this.messageText = messageText;
    this.deleteText = deleteText;
    this.markReadText = markReadText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout_ attributes take effect only once some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, which makes the inflater return the layout's own root
    // rather than the parent. The parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.item_ncenter_message, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static MessageNotificationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static MessageNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block. The code after the block then reports
    // the ID that was being sought, and the successful return is reachable only from inside the
    // block.
    missingId: {
      // id is set before each lookup, so after a break it names the first view that was not found.
      // findChildViewById searches the views below rootView, not rootView itself.
      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.notification_container;
      View rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton markReadButton = ViewBindings.findChildViewById(rootView, id);
      if (markReadButton == null) {
        break missingId;
      }

      id = R.id.messageIcon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.messageReadMarkIcon;
      ImageView messageReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.messageTimeStamp;
      TextView messageTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (messageTimeStamp == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      View messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.messageAvatar;
      ImageView messageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (messageAvatar == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.deleteText;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.markReadText;
      TextView markReadText = ViewBindings.findChildViewById(rootView, id);
      if (markReadText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout causes a ClassCastException here, even though every
      // child lookup succeeded.
      return new MessageNotificationBinding((LinearLayout) rootView, swipeLayout, rootLayout, deleteButton, markReadButton, messageIcon, messageLabel, messageReadMarkIcon, messageTimeStamp, messageContainer, messageAvatar, messageText, deleteText, markReadText);
    }
    // For example, if swipeLayout is found but notification_container is not, id still holds
    // R.id.notification_container. The message then ends with that resource's full
    // package:id/notification_container name, and the later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
