/*
 * Inflates or wraps layout_community_tasks and resolves ten views into final fields: a filter row
 * with its check mark and text, two shimmer layouts, two RecyclerViews, two empty-state texts, and
 * a nested arrow binding. bind looks up each id in field order and throws at the first missing
 * one, naming it, so no binding is built over a partial layout. The arrow is found as a plain view
 * and passed to LayoutArrowBinding.bind, which wraps it as its own root. So this class holds a
 * second binding object next to its plain view fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * A community's task list: featured tasks, the inactive-programs filter, the task list with their shimmers, the empty texts and the scroll arrow.
 */
public final class LayoutCommunityTasksBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout programsFilterRoot;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TranslatableCompatTextView hideInactiveText;

  @NonNull
  public final ShimmerFrameLayout featuredShimmerBackground;

  @NonNull
  public final RecyclerView featuredTasksRecycler;

  @NonNull
  public final ShimmerFrameLayout shimmerBackground;

  @NonNull
  public final RecyclerView tasksList;

  @NonNull
  public final TranslatableCompatTextView emptyTitle;

  @NonNull
  public final TranslatableCompatTextView emptySubtitle;

  /**
   * This is a nested binding for the included arrow layout. Its getRoot and its arrowContainer are
   * both the view with id arrowLayout found in bind.
   */
  @NonNull
  public final LayoutArrowBinding arrowLayout;

  private LayoutCommunityTasksBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout programsFilterRoot, @NonNull ImageView checkMark, @NonNull TranslatableCompatTextView hideInactiveText, @NonNull ShimmerFrameLayout featuredShimmerBackground, @NonNull RecyclerView featuredTasksRecycler, @NonNull ShimmerFrameLayout shimmerBackground, @NonNull RecyclerView tasksList, @NonNull TranslatableCompatTextView emptyTitle, @NonNull TranslatableCompatTextView emptySubtitle, @NonNull LayoutArrowBinding arrowLayout) {
    this.rootView = rootView;
    this.programsFilterRoot = programsFilterRoot;
    this.checkMark = checkMark;
    this.hideInactiveText = hideInactiveText;
    this.featuredShimmerBackground = featuredShimmerBackground;
    this.featuredTasksRecycler = featuredTasksRecycler;
    this.shimmerBackground = shimmerBackground;
    this.tasksList = tasksList;
    this.emptyTitle = emptyTitle;
    this.emptySubtitle = emptySubtitle;
    this.arrowLayout = arrowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static LayoutCommunityTasksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives the root its LayoutParams, and addView attaches it only on request.
   * attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static LayoutCommunityTasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_community_tasks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the ten lookups has its own throw rather than sharing a labeled block, so the first
   * missing id ends bind at once. For example, a missing tasksList throws after six views were
   * already found, and emptyTitle, emptySubtitle and arrowLayout are never searched.
   */
  @NonNull
  public static LayoutCommunityTasksBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search below the root, so programsFilterRoot must be a descendant, not the
    // FrameLayout root itself.
    id = R.id.programsFilterRoot;
    LinearLayout programsFilterRoot = ViewBindings.findChildViewById(rootView, id);
    if (programsFilterRoot == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.checkMark;
    ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
    if (checkMark == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.hideInactiveText;
    TranslatableCompatTextView hideInactiveText = ViewBindings.findChildViewById(rootView, id);
    if (hideInactiveText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.featuredShimmerBackground;
    ShimmerFrameLayout featuredShimmerBackground = ViewBindings.findChildViewById(rootView, id);
    if (featuredShimmerBackground == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.featuredTasksRecycler;
    RecyclerView featuredTasksRecycler = ViewBindings.findChildViewById(rootView, id);
    if (featuredTasksRecycler == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.shimmerBackground;
    ShimmerFrameLayout shimmerBackground = ViewBindings.findChildViewById(rootView, id);
    if (shimmerBackground == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tasksList;
    RecyclerView tasksList = ViewBindings.findChildViewById(rootView, id);
    if (tasksList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.emptyTitle;
    TranslatableCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
    if (emptyTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.emptySubtitle;
    TranslatableCompatTextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
    if (emptySubtitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The arrow is fetched as a plain View because its concrete type is only checked later, by
    // LayoutArrowBinding.bind.
    id = R.id.arrowLayout;
    View arrowLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (arrowLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // LayoutArrowBinding.bind casts this view to FrameLayout. So the view with id arrowLayout must
    // be a FrameLayout, or a ClassCastException is thrown here after every null check has passed.
    LayoutArrowBinding arrowLayout = LayoutArrowBinding.bind(arrowLayoutView);
    // The outer root must likewise be a FrameLayout for this cast.
    return new LayoutCommunityTasksBinding((FrameLayout) rootView, programsFilterRoot, checkMark, hideInactiveText, featuredShimmerBackground, featuredTasksRecycler, shimmerBackground, tasksList, emptyTitle, emptySubtitle, arrowLayout);
  }
}
