/*
 * Inflates or wraps the layout_discussions_content layout and exposes the list, empty-state,
 * loading-shimmer and action views its callers use. Every inflate path ends in bind. bind looks
 * each id up beneath the root, throws at the first one absent, and only then builds the binding
 * through the private constructor. The root must be a LinearLayout, since bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_discussions_content layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class DiscussionsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipCommunities;

  @NonNull
  public final FloatingActionButton fabCreate;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final TranslatableCompatTextView emptyText;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final RecyclerView rvDiscussions;

  @NonNull
  public final ShimmerFrameLayout shimmerFilters;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Parameter order differs from field declaration order: emptyText and emptyIcon come last, after
   * the two ShimmerFrameLayout parameters. Those two share a type and would compile if swapped, so
   * the call in bind must follow this order exactly.
   */
  private DiscussionsContentBinding(@NonNull LinearLayout rootView, @NonNull Chip chipCommunities, @NonNull FloatingActionButton fabCreate, @NonNull LinearLayout llEmptyState, @NonNull RecyclerView rvDiscussions, @NonNull ShimmerFrameLayout shimmerFilters, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TranslatableCompatTextView emptyText, @NonNull ImageView emptyIcon) {
    this.rootView = rootView;
    this.chipCommunities = chipCommunities;
    this.fabCreate = fabCreate;
    this.llEmptyState = llEmptyState;
    this.emptyText = emptyText;
    this.emptyIcon = emptyIcon;
    this.rvDiscussions = rvDiscussions;
    this.shimmerFilters = shimmerFilters;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussionsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussionsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below. That way bind gets the
    // inflated root, not the parent the inflater would return when attaching.
    View root = inflater.inflate(R.layout.layout_discussions_content, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussionsContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the missing view's id. Because lookups
    // run in this order, the first missing id here is the one reported.
    missingId: {
      id = R.id.chipCommunities;
      Chip chipCommunities = ViewBindings.findChildViewById(rootView, id);
      if (chipCommunities == null) {
        break missingId;
      }

      id = R.id.fabCreate;
      FloatingActionButton fabCreate = ViewBindings.findChildViewById(rootView, id);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.rvDiscussions;
      RecyclerView rvDiscussions = ViewBindings.findChildViewById(rootView, id);
      if (rvDiscussions == null) {
        break missingId;
      }

      id = R.id.shimmerFilters;
      ShimmerFrameLayout shimmerFilters = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFilters == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TranslatableCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed, so a root of the
      // wrong class surfaces as ClassCastException only when no id is missing.
      return new DiscussionsContentBinding((LinearLayout) rootView, chipCommunities, fabCreate, llEmptyState, rvDiscussions, shimmerFilters, shimmerViewContainer, emptyText, emptyIcon);
    }
    // Converts the numeric id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
