/*
 * Maps the item_post_search layout onto ten final fields, the root included. inflate produces the
 * tree and passes it to bind. bind casts the root once for container and then resolves eight child
 * ids in order. The same root object is stored twice, as rootView and as container.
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
import com.melaleuca.cn.R;

/**
 * Holds the views of item_post_search (res/layout/item_post_search.xml); every field is set once, in bind.
 */
public final class PostItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout resultsParent;

  @NonNull
  public final TextView subtitle;

  /**
   * Held as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView titleText;

  private PostItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView title, @NonNull TextView seeAll, @NonNull ImageView ivArrow, @NonNull LinearLayout resultsParent, @NonNull TextView subtitle, @NonNull View divider, @NonNull TextView authorText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.seeAll = seeAll;
    this.ivArrow = ivArrow;
    this.resultsParent = resultsParent;
    this.subtitle = subtitle;
    this.divider = divider;
    this.authorText = authorText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, a null parent fails at parent.addView, so pass a parent whenever
   * attaching. The inflater itself is never asked to attach, which keeps the returned view as the
   * new root.
   */
  @NonNull
  public static PostItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is the root itself rather than a looked-up child, because
      // ViewBindings.findChildViewById searches only below rootView. This cast throws
      // ClassCastException immediately if the root is not a LinearLayout, before any id is
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      // From here each lookup sets id before searching, so the value left in id after a break
      // names the view that failed.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.seeAll;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.resultsParent;
      LinearLayout resultsParent = ViewBindings.findChildViewById(rootView, id);
      if (resultsParent == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.authorText;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is cast again here. It already passed the same cast for container, so this cast
      // cannot fail.
      return new PostItemBinding((LinearLayout) rootView, container, title, seeAll, ivArrow, resultsParent, subtitle, divider, authorText, titleText);
    }
    // Example: if resultsParent is absent, title, seeAll and ivArrow resolve, id holds
    // R.id.resultsParent, and getResourceName converts it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
