/*
 * Resolves the three child views of the item_prize layout (an image, a translatable title and a
 * comment TextView) under a LinearLayout root. Every inflate overload ends in bind, which checks
 * the ids in field order and throws on the first one that is absent.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item prize (layout item_prize).
 */
public final class PrizeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView prizeImage;

  @NonNull
  public final TranslatableCompatTextView prizeTitle;

  @NonNull
  public final TextView prizeCommentText;

  private PrizeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView prizeImage, @NonNull TranslatableCompatTextView prizeTitle, @NonNull TextView prizeCommentText) {
    this.rootView = rootView;
    this.prizeImage = prizeImage;
    this.prizeTitle = prizeTitle;
    this.prizeCommentText = prizeCommentText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so it returns the new root. Adding the root to parent
   * happens here only when requested, and then parent must be non-null.
   */
  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static PrizeItemBinding bind(@NonNull View rootView) {
    // id must live outside the labelled block so the failing value can still be read after the
    // break.
    int id;
    missingId: {
      id = R.id.prizeImage;
      ImageView prizeImage = ViewBindings.findChildViewById(rootView, id);
      if (prizeImage == null) {
        break missingId;
      }

      id = R.id.prizeTitle;
      TranslatableCompatTextView prizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (prizeTitle == null) {
        break missingId;
      }

      id = R.id.prizeCommentText;
      TextView prizeCommentText = ViewBindings.findChildViewById(rootView, id);
      if (prizeCommentText == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all three lookups, so a wrong root type is reported as
      // ClassCastException, not as a missing view.
      return new PrizeItemBinding((LinearLayout) rootView, prizeImage, prizeTitle, prizeCommentText);
    }
    // Example: if prizeTitle is missing, prizeImage resolves, id becomes R.id.prizeTitle, and that
    // id's resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
