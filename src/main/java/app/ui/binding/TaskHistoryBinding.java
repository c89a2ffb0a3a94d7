/*
 * Gives the task history screen typed access to nineteen views under a LinearLayout root plus a
 * nested ToolbarBinding for an included toolbar. inflate, called with only an inflater or with a
 * parent and an attach flag, inflates the screen layout and passes its root to bind. bind looks
 * the views up in field order, searches for backButton only inside emptyListRoot, wraps the
 * included toolbar last through ToolbarBinding.bind, and throws naming the first id it cannot
 * find. A returned binding therefore has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * The task history screen: toolbar, the programs, tags and statuses filters with their shimmers, the hide-archived toggle, the task list, its empty state and the back-to-tasks button.
 */
public final class TaskHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the view found under emptyListRoot; a view with the same id elsewhere on the screen is
   * never bound to this field.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final TranslatableCompatTextView backToTasksText;

  @NonNull
  public final LinearLayout emptyListRoot;

  @NonNull
  public final TranslatableCompatTextView emptyListText;

  @NonNull
  public final RelativeLayout hideArchivedRoot;

  @NonNull
  public final TranslatableCompatTextView hideArchivedText;

  @NonNull
  public final ImageView programArrowIcon;

  @NonNull
  public final TranslatableCompatTextView programsFilter;

  @NonNull
  public final RelativeLayout programsFilterRoot;

  /**
   * Three shimmer containers are bound: program filter, tag filter and shimmerViewContainer; the
   * statuses filter has no shimmer field here.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerProgramFilter;

  @NonNull
  public final ShimmerFrameLayout shimmerTagFilter;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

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
  public final RecyclerView taskList;

  /**
   * Held as a nested binding rather than a View, so callers get the included layout as a
   * ToolbarBinding built by ToolbarBinding.bind during this class's bind.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private TaskHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout backButton, @NonNull TranslatableCompatTextView backToTasksText, @NonNull LinearLayout emptyListRoot, @NonNull TranslatableCompatTextView emptyListText, @NonNull RelativeLayout hideArchivedRoot, @NonNull TranslatableCompatTextView hideArchivedText, @NonNull ImageView programArrowIcon, @NonNull TranslatableCompatTextView programsFilter, @NonNull RelativeLayout programsFilterRoot, @NonNull ShimmerFrameLayout shimmerProgramFilter, @NonNull ShimmerFrameLayout shimmerTagFilter, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ImageView statusesArrowIcon, @NonNull TranslatableCompatTextView statusesFilter, @NonNull RelativeLayout statusesFilterRoot, @NonNull ImageView tagsArrowIcon, @NonNull TranslatableCompatTextView tagsFilter, @NonNull RelativeLayout tagsFilterRoot, @NonNull RecyclerView taskList, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backToTasksText = backToTasksText;
    this.emptyListRoot = emptyListRoot;
    this.emptyListText = emptyListText;
    this.hideArchivedRoot = hideArchivedRoot;
    this.hideArchivedText = hideArchivedText;
    this.programArrowIcon = programArrowIcon;
    this.programsFilter = programsFilter;
    this.programsFilterRoot = programsFilterRoot;
    this.shimmerProgramFilter = shimmerProgramFilter;
    this.shimmerTagFilter = shimmerTagFilter;
    this.shimmerViewContainer = shimmerViewContainer;
    this.statusesArrowIcon = statusesArrowIcon;
    this.statusesFilter = statusesFilter;
    this.statusesFilterRoot = statusesFilterRoot;
    this.tagsArrowIcon = tagsArrowIcon;
    this.tagsFilter = tagsFilter;
    this.tagsFilterRoot = tagsFilterRoot;
    this.taskList = taskList;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only two inflate overloads exist here, with no parent-only variant, so attaching to a parent
   * requires passing true explicitly.
   */
  @NonNull
  public static TaskHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The screen is inflated with attachToRoot false and added with addView only when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static TaskHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_task_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskHistoryBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the labeled block, skipping the constructor and jumping to
    // the throw with id still naming the view that was not found.
    int id;
    missingId: {
      // The included toolbar holds a backButton of its own: this one is the empty state's.
      id = R.id.backButton;
      // findChildViewById searches only emptyListRoot's descendants, so backButton must be nested
      // below it. If emptyListRoot itself is absent, findViewById returns null, this lookup yields
      // null, and the failure is reported as backButton rather than emptyListRoot.
      LinearLayout backButton = ViewBindings.findChildViewById(rootView.findViewById(R.id.emptyListRoot), id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backToTasksText;
      TranslatableCompatTextView backToTasksText = ViewBindings.findChildViewById(rootView, id);
      if (backToTasksText == null) {
        break missingId;
      }

      // Looked up a second time, now through the same descendant search as the other fields; the
      // earlier findViewById result served only as the search scope for backButton.
      id = R.id.emptyListRoot;
      LinearLayout emptyListRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyListRoot == null) {
        break missingId;
      }

      id = R.id.emptyListText;
      TranslatableCompatTextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
        break missingId;
      }

      id = R.id.hideArchivedRoot;
      RelativeLayout hideArchivedRoot = ViewBindings.findChildViewById(rootView, id);
      if (hideArchivedRoot == null) {
        break missingId;
      }

      id = R.id.hideArchivedText;
      TranslatableCompatTextView hideArchivedText = ViewBindings.findChildViewById(rootView, id);
      if (hideArchivedText == null) {
        break missingId;
      }

      id = R.id.programArrowIcon;
      ImageView programArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (programArrowIcon == null) {
        break missingId;
      }

      id = R.id.programsFilter;
      TranslatableCompatTextView programsFilter = ViewBindings.findChildViewById(rootView, id);
      if (programsFilter == null) {
        break missingId;
      }

      id = R.id.programsFilterRoot;
      RelativeLayout programsFilterRoot = ViewBindings.findChildViewById(rootView, id);
      if (programsFilterRoot == null) {
        break missingId;
      }

      id = R.id.shimmerProgramFilter;
      ShimmerFrameLayout shimmerProgramFilter = ViewBindings.findChildViewById(rootView, id);
      if (shimmerProgramFilter == null) {
        break missingId;
      }

      id = R.id.shimmerTagFilter;
      ShimmerFrameLayout shimmerTagFilter = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTagFilter == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.statusesArrowIcon;
      ImageView statusesArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusesArrowIcon == null) {
        break missingId;
      }

      id = R.id.statusesFilter;
      TranslatableCompatTextView statusesFilter = ViewBindings.findChildViewById(rootView, id);
      if (statusesFilter == null) {
        break missingId;
      }

      id = R.id.statusesFilterRoot;
      RelativeLayout statusesFilterRoot = ViewBindings.findChildViewById(rootView, id);
      if (statusesFilterRoot == null) {
        break missingId;
      }

      id = R.id.tagsArrowIcon;
      ImageView tagsArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagsArrowIcon == null) {
        break missingId;
      }

      id = R.id.tagsFilter;
      TranslatableCompatTextView tagsFilter = ViewBindings.findChildViewById(rootView, id);
      if (tagsFilter == null) {
        break missingId;
      }

      id = R.id.tagsFilterRoot;
      RelativeLayout tagsFilterRoot = ViewBindings.findChildViewById(rootView, id);
      if (tagsFilterRoot == null) {
        break missingId;
      }

      id = R.id.taskList;
      RecyclerView taskList = ViewBindings.findChildViewById(rootView, id);
      if (taskList == null) {
        break missingId;
      }

      // The included toolbar is found by R.id.toolbarBinding, so the include must carry that id
      // for this lookup to succeed.
      id = R.id.toolbarBinding;
      View toolbarBinding_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding_ == null) {
        break missingId;
      }
      // Runs after every other lookup has passed; any exception ToolbarBinding.bind throws is not
      // caught here and propagates out of this bind unchanged.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBinding_);

      // The root cast comes only after the nested toolbar binding succeeded; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new TaskHistoryBinding((LinearLayout) rootView, backButton, backToTasksText, emptyListRoot, emptyListText, hideArchivedRoot, hideArchivedText, programArrowIcon, programsFilter, programsFilterRoot, shimmerProgramFilter, shimmerTagFilter, shimmerViewContainer, statusesArrowIcon, statusesFilter, statusesFilterRoot, tagsArrowIcon, tagsFilter, tagsFilterRoot, taskList, toolbarBinding);
    }
    // id holds the failed lookup, e.g. R.id.taskList when every filter view was found but the list
    // was not; exceptions from ToolbarBinding.bind never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
