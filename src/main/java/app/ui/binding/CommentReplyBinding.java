/*
 * Wraps one inflated item_ncenter_reply view tree and keeps direct references to eleven of its
 * descendant views, so callers reach them without repeated lookups. The inflate overloads create
 * the tree from the layout and hand it to bind. bind resolves every required id in a fixed order
 * and either builds the binding or throws, naming the first id it could not find. The fields never
 * change after construction, and getRoot returns the LinearLayout the tree was bound from.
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
 * Binds the views of item ncenter reply (layout item_ncenter_reply).
 */
public final class CommentReplyBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind requires it to be
   * a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Bound from the id notification_container, not from an id matching the field name.
   */
  @NonNull
  public final View itemContent;

  /**
   * Bound from delete_button; readButton below comes from mark_as_read_button, so field names and
   * layout ids differ here.
   */
  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final MaterialButton readButton;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final ImageView ivNotifEvent;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSubject;

  @NonNull
  public final TextView tvTimeAgo;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private CommentReplyBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull View itemContent, @NonNull MaterialButton deleteButton, @NonNull TextView tvDelete, @NonNull MaterialButton readButton, @NonNull TextView tvRead, @NonNull ImageView ivNotifEvent, @NonNull ImageView ivStatus, @NonNull TextView tvLabel, @NonNull TextView tvSubject, @NonNull TextView tvTimeAgo) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.itemContent = itemContent;
    this.deleteButton = deleteButton;
    this.tvDelete = tvDelete;
    this.readButton = readButton;
    this.tvRead = tvRead;
    this.ivNotifEvent = ivNotifEvent;
    this.ivStatus = ivStatus;
    this.tvLabel = tvLabel;
    this.tvSubject = tvSubject;
    this.tvTimeAgo = tvTimeAgo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static CommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives addView.
   */
  @NonNull
  public static CommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from parent and return the layout's own root, while the attach decision is left to the next
    // step.
    View root = inflater.inflate(R.layout.item_ncenter_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id still throws even though the view has already
    // been added to parent.
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static CommentReplyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  /**
   * Looks each required id up under rootView in field order, and the first null result leaves the
   * labelled block with id still set to that id. For example, if tvRead is absent, the lookups for
   * swipeLayout through readButton succeed, id is R.id.tvRead at the break, and the exception
   * names that resource.
   */
  @NonNull
  public static CommentReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.swipeLayout;
      // findChildViewById is generic, so its result is cast to SwipeLayout on assignment; a view
      // of another class under this id throws ClassCastException rather than the missing-id error.
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.notification_container;
      View itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.ivNotifEvent;
      ImageView ivNotifEvent = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifEvent == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new CommentReplyBinding((LinearLayout) rootView, swipeLayout, itemContent, deleteButton, tvDelete, readButton, tvRead, ivNotifEvent, ivStatus, tvLabel, tvSubject, tvTimeAgo);
    }
    // Reached only through a break, so id holds exactly the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
