/*
 * Gives typed access to the thirteen child views of item_ncenter_post_comment: a swipe layout,
 * three images, three container views and six text views. inflate creates the root unattached,
 * optionally adds it to the parent, and then binds it. bind looks up every child in a fixed order
 * and throws naming the first id it cannot find. Three fields take views whose ids differ from the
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
import com.melaleuca.cn.R;

/**
 * Binds the views of item ncenter post comment (layout item_ncenter_post_comment).
 */
public final class PostCommentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final ImageView ivAuthor;

  @NonNull
  public final ImageView ivPostType;

  @NonNull
  public final ImageView ivStatus;

  /**
   * layoutContent, layoutDelete and layoutRead are typed as plain View, so any view class with the
   * matching id is accepted.
   */
  @NonNull
  public final View layoutContent;

  @NonNull
  public final View layoutDelete;

  @NonNull
  public final View layoutRead;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPostTitle;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvTimeAgo;

  private PostCommentItemBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull ImageView ivAuthor, @NonNull ImageView ivPostType, @NonNull ImageView ivStatus, @NonNull View layoutContent, @NonNull View layoutDelete, @NonNull View layoutRead, @NonNull TextView tvComment, @NonNull TextView tvDelete, @NonNull TextView tvLabel, @NonNull TextView tvPostTitle, @NonNull TextView tvRead, @NonNull TextView tvTimeAgo) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.ivAuthor = ivAuthor;
    this.ivPostType = ivPostType;
    this.ivStatus = ivStatus;
    this.layoutContent = layoutContent;
    this.layoutDelete = layoutDelete;
    this.layoutRead = layoutRead;
    this.tvComment = tvComment;
    this.tvDelete = tvDelete;
    this.tvLabel = tvLabel;
    this.tvPostTitle = tvPostTitle;
    this.tvRead = tvRead;
    this.tvTimeAgo = tvTimeAgo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCommentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCommentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately, so a null parent
    // is fine when attachToParent is false.
    View root = inflater.inflate(R.layout.item_ncenter_post_comment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static PostCommentItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The attach flag is fixed to true, so this overload needs a real parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PostCommentItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the exception names. If both tvRead and tvTimeAgo are
      // missing, only tvRead is reported.
      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.ivAuthor;
      ImageView ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.ivPostType;
      ImageView ivPostType = ViewBindings.findChildViewById(rootView, id);
      if (ivPostType == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // This id differs from the field name. If the view is missing, the exception names
      // notification_container, not layoutContent.
      id = R.id.notification_container;
      View layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // layoutDelete is found under delete_button, and an absence is reported under that id.
      id = R.id.delete_button;
      View layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      // layoutRead is found under mark_as_read_button, and an absence is reported under that id.
      id = R.id.mark_as_read_button;
      View layoutRead = ViewBindings.findChildViewById(rootView, id);
      if (layoutRead == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvPostTitle;
      TextView tvPostTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPostTitle == null) {
        break missingId;
      }

      id = R.id.tvRead;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tvTimeAgo;
      TextView tvTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeAgo == null) {
        break missingId;
      }

      // The root is cast only after all thirteen children are found, so a root that is not a
      // LinearLayout raises ClassCastException.
      return new PostCommentItemBinding((LinearLayout) rootView, swipeLayout, ivAuthor, ivPostType, ivStatus, layoutContent, layoutDelete, layoutRead, tvComment, tvDelete, tvLabel, tvPostTitle, tvRead, tvTimeAgo);
    }
    // id still holds the last id assigned before the break, which is the first one whose lookup
    // returned null. getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
