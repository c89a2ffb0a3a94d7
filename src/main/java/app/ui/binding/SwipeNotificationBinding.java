/*
 * Holds typed references to a swipeable notification row whose root is a SwipeLayout. The row has
 * a delete button and a mark-as-read button, each with an icon and text, plus a notification
 * container with a new-level avatar, icon, label, read mark, text and time stamp. bind finds
 * fourteen child views by id in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. Otherwise it builds the binding through the private constructor. The root is
 * exposed twice, by getRoot and as swipeLayout, and both refer to the same object.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.SwipeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SwipeNotificationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to SwipeLayout; swipeLayout holds the same reference.
   */
  @NonNull
  private final SwipeLayout rootView;

  /**
   * Found under delete_button. The ids in this layout use underscores while the fields use camel
   * case, and errors print the id form.
   */
  @NonNull
  public final RelativeLayout deleteButton;

  @NonNull
  public final ImageView deleteButtonIcon;

  /**
   * Both button labels must be TranslatableCompatTextView instances, or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TranslatableCompatTextView deleteButtonText;

  @NonNull
  public final RelativeLayout markAsReadButton;

  @NonNull
  public final ImageView markAsReadButtonIcon;

  @NonNull
  public final TranslatableCompatTextView markAsReadButtonText;

  /**
   * Must be a CircleImageView; a plain ImageView under new_level_avatar fails the cast in bind.
   */
  @NonNull
  public final CircleImageView newLevelAvatar;

  @NonNull
  public final RelativeLayout newLevelContainer;

  @NonNull
  public final ShapeableImageView newLevelIcon;

  @NonNull
  public final TextView newLevelLabel;

  @NonNull
  public final ImageView newLevelReadMarkIcon;

  @NonNull
  public final TextView newLevelText;

  @NonNull
  public final TextView newLevelTimeStamp;

  @NonNull
  public final RelativeLayout notificationContainer;

  /**
   * Not looked up: it is the root itself, so it can never be reported missing.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Private; bind is its only caller and passes the root twice, as rootView and as swipeLayout.
   */
  private SwipeNotificationBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout deleteButton, @NonNull ImageView deleteButtonIcon,
      @NonNull TranslatableCompatTextView deleteButtonText,
      @NonNull RelativeLayout markAsReadButton, @NonNull ImageView markAsReadButtonIcon,
      @NonNull TranslatableCompatTextView markAsReadButtonText,
      @NonNull CircleImageView newLevelAvatar, @NonNull RelativeLayout newLevelContainer,
      @NonNull ShapeableImageView newLevelIcon, @NonNull TextView newLevelLabel,
      @NonNull ImageView newLevelReadMarkIcon, @NonNull TextView newLevelText,
      @NonNull TextView newLevelTimeStamp, @NonNull RelativeLayout notificationContainer,
      @NonNull SwipeLayout swipeLayout) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteButtonIcon = deleteButtonIcon;
    this.deleteButtonText = deleteButtonText;
    this.markAsReadButton = markAsReadButton;
    this.markAsReadButtonIcon = markAsReadButtonIcon;
    this.markAsReadButtonText = markAsReadButtonText;
    this.newLevelAvatar = newLevelAvatar;
    this.newLevelContainer = newLevelContainer;
    this.newLevelIcon = newLevelIcon;
    this.newLevelLabel = newLevelLabel;
    this.newLevelReadMarkIcon = newLevelReadMarkIcon;
    this.newLevelText = newLevelText;
    this.newLevelTimeStamp = newLevelTimeStamp;
    this.notificationContainer = notificationContainer;
    this.swipeLayout = swipeLayout;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeNotificationBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    // Each id is set before its lookup, and a null leaves the block. When several views are
    // missing, order decides which one is reported: with both mark_as_read_button and
    // new_level_text gone, only mark_as_read_button is named, because it is checked fourth and
    // new_level_text twelfth.
    missingId: {
      id = R.id.delete_button;
      RelativeLayout deleteButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_button_icon;
      ImageView deleteButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonIcon == null) {
        break missingId;
      }

      id = R.id.delete_button_text;
      TranslatableCompatTextView deleteButtonText =
          (TranslatableCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteButtonText == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      RelativeLayout markAsReadButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (markAsReadButton == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button_icon;
      ImageView markAsReadButtonIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (markAsReadButtonIcon == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button_text;
      TranslatableCompatTextView markAsReadButtonText =
          (TranslatableCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (markAsReadButtonText == null) {
        break missingId;
      }

      id = R.id.new_level_avatar;
      CircleImageView newLevelAvatar = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (newLevelAvatar == null) {
        break missingId;
      }

      id = R.id.new_level_container;
      RelativeLayout newLevelContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (newLevelContainer == null) {
        break missingId;
      }

      id = R.id.new_level_icon;
      ShapeableImageView newLevelIcon = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (newLevelIcon == null) {
        break missingId;
      }

      id = R.id.new_level_label;
      TextView newLevelLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newLevelLabel == null) {
        break missingId;
      }

      id = R.id.new_level_read_mark_icon;
      ImageView newLevelReadMarkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newLevelReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.new_level_text;
      TextView newLevelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newLevelText == null) {
        break missingId;
      }

      id = R.id.new_level_time_stamp;
      TextView newLevelTimeStamp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newLevelTimeStamp == null) {
        break missingId;
      }

      id = R.id.notification_container;
      RelativeLayout notificationContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups, so a root of another type gives a
      // ClassCastException here instead of a missing-view error.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      // Casts the root a second time for rootView; both casts yield the same reference.
      return new SwipeNotificationBinding((SwipeLayout) rootView, deleteButton, deleteButtonIcon,
          deleteButtonText, markAsReadButton, markAsReadButtonIcon, markAsReadButtonText,
          newLevelAvatar, newLevelContainer, newLevelIcon, newLevelLabel, newLevelReadMarkIcon,
          newLevelText, newLevelTimeStamp, notificationContainer, swipeLayout);
    }
    // Reached only through a break, with id holding the failing lookup; getResourceName converts
    // it into the name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
