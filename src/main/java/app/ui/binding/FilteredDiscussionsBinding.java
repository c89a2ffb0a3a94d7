/*
 * Inflates the filtered discussions layout, or wraps one already inflated, and exposes its list,
 * an empty-state group, a shimmer container and a nested toolbar binding. Both inflate overloads
 * inflate without attaching, attach by hand if asked, then call bind. bind looks up six ids in
 * order. The toolbar container view is wrapped by ToolbarBinding.bind before the binding is built.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the filtered_discussions layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class FilteredDiscussionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView discussionsList;

  /**
   * emptyContentRoot, emptyIcon and emptyTitle are each found from the root, so the icon and title
   * are held directly rather than reached through emptyContentRoot.
   */
  @NonNull
  public final LinearLayout emptyContentRoot;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TranslatableCompatTextView emptyTitle;

  /**
   * Typed as ShimmerFrameLayout; a view of another type under this id fails at assignment with
   * ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * A nested binding built from the view with id toolbarContainer, held instead of the raw view.
   */
  @NonNull
  public final ToolbarBinding toolbarContainer;

  private FilteredDiscussionsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView discussionsList, @NonNull LinearLayout emptyContentRoot, @NonNull ImageView emptyIcon, @NonNull TranslatableCompatTextView emptyTitle, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.discussionsList = discussionsList;
    this.emptyContentRoot = emptyContentRoot;
    this.emptyIcon = emptyIcon;
    this.emptyTitle = emptyTitle;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilteredDiscussionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilteredDiscussionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false, so the returned view is the layout root that bind expects; parent, if
    // given, provides layout params.
    View root = inflater.inflate(R.layout.filtered_discussions, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilteredDiscussionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.discussionsList;
      RecyclerView discussionsList = ViewBindings.findChildViewById(rootView, id);
      if (discussionsList == null) {
        break missingId;
      }

      id = R.id.emptyContentRoot;
      LinearLayout emptyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentRoot == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      TranslatableCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      // The raw container view is checked for null before it is passed to ToolbarBinding.bind.
      View toolbarContainer_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer_ == null) {
        break missingId;
      }
      ToolbarBinding toolbarContainer = ToolbarBinding.bind(toolbarContainer_);

      return new FilteredDiscussionsBinding((LinearLayout) rootView, discussionsList, emptyContentRoot, emptyIcon, emptyTitle, shimmerViewContainer, toolbarContainer);
    }
    // id holds the last id tried when the block was left. For example, it holds the
    // shimmerViewContainer id if the list, the empty views and the title were found but the
    // shimmer was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
