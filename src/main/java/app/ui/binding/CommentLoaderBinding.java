/*
 * Gives typed access to the seven children of a ConstraintLayout row: a loader, an icon, a title,
 * a show-more text, two spacers and a divider. Instances come only from bind, which resolves each
 * child by id against a root view that already exists. It passes them with the root to the private
 * constructor, so every field is non-null once the object is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

public final class CommentLoaderBinding implements ViewBinding {
  /**
   * Set from the root passed to bind, after the cast; getRoot is the only way to read it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget class under bottomDivider is accepted. The other fields
   * need their exact class or a subclass, or else the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ShapeableImageView ivIcon;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final Space replySpace;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvTitle;

  private CommentLoaderBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull Space bottomSpace, @NonNull ShapeableImageView ivIcon,
      @NonNull ProgressBar pbLoader, @NonNull Space replySpace, @NonNull TextView tvShowMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.bottomSpace = bottomSpace;
    this.ivIcon = ivIcon;
    this.pbLoader = pbLoader;
    this.replySpace = replySpace;
    this.tvShowMore = tvShowMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the same order as the fields. If, say, pbLoader is missing, the three views
   * found before it are discarded and the message names pbLoader.
   */
  @NonNull
  public static CommentLoaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.bottomSpace;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.replySpace;
      Space replySpace = ViewBindings.findChildViewById(rootView, id);
      if (replySpace == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than with the missing-view message.
      return new CommentLoaderBinding((ConstraintLayout) rootView, bottomDivider, bottomSpace,
          ivIcon, pbLoader, replySpace, tvShowMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
