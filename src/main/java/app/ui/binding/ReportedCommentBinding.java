/*
 * Gives typed access to eight views of an item_comment_fresh_report tree whose root is a
 * LinearLayout. Every inflate path ends in bind, and bind also accepts an existing view. The
 * lookups run in the same order as the fields and the constructor arguments. Construction happens
 * only after all eight succeed, so an instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_comment_fresh_report layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ReportedCommentBinding implements ViewBinding {
  /**
   * The same object that bind received, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView bottomDivider;

  @NonNull
  public final TranslatableCompatTextView flaggedTitleView;

  /**
   * A ShapeableImageView, unlike ivClose, which is a plain ImageView. The layout must use these
   * types, or bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivCheck;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TranslatableCompatTextView replySpace;

  @NonNull
  public final TranslatableCompatTextView reportedText;

  @NonNull
  public final TranslatableCompatTextView reportedTextView;

  @NonNull
  public final TranslatableCompatTextView reportedTitle;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private ReportedCommentBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView bottomDivider, @NonNull TranslatableCompatTextView flaggedTitleView, @NonNull ShapeableImageView ivCheck, @NonNull ImageView ivClose, @NonNull TranslatableCompatTextView replySpace, @NonNull TranslatableCompatTextView reportedText, @NonNull TranslatableCompatTextView reportedTextView, @NonNull TranslatableCompatTextView reportedTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.flaggedTitleView = flaggedTitleView;
    this.ivCheck = ivCheck;
    this.ivClose = ivClose;
    this.replySpace = replySpace;
    this.reportedText = reportedText;
    this.reportedTextView = reportedTextView;
    this.reportedTitle = reportedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportedCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportedCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so that layout parameters can be built. Passing false keeps the
    // inflater from attaching; the next step attaches on request.
    View root = inflater.inflate(R.layout.item_comment_fresh_report, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportedCommentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run top to bottom, and the first null breaks out with id set to that view's id. If,
    // say, the first five views are found but reportedText is not, id is R.id.reportedText.
    missingId: {
      id = R.id.bottomDivider;
      TranslatableCompatTextView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.flaggedTitleView;
      TranslatableCompatTextView flaggedTitleView = ViewBindings.findChildViewById(rootView, id);
      if (flaggedTitleView == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ShapeableImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.replySpace;
      TranslatableCompatTextView replySpace = ViewBindings.findChildViewById(rootView, id);
      if (replySpace == null) {
        break missingId;
      }

      id = R.id.reportedText;
      TranslatableCompatTextView reportedText = ViewBindings.findChildViewById(rootView, id);
      if (reportedText == null) {
        break missingId;
      }

      id = R.id.reportedTextView;
      TranslatableCompatTextView reportedTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportedTextView == null) {
        break missingId;
      }

      id = R.id.reportedTitle;
      TranslatableCompatTextView reportedTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportedTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the root itself to be a
      // LinearLayout.
      return new ReportedCommentBinding((LinearLayout) rootView, bottomDivider, flaggedTitleView, ivCheck, ivClose, replySpace, reportedText, reportedTextView, reportedTitle);
    }
    // Resource name of the failed id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
