/*
 * Binds the views of the layout_task_program_screen layout to typed fields under a
 * CoordinatorLayout root. These include an app bar, a collapsing toolbar, the filter rows, the
 * list, and the empty-list and no-access views. inflate builds the tree from that layout and hands
 * it to bind. bind resolves twenty-nine child IDs in order and stops at the first absent one. It
 * also reuses the root itself as the coordinatorLayout field, and wraps the toolbar_with_title
 * view in a nested ToolbarBinding. Only when every step succeeds is the private constructor
 * called. Callers therefore get an instance with all fields set, or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.joooonho.SelectableRoundedImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class TaskProgramScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that is stored in coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Not found by ID. bind stores the root view here after casting it, so this field and getRoot()
   * refer to one object.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView emptyListImage;

  @NonNull
  public final NestedScrollView emptyListRoot;

  /**
   * Eleven fields use the project's TranslatableCompatTextView type. The view under each of those
   * IDs must be of that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TranslatableCompatTextView emptyListSubtitle;

  @NonNull
  public final TranslatableCompatTextView emptyListTitle;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final TranslatableCompatTextView labelNoAccess;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final RelativeLayout noAccessRoot;

  /**
   * Typed as SelectableRoundedImageView from the joooonho library. A plain ImageView under
   * R.id.program_cover would not pass the typed assignment in bind.
   */
  @NonNull
  public final SelectableRoundedImageView programCover;

  @NonNull
  public final TextView programDescription;

  @NonNull
  public final TextView programTitle;

  /**
   * The three ShimmerFrameLayout fields (shimmerStatusFilter, shimmerViewContainer,
   * tagsFilterShimmer) come from three distinct IDs. This class only holds them and does not start
   * any animation.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerStatusFilter;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TranslatableCompatTextView showMore;

  @NonNull
  public final RelativeLayout showMoreRoot;

  @NonNull
  public final ImageView statusesArrowIcon;

  @NonNull
  public final TranslatableCompatTextView statusesFilter;

  @NonNull
  public final RelativeLayout statusesFilterRoot;

  @NonNull
  public final ImageView tagsArrowIcon;

  @NonNull
  public final TranslatableCompatTextView tagsFilter;

  @NonNull
  public final RelativeLayout tagsFilterRoot;

  @NonNull
  public final ShimmerFrameLayout tagsFilterShimmer;

  /**
   * Only the RecyclerView is bound. Adapter and layout manager setup are left to callers.
   */
  @NonNull
  public final RecyclerView taskList;

  /**
   * A nested binding rather than a View. bind builds it by calling ToolbarBinding.bind on the view
   * found under R.id.toolbar_with_title.
   */
  @NonNull
  public final ToolbarBinding toolbarWithTitle;

  @NonNull
  public final TranslatableCompatTextView viewTaskHistoryText;

  @NonNull
  public final RelativeLayout yourTasksHeader;

  @NonNull
  public final TranslatableCompatTextView yourTasksText;

  /**
   * Private, so bind is the only path to an instance. Several parameters share a type, such as
   * five ImageView and eleven TranslatableCompatTextView. An argument swapped in bind's call would
   * still compile and would silently bind the wrong view.
   */
  private TaskProgramScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView emptyListImage, @NonNull NestedScrollView emptyListRoot,
      @NonNull TranslatableCompatTextView emptyListSubtitle,
      @NonNull TranslatableCompatTextView emptyListTitle, @NonNull LinearLayout headerContent,
      @NonNull TranslatableCompatTextView labelNoAccess, @NonNull AppBarLayout mainAppbar,
      @NonNull CollapsingToolbarLayout mainCollapsing, @NonNull RelativeLayout noAccessRoot,
      @NonNull SelectableRoundedImageView programCover, @NonNull TextView programDescription,
      @NonNull TextView programTitle, @NonNull ShimmerFrameLayout shimmerStatusFilter,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TranslatableCompatTextView showMore,
      @NonNull RelativeLayout showMoreRoot, @NonNull ImageView statusesArrowIcon,
      @NonNull TranslatableCompatTextView statusesFilter,
      @NonNull RelativeLayout statusesFilterRoot, @NonNull ImageView tagsArrowIcon,
      @NonNull TranslatableCompatTextView tagsFilter, @NonNull RelativeLayout tagsFilterRoot,
      @NonNull ShimmerFrameLayout tagsFilterShimmer, @NonNull RecyclerView taskList,
      @NonNull ToolbarBinding toolbarWithTitle,
      @NonNull TranslatableCompatTextView viewTaskHistoryText,
      @NonNull RelativeLayout yourTasksHeader, @NonNull TranslatableCompatTextView yourTasksText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyListImage = emptyListImage;
    this.emptyListRoot = emptyListRoot;
    this.emptyListSubtitle = emptyListSubtitle;
    this.emptyListTitle = emptyListTitle;
    this.headerContent = headerContent;
    this.labelNoAccess = labelNoAccess;
    this.mainAppbar = mainAppbar;
    this.mainCollapsing = mainCollapsing;
    this.noAccessRoot = noAccessRoot;
    this.programCover = programCover;
    this.programDescription = programDescription;
    this.programTitle = programTitle;
    this.shimmerStatusFilter = shimmerStatusFilter;
    this.shimmerViewContainer = shimmerViewContainer;
    this.showMore = showMore;
    this.showMoreRoot = showMoreRoot;
    this.statusesArrowIcon = statusesArrowIcon;
    this.statusesFilter = statusesFilter;
    this.statusesFilterRoot = statusesFilterRoot;
    this.tagsArrowIcon = tagsArrowIcon;
    this.tagsFilter = tagsFilter;
    this.tagsFilterRoot = tagsFilterRoot;
    this.tagsFilterShimmer = tagsFilterShimmer;
    this.taskList = taskList;
    this.toolbarWithTitle = toolbarWithTitle;
    this.viewTaskHistoryText = viewTaskHistoryText;
    this.yourTasksHeader = yourTasksHeader;
    this.yourTasksText = yourTasksText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that builds a detached tree. With a null parent, the inflater has no parent
   * to build layout parameters for the root, so the root has none until it is attached.
   */
  @NonNull
  public static TaskProgramScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskProgramScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the inflater returns the layout root itself. Attaching is done
    // separately, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_task_program_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskProgramScreenBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so a break leaves it holding the ID that was not found, and
    // the message names that view.
    int id;
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The root stands in as coordinatorLayout without any lookup or null check. Because this
      // cast runs right after the arrow_icon check, a root that is not a CoordinatorLayout throws
      // ClassCastException before any later ID is tried. A missing arrow_icon is still reported
      // first.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.empty_list_image;
      ImageView emptyListImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListImage == null) {
        break missingId;
      }

      id = R.id.empty_list_root;
      NestedScrollView emptyListRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyListRoot == null) {
        break missingId;
      }

      id = R.id.empty_list_subtitle;
      TranslatableCompatTextView emptyListSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyListSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_list_title;
      TranslatableCompatTextView emptyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTitle == null) {
        break missingId;
      }

      id = R.id.header_content;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.label_no_access;
      TranslatableCompatTextView labelNoAccess = ViewBindings.findChildViewById(rootView, id);
      if (labelNoAccess == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.no_access_root;
      RelativeLayout noAccessRoot = ViewBindings.findChildViewById(rootView, id);
      if (noAccessRoot == null) {
        break missingId;
      }

      id = R.id.program_cover;
      SelectableRoundedImageView programCover = ViewBindings.findChildViewById(rootView, id);
      if (programCover == null) {
        break missingId;
      }

      id = R.id.program_description;
      TextView programDescription = ViewBindings.findChildViewById(rootView, id);
      if (programDescription == null) {
        break missingId;
      }

      id = R.id.program_title;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.shimmer_status_filter;
      ShimmerFrameLayout shimmerStatusFilter = ViewBindings.findChildViewById(rootView, id);
      if (shimmerStatusFilter == null) {
        break missingId;
      }

      // The second ShimmerFrameLayout. It is distinct from shimmer_status_filter above and
      // tags_filter_shimmer below, and each has its own null check.
      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.show_more;
      TranslatableCompatTextView showMore = ViewBindings.findChildViewById(rootView, id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.show_more_root;
      RelativeLayout showMoreRoot = ViewBindings.findChildViewById(rootView, id);
      if (showMoreRoot == null) {
        break missingId;
      }

      id = R.id.statuses_arrow_icon;
      ImageView statusesArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusesArrowIcon == null) {
        break missingId;
      }

      id = R.id.statuses_filter;
      TranslatableCompatTextView statusesFilter = ViewBindings.findChildViewById(rootView, id);
      if (statusesFilter == null) {
        break missingId;
      }

      id = R.id.statuses_filter_root;
      RelativeLayout statusesFilterRoot = ViewBindings.findChildViewById(rootView, id);
      if (statusesFilterRoot == null) {
        break missingId;
      }

      id = R.id.tags_arrow_icon;
      ImageView tagsArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagsArrowIcon == null) {
        break missingId;
      }

      id = R.id.tags_filter;
      TranslatableCompatTextView tagsFilter = ViewBindings.findChildViewById(rootView, id);
      if (tagsFilter == null) {
        break missingId;
      }

      id = R.id.tags_filter_root;
      RelativeLayout tagsFilterRoot = ViewBindings.findChildViewById(rootView, id);
      if (tagsFilterRoot == null) {
        break missingId;
      }

      id = R.id.tags_filter_shimmer;
      ShimmerFrameLayout tagsFilterShimmer = ViewBindings.findChildViewById(rootView, id);
      if (tagsFilterShimmer == null) {
        break missingId;
      }

      id = R.id.task_list;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      // Looked up as a plain View because the nested binding does its own typed lookups. Only the
      // existence of the view is checked here.
      id = R.id.toolbar_with_title;
      View toolbarWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWithTitle == null) {
        break missingId;
      }
      // Runs as soon as the view is found, before the remaining three IDs are checked. Any
      // exception from ToolbarBinding.bind passes straight out of this method, without the
      // missing-ID message below.
      ToolbarBinding binding_toolbarWithTitle = ToolbarBinding.bind(toolbarWithTitle);

      id = R.id.view_task_history_text;
      TranslatableCompatTextView viewTaskHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskHistoryText == null) {
        break missingId;
      }

      id = R.id.your_tasks_header;
      RelativeLayout yourTasksHeader = ViewBindings.findChildViewById(rootView, id);
      if (yourTasksHeader == null) {
        break missingId;
      }

      // Last of the twenty-nine ID lookups. Passing it means every required child is present.
      id = R.id.your_tasks_text;
      TranslatableCompatTextView yourTasksText = ViewBindings.findChildViewById(rootView, id);
      if (yourTasksText == null) {
        break missingId;
      }

      // By this point the same cast has already succeeded, when coordinatorLayout was set, so it
      // cannot fail here. Argument order must match the constructor exactly.
      return new TaskProgramScreenBinding((CoordinatorLayout) rootView, arrowIcon,
          coordinatorLayout, emptyListImage, emptyListRoot, emptyListSubtitle, emptyListTitle,
          headerContent, labelNoAccess, mainAppbar, mainCollapsing, noAccessRoot, programCover,
          programDescription, programTitle, shimmerStatusFilter, shimmerViewContainer, showMore,
          showMoreRoot, statusesArrowIcon, statusesFilter, statusesFilterRoot, tagsArrowIcon,
          tagsFilter, tagsFilterRoot, tagsFilterShimmer, taskList, binding_toolbarWithTitle,
          viewTaskHistoryText, yourTasksHeader, yourTasksText);
    }
    // Reached only through a break. getResourceName turns the stored int ID into its full
    // package:id/entry name. For example, a missing task_list gives a message ending in
    // ":id/task_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
