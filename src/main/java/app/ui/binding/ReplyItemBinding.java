/*
 * Gives typed access to six views of an item_comment_old_report tree whose root is a LinearLayout.
 * Both inflate overloads go through the three-argument inflate, which always ends in bind, and
 * bind can also wrap an existing view. The lookups run in a fixed order, and the object is built
 * only after every one of them succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_comment_old_report layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ReplyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a TranslatableCompatTextView, so the view under R.id.bottomDivider must be of that
   * type or bind fails with ClassCastException.
   */
  @NonNull
  public final TranslatableCompatTextView bottomDivider;

  /**
   * Bound as a MaterialButton rather than an image view, so the view with R.id.iconImage must be a
   * MaterialButton.
   */
  @NonNull
  public final MaterialButton iconImage;

  @NonNull
  public final ProgressBar loaderProgress;

  @NonNull
  public final TranslatableCompatTextView replySpace;

  @NonNull
  public final TranslatableCompatTextView showMoreText;

  @NonNull
  public final TranslatableCompatTextView titleText;

  private ReplyItemBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView bottomDivider, @NonNull MaterialButton iconImage, @NonNull ProgressBar loaderProgress, @NonNull TranslatableCompatTextView replySpace, @NonNull TranslatableCompatTextView showMoreText, @NonNull TranslatableCompatTextView titleText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.iconImage = iconImage;
    this.loaderProgress = loaderProgress;
    this.replySpace = replySpace;
    this.showMoreText = showMoreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With neither a parent nor attaching, the XML root's layout parameters have no parent to be
    // resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed for attaching so that addView below adds the view only when asked.
    // The parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.item_comment_old_report, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplyItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means one lookup returned null, and id then holds that lookup's
    // id. For example, id is R.id.loaderProgress if the progress bar is absent but the first two
    // views are present.
    missingId: {
      id = R.id.bottomDivider;
      TranslatableCompatTextView bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.iconImage;
      MaterialButton iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.loaderProgress;
      ProgressBar loaderProgress = ViewBindings.findChildViewById(rootView, id);
      if (loaderProgress == null) {
        break missingId;
      }

      id = R.id.replySpace;
      TranslatableCompatTextView replySpace = ViewBindings.findChildViewById(rootView, id);
      if (replySpace == null) {
        break missingId;
      }

      id = R.id.showMoreText;
      TranslatableCompatTextView showMoreText = ViewBindings.findChildViewById(rootView, id);
      if (showMoreText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TranslatableCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the root to be a
      // LinearLayout.
      return new ReplyItemBinding((LinearLayout) rootView, bottomDivider, iconImage, loaderProgress, replySpace, showMoreText, titleText);
    }
    // Converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
