/*
 * Wraps an inflated post row whose root is a LinearLayout and keeps direct references to its swipe
 * container, card, delete and read buttons, labels and timestamp, so callers need no repeated view
 * lookups. Every way in ends in bind: the inflate overloads build the tree from item_ncenter_post
 * and pass its root to bind. bind finds each child by id in a fixed order. It then either builds
 * the holder through the private constructor or throws a NullPointerException naming the first id
 * it could not find.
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
 * Binds the views of item ncenter post (layout item_ncenter_post).
 */
public final class NewPostItemBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot, typed as LinearLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout postSwipeLayout;

  @NonNull
  public final View postCard;

  /**
   * Filled from the view with id notification_container, not from an id named after this field, so
   * renaming that id in the layout has to be matched in bind.
   */
  @NonNull
  public final View postContent;

  /**
   * Filled from the view with id delete_button.
   */
  @NonNull
  public final MaterialButton postDeleteButton;

  @NonNull
  public final TextView postDeleteText;

  @NonNull
  public final View postIconContainer;

  @NonNull
  public final TextView postLabel;

  /**
   * Filled from the view with id mark_as_read_button.
   */
  @NonNull
  public final MaterialButton postReadButton;

  @NonNull
  public final ImageView postReadMarkIcon;

  @NonNull
  public final TextView postReadText;

  @NonNull
  public final TextView postTimeStamp;

  @NonNull
  public final TextView postTitle;

  private NewPostItemBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout postSwipeLayout, @NonNull View postCard, @NonNull View postContent, @NonNull MaterialButton postDeleteButton, @NonNull TextView postDeleteText, @NonNull View postIconContainer, @NonNull TextView postLabel, @NonNull MaterialButton postReadButton, @NonNull ImageView postReadMarkIcon, @NonNull TextView postReadText, @NonNull TextView postTimeStamp, @NonNull TextView postTitle) {
    this.rootView = rootView;
    this.postSwipeLayout = postSwipeLayout;
    this.postCard = postCard;
    this.postContent = postContent;
    this.postDeleteButton = postDeleteButton;
    this.postDeleteText = postDeleteText;
    this.postIconContainer = postIconContainer;
    this.postLabel = postLabel;
    this.postReadButton = postReadButton;
    this.postReadMarkIcon = postReadMarkIcon;
    this.postReadText = postReadText;
    this.postTimeStamp = postTimeStamp;
    this.postTitle = postTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewPostItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewPostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params suited to
    // parent but leaves attaching to the step below, so one path serves both the attached and the
    // detached case.
    View root = inflater.inflate(R.layout.item_ncenter_post, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent has to be non-null even though it is marked @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static NewPostItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NewPostItemBinding bind(@NonNull View rootView) {
    // Overwritten before each lookup, so when the block below is left early it still holds the id
    // that was not found.
    int id;
    // Each break jumps past the return to the throw after the block; only when all twelve lookups
    // succeed does control reach the return.
    missingId: {
      id = R.id.postSwipeLayout;
      // Null here means no view with this id was found under rootView. A view that has the id but
      // is not a SwipeLayout fails with ClassCastException at this assignment instead of reaching
      // the missing-id message.
      SwipeLayout postSwipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (postSwipeLayout == null) {
        break missingId;
      }

      id = R.id.postCard;
      View postCard = ViewBindings.findChildViewById(rootView, id);
      if (postCard == null) {
        break missingId;
      }

      id = R.id.notification_container;
      View postContent = ViewBindings.findChildViewById(rootView, id);
      if (postContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton postDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (postDeleteButton == null) {
        break missingId;
      }

      id = R.id.postDeleteText;
      TextView postDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (postDeleteText == null) {
        break missingId;
      }

      id = R.id.postIconContainer;
      View postIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (postIconContainer == null) {
        break missingId;
      }

      id = R.id.postLabel;
      TextView postLabel = ViewBindings.findChildViewById(rootView, id);
      if (postLabel == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton postReadButton = ViewBindings.findChildViewById(rootView, id);
      if (postReadButton == null) {
        break missingId;
      }

      id = R.id.postReadMarkIcon;
      ImageView postReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (postReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.postReadText;
      TextView postReadText = ViewBindings.findChildViewById(rootView, id);
      if (postReadText == null) {
        break missingId;
      }

      id = R.id.postTimeStamp;
      TextView postTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (postTimeStamp == null) {
        break missingId;
      }

      id = R.id.postTitle;
      TextView postTitle = ViewBindings.findChildViewById(rootView, id);
      if (postTitle == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout; any other root class throws
      // ClassCastException even when all twelve children exist.
      return new NewPostItemBinding((LinearLayout) rootView, postSwipeLayout, postCard, postContent, postDeleteButton, postDeleteText, postIconContainer, postLabel, postReadButton, postReadMarkIcon, postReadText, postTimeStamp, postTitle);
    }
    // Example: postSwipeLayout and postCard are found but no view has notification_container, so
    // id still holds that id. getResourceName turns it into its full resource name for the
    // message. Lookups after the first failure are never made, so only one missing id is reported
    // per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
