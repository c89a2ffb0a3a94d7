/*
 * Gives typed access to three text views inside a ConstraintLayout root, so callers read fields
 * instead of searching the view tree again. bind looks the views up in a fixed order and returns a
 * fully filled instance, or throws a NullPointerException naming the first id it could not find.
 * getRoot returns the view that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class CommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comments;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TranslatableCompatTextView emptyState;

  private CommentsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView comments,
      @NonNull TextView commentsCount, @NonNull TranslatableCompatTextView emptyState) {
    this.rootView = rootView;
    this.comments = comments;
    this.commentsCount = commentsCount;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // id is set before each lookup so that a break leaves it holding the failing id. For example,
    // if tvComments is found but tvCommentsCount is not, the exception names tvCommentsCount;
    // moving an assignment after its lookup would report the wrong view.
    missingId: {
      id = R.id.tvComments;
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.tvCommentsCount;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TranslatableCompatTextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException, not with the missing-view
      // message.
      return new CommentsBinding((ConstraintLayout) rootView, comments, commentsCount, emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
