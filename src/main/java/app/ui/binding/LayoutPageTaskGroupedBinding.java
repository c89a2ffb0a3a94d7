/*
 * Wraps the grouped tasks page in a binding with one final field per required view. It covers the
 * featured list and its loader, the programs header and filter, the main task list and its loader,
 * the two empty-state texts, and the arrow, which is a nested LayoutArrowBinding. Both inflate
 * overloads end in bind. bind resolves twelve children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. Only after all twelve are found does it
 * cast the root to FrameLayout and call the private constructor. The binding keeps the views it
 * found but holds no state of its own.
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
 * The grouped tasks page: featured tasks with see-all, the programs title and inactive filter, the task list with their shimmers, the empty texts and the scroll arrow.
 */
public final class LayoutPageTaskGroupedBinding implements ViewBinding {
  /**
   * The page root returned by getRoot. It must be a FrameLayout because bind casts to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TranslatableCompatTextView yourProgramsTitle;

  @NonNull
  public final TranslatableCompatTextView seeAllButton;

  @NonNull
  public final LinearLayout programsFilterRoot;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TranslatableCompatTextView programsFilterText;

  /**
   * Each of the two lists has its own ShimmerFrameLayout, looked up by a separate ID. Callers can
   * therefore start or hide one loader without touching the other.
   */
  @NonNull
  public final ShimmerFrameLayout featuredShimmerBackground;

  @NonNull
  public final RecyclerView featuredTasksRecycler;

  @NonNull
  public final ShimmerFrameLayout shimmerBackground;

  @NonNull
  public final RecyclerView tasksList;

  @NonNull
  public final TranslatableCompatTextView noTasksText;

  @NonNull
  public final TranslatableCompatTextView checkBackLaterText;

  /**
   * A nested binding built from the included arrow view, not the view itself. Its children are
   * reached through this object.
   */
  @NonNull
  public final LayoutArrowBinding arrowLayout;

  /**
   * Nine of the twelve view parameters share view types: seven TranslatableCompatTextView, two
   * ShimmerFrameLayout and two RecyclerView. Swapping two arguments of the same type here would
   * compile and quietly wire the wrong views.
   */
  private LayoutPageTaskGroupedBinding(@NonNull FrameLayout rootView, @NonNull TranslatableCompatTextView yourProgramsTitle, @NonNull TranslatableCompatTextView seeAllButton, @NonNull LinearLayout programsFilterRoot, @NonNull ImageView checkMark, @NonNull TranslatableCompatTextView programsFilterText, @NonNull ShimmerFrameLayout featuredShimmerBackground, @NonNull RecyclerView featuredTasksRecycler, @NonNull ShimmerFrameLayout shimmerBackground, @NonNull RecyclerView tasksList, @NonNull TranslatableCompatTextView noTasksText, @NonNull TranslatableCompatTextView checkBackLaterText, @NonNull LayoutArrowBinding arrowLayout) {
    this.rootView = rootView;
    this.yourProgramsTitle = yourProgramsTitle;
    this.seeAllButton = seeAllButton;
    this.programsFilterRoot = programsFilterRoot;
    this.checkMark = checkMark;
    this.programsFilterText = programsFilterText;
    this.featuredShimmerBackground = featuredShimmerBackground;
    this.featuredTasksRecycler = featuredTasksRecycler;
    this.shimmerBackground = shimmerBackground;
    this.tasksList = tasksList;
    this.noTasksText = noTasksText;
    this.checkBackLaterText = checkBackLaterText;
    this.arrowLayout = arrowLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageTaskGroupedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, layout attributes on the page root stay unapplied
    // until the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageTaskGroupedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent instead of the page root. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_page_task_grouped, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageTaskGroupedBinding bind(@NonNull View rootView) {
    // id always holds the ID being searched. For example, if tasksList is not under the root, the
    // first eight lookups succeed and the exception names tasksList. noTasksText,
    // checkBackLaterText and arrowLayout are never searched.
    int id;
    id = R.id.yourProgramsTitle;
    TranslatableCompatTextView yourProgramsTitle = ViewBindings.findChildViewById(rootView, id);
    if (yourProgramsTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.seeAllButton;
    TranslatableCompatTextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
    if (seeAllButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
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
    id = R.id.programsFilterText;
    TranslatableCompatTextView programsFilterText = ViewBindings.findChildViewById(rootView, id);
    if (programsFilterText == null) {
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
    id = R.id.noTasksText;
    TranslatableCompatTextView noTasksText = ViewBindings.findChildViewById(rootView, id);
    if (noTasksText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.checkBackLaterText;
    TranslatableCompatTextView checkBackLaterText = ViewBindings.findChildViewById(rootView, id);
    if (checkBackLaterText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.arrowLayout;
    View arrowLayoutView = ViewBindings.findChildViewById(rootView, id);
    if (arrowLayoutView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Only the arrow view is checked here. Anything else the arrow layout needs is checked by
    // LayoutArrowBinding.bind.
    LayoutArrowBinding arrowLayout = LayoutArrowBinding.bind(arrowLayoutView);
    // The FrameLayout cast comes after every lookup, so a wrong root type surfaces as
    // ClassCastException only once all twelve children have been found.
    return new LayoutPageTaskGroupedBinding((FrameLayout) rootView, yourProgramsTitle, seeAllButton, programsFilterRoot, checkMark, programsFilterText, featuredShimmerBackground, featuredTasksRecycler, shimmerBackground, tasksList, noTasksText, checkBackLaterText, arrowLayout);
  }
}
