/*
 * Inflates or wraps the layout_discussions_toolbar layout and exposes its search icon and title,
 * plus the root under a second name. bind checks the two ids in order and throws naming the first
 * that is absent. It casts the root to LinearLayout only when both are found.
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
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_discussions_toolbar layout (the discussions screen's toolbar, included
 * in fragment_discussions) that its callers use; bind throws naming the first missing id.
 */
public final class DiscussionsToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /** The root itself: the toolbar's background. */
  @NonNull
  public final LinearLayout toolbarBackground;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TranslatableCompatTextView title;

  /**
   * toolbarBackground has no parameter of its own; the constructor reuses rootView for it.
   */
  private DiscussionsToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
      @NonNull TranslatableCompatTextView title) {
    this.rootView = rootView;
    this.toolbarBackground = rootView;
    this.searchIcon = searchIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussionsToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussionsToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the lines below, so bind receives the inflated root rather than the
    // parent. A given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_discussions_toolbar, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussionsToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DiscussionsToolbarBinding((LinearLayout) rootView, searchIcon, title);
    }
    // Reached only by break, with id holding the absent view's id, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
