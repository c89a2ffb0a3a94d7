/*
 * Gives typed, final references to the views of the item_chats_list layout, whose root must be a
 * FixedSwipeLayout. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by id in a fixed order and throws at the first one it cannot find. Otherwise it
 * passes every view to the private constructor, so a binding exists only when all of its views
 * were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.view.ui.FixedSwipeLayout;

public final class ChatListItemBinding implements ViewBinding {
  /**
   * Reached only through getRoot. It is the same object as the public swipeLayout field, because
   * bind fills both from the one cast of the root view.
   */
  @NonNull
  private final FixedSwipeLayout rootView;

  @NonNull
  public final ConstraintLayout chatContainer;

  @NonNull
  public final MaterialCardView cvUnreadMessages;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final ShapeableImageView ivContactAvatar;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final FixedSwipeLayout swipeLayout;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvMessageBody;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUnreadMessages;

  private ChatListItemBinding(@NonNull FixedSwipeLayout rootView,
      @NonNull ConstraintLayout chatContainer, @NonNull MaterialCardView cvUnreadMessages,
      @NonNull FrameLayout flDelete, @NonNull ShapeableImageView ivContactAvatar,
      @NonNull ImageView ivDelete, @NonNull ImageView ivStatus,
      @NonNull FixedSwipeLayout swipeLayout, @NonNull TextView tvContactName,
      @NonNull TextView tvMessageBody, @NonNull TextView tvStatus,
      @NonNull TextView tvUnreadMessages) {
    this.rootView = rootView;
    this.chatContainer = chatContainer;
    this.cvUnreadMessages = cvUnreadMessages;
    this.flDelete = flDelete;
    this.ivContactAvatar = ivContactAvatar;
    this.ivDelete = ivDelete;
    this.ivStatus = ivStatus;
    this.swipeLayout = swipeLayout;
    this.tvContactName = tvContactName;
    this.tvMessageBody = tvMessageBody;
    this.tvStatus = tvStatus;
    this.tvUnreadMessages = tvUnreadMessages;
  }

  @Override
  @NonNull
  public FixedSwipeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated with attachToParent false and attached by hand, so bind always receives
   * the new row root. Inflating with true would return the parent instead. parent is still passed
   * so the inflated root can take layout params from it.
   */
  @NonNull
  public static ChatListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chats_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is set before each lookup so that, on a break, it holds the id of the view that failed.
    // Because lookups run in this order, only the first missing view is reported even if several
    // are absent.
    missingId: {
      id = R.id.chatContainer;
      ConstraintLayout chatContainer = ViewBindings.findChildViewById(rootView, R.id.chatContainer);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.cvUnreadMessages;
      MaterialCardView cvUnreadMessages = ViewBindings.findChildViewById(rootView, R.id.cvUnreadMessages);
      if (cvUnreadMessages == null) {
        break missingId;
      }

      id = R.id.flDelete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, R.id.flDelete);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.ivContactAvatar;
      ShapeableImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, R.id.ivContactAvatar);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, R.id.ivDelete);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, R.id.ivStatus);
      if (ivStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so there is no null check here. A root that is not
      // a FixedSwipeLayout fails with ClassCastException instead of the missing-view error.
      FixedSwipeLayout swipeLayout = (FixedSwipeLayout) rootView;

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, R.id.tvContactName);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tvMessageBody;
      TextView tvMessageBody = ViewBindings.findChildViewById(rootView, R.id.tvMessageBody);
      if (tvMessageBody == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.tvStatus);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvUnreadMessages;
      TextView tvUnreadMessages = ViewBindings.findChildViewById(rootView, R.id.tvUnreadMessages);
      if (tvUnreadMessages == null) {
        break missingId;
      }

      return new ChatListItemBinding((FixedSwipeLayout) rootView, chatContainer, cvUnreadMessages,
          flDelete, ivContactAvatar, ivDelete, ivStatus, swipeLayout, tvContactName, tvMessageBody,
          tvStatus, tvUnreadMessages);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name,
    // so a missing tvStatus gives a message ending in ":id/tvStatus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
