/*
 * Binds the comment list, count, navigation, title, avatar and write-comment views of
 * fragment_comments into one object with the LinearLayout root. inflate creates the tree, attaches
 * it to parent only on request, and passes it to bind. bind searches eight ids in order and builds
 * the binding only when every one is found; otherwise it throws with the resource name of the
 * first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the fragment_comments layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class FragmentCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its name, commentsCountContainer is a TranslatableCompatTextView, not a ViewGroup, so
   * it cannot hold commentsCountText; each is found on its own under the root.
   */
  @NonNull
  public final TranslatableCompatTextView commentsCountContainer;

  @NonNull
  public final TranslatableCompatTextView commentsCountText;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final TranslatableCompatTextView commentsNavigation;

  @NonNull
  public final TranslatableCompatTextView commentsTitle;

  @NonNull
  public final ImageView currentUserAvatar;

  @NonNull
  public final TranslatableCompatTextView writeComment;

  @NonNull
  public final TranslatableCompatTextView writeCommentLabel;

  private FragmentCommentsBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView commentsCountContainer, @NonNull TranslatableCompatTextView commentsCountText, @NonNull RecyclerView commentsList, @NonNull TranslatableCompatTextView commentsNavigation, @NonNull TranslatableCompatTextView commentsTitle, @NonNull ImageView currentUserAvatar, @NonNull TranslatableCompatTextView writeComment, @NonNull TranslatableCompatTextView writeCommentLabel) {
    this.rootView = rootView;
    this.commentsCountContainer = commentsCountContainer;
    this.commentsCountText = commentsCountText;
    this.commentsList = commentsList;
    this.commentsNavigation = commentsNavigation;
    this.commentsTitle = commentsTitle;
    this.currentUserAvatar = currentUserAvatar;
    this.writeComment = writeComment;
    this.writeCommentLabel = writeCommentLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root whose XML layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false and then calling addView makes the method return the
    // inflated root rather than parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the id just searched, so the throw names it. If currentUserAvatar is
    // absent, the first five lookups succeed, id becomes R.id.currentUserAvatar, and the two
    // writeComment lookups are skipped.
    missingId: {
      id = R.id.commentsCountContainer;
      TranslatableCompatTextView commentsCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsCountContainer == null) {
        break missingId;
      }

      id = R.id.commentsCountText;
      TranslatableCompatTextView commentsCountText = ViewBindings.findChildViewById(rootView, id);
      if (commentsCountText == null) {
        break missingId;
      }

      id = R.id.commentsList;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.commentsNavigation;
      TranslatableCompatTextView commentsNavigation = ViewBindings.findChildViewById(rootView, id);
      if (commentsNavigation == null) {
        break missingId;
      }

      id = R.id.commentsTitle;
      TranslatableCompatTextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.currentUserAvatar;
      ImageView currentUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (currentUserAvatar == null) {
        break missingId;
      }

      id = R.id.writeComment;
      // writeComment and writeCommentLabel are distinct ids, and each must be present for bind to
      // succeed.
      TranslatableCompatTextView writeComment = ViewBindings.findChildViewById(rootView, id);
      if (writeComment == null) {
        break missingId;
      }

      id = R.id.writeCommentLabel;
      TranslatableCompatTextView writeCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (writeCommentLabel == null) {
        break missingId;
      }

      // All eight views were found; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentCommentsBinding((LinearLayout) rootView, commentsCountContainer, commentsCountText, commentsList, commentsNavigation, commentsTitle, currentUserAvatar, writeComment, writeCommentLabel);
    }
    // getResourceName gives the package:type/entry form, for example one ending in
    // id/writeComment, so the exception text points at the layout id rather than an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
