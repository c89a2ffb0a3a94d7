/*
 * Exposes eight parts of a feed screen found under a LinearLayout root, one of them a nested
 * toolbar holder. inflate creates the view tree from the layout resource and hands it to bind.
 * bind looks up each id in a fixed order, builds the nested ToolbarBinding last, and constructs
 * this holder only when all are present. A missing id ends the lookup at once with a
 * NullPointerException naming it, so a partly built holder is never returned.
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
 * The activity feed screen: toolbar, the event-type filter bar, the feed list with its loading shimmer, and the empty feed with its clear-filters button.
 */
public final class LayoutFragmentFeedBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout rather than
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView clearFiltersButton;

  @NonNull
  public final TranslatableCompatTextView emptyFeedView;

  @NonNull
  public final LinearLayout feedFilterRoot;

  @NonNull
  public final RecyclerView feedList;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TranslatableCompatTextView filterLabel;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * The holder built from the include view found under the toolbarLayout id, not that view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private LayoutFragmentFeedBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView clearFiltersButton, @NonNull TranslatableCompatTextView emptyFeedView, @NonNull LinearLayout feedFilterRoot, @NonNull RecyclerView feedList, @NonNull ImageView filterIcon, @NonNull TranslatableCompatTextView filterLabel, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.clearFiltersButton = clearFiltersButton;
    this.emptyFeedView = emptyFeedView;
    this.feedFilterRoot = feedFilterRoot;
    this.feedList = feedList;
    this.filterIcon = filterIcon;
    this.filterLabel = filterLabel;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false is passed so the inflater never attaches. The explicit addView below does it only when
    // asked, and the root reaches bind in both cases.
    View root = inflater.inflate(R.layout.layout_fragment_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentFeedBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up. The break after a null result leaves it pointing at
    // the missing view for the message at the end.
    int id;
    missingId: {
      id = R.id.clearFiltersButton;
      TranslatableCompatTextView clearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.emptyFeedView;
      TranslatableCompatTextView emptyFeedView = ViewBindings.findChildViewById(rootView, id);
      if (emptyFeedView == null) {
        break missingId;
      }

      id = R.id.feedFilterRoot;
      LinearLayout feedFilterRoot = ViewBindings.findChildViewById(rootView, id);
      if (feedFilterRoot == null) {
        break missingId;
      }

      id = R.id.feedList;
      RecyclerView feedList = ViewBindings.findChildViewById(rootView, id);
      if (feedList == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      TranslatableCompatTextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout_ == null) {
        break missingId;
      }
      // Only the include's root view is checked here; ToolbarBinding.bind works inside that view.
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayout_);

      return new LayoutFragmentFeedBinding((LinearLayout) rootView, clearFiltersButton, emptyFeedView, feedFilterRoot, feedList, filterIcon, filterLabel, shimmerViewContainer, toolbarLayout);
    }
    // Example: if feedList is absent, the four earlier lookups succeed and the feedList check
    // breaks with id equal to R.id.feedList. The message then ends with that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
