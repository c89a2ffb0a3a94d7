/*
 * Binds the fragment_opp_to_do_list tree, whose root is a ConstraintLayout. It resolves eighteen
 * required views, three of which are included layouts exposed as nested bindings: one
 * EmptyTodosBinding and two ShimmerBinding instances. The inflate overloads create the tree and
 * pass it to bind, the only code that builds an instance. bind walks the ids in a fixed order and
 * stops at the first missing one. For each include, it checks the include's root before handing it
 * to that layout's own bind. A returned binding therefore has every plain view and every nested
 * binding set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.todos.compound.TodoActionSnackBar;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment opp to do list (layout fragment_opp_to_do_list).
 */
public final class FragmentOppToDoListBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot as a ConstraintLayout, matching the cast bind applies
   * to the root it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvToDo;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.emptyStateLayout,
   * and the views inside it are reached through its own fields.
   */
  @NonNull
  public final EmptyTodosBinding emptyStateLayout;

  @NonNull
  public final LinearLayout llNoResultsFound;

  @NonNull
  public final LinearLayout llTodoContainer;

  /**
   * shimmerList and skeletonFilterBar share the ShimmerBinding type but are separate instances,
   * each bound to the root of a different include, so their fields refer to different views.
   */
  @NonNull
  public final ShimmerBinding shimmerList;

  @NonNull
  public final ShimmerBinding skeletonFilterBar;

  @NonNull
  public final HorizontalScrollView filterContainer;

  @NonNull
  public final Chip chipThemes;

  @NonNull
  public final MaterialToolbar toolbarTodo;

  /**
   * A custom layout type; bind's generic lookup casts the view found under R.id.swipeToast to it,
   * so a layout declaring another type there throws ClassCastException.
   */
  @NonNull
  public final TorveFenToastableLayout swipeToast;

  @NonNull
  public final Chip chipSortBy;

  @NonNull
  public final MaterialButton btnClearFilter;

  @NonNull
  public final Chip chipTypes;

  @NonNull
  public final TodoActionSnackBar actionSnackBar;

  @NonNull
  public final LinearLayout filterBarContent;

  @NonNull
  public final FloatingActionButton fabCreateToDo;

  @NonNull
  public final TextView tvNoResultsTitle;

  /**
   * The constructor is private, so every instance comes from bind with all eighteen views and
   * bindings already non-null.
   */
  private FragmentOppToDoListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvToDo, @NonNull SwipeRefreshLayout refreshLayout, @NonNull EmptyTodosBinding emptyStateLayout, @NonNull LinearLayout llNoResultsFound, @NonNull LinearLayout llTodoContainer, @NonNull ShimmerBinding shimmerList, @NonNull ShimmerBinding skeletonFilterBar, @NonNull HorizontalScrollView filterContainer, @NonNull Chip chipThemes, @NonNull MaterialToolbar toolbarTodo, @NonNull TorveFenToastableLayout swipeToast, @NonNull Chip chipSortBy, @NonNull MaterialButton btnClearFilter, @NonNull Chip chipTypes, @NonNull TodoActionSnackBar actionSnackBar, @NonNull LinearLayout filterBarContent, @NonNull FloatingActionButton fabCreateToDo, @NonNull TextView tvNoResultsTitle) {
    this.rootView = rootView;
    this.rvToDo = rvToDo;
    this.refreshLayout = refreshLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.llNoResultsFound = llNoResultsFound;
    this.llTodoContainer = llTodoContainer;
    this.shimmerList = shimmerList;
    this.skeletonFilterBar = skeletonFilterBar;
    this.filterContainer = filterContainer;
    this.chipThemes = chipThemes;
    this.toolbarTodo = toolbarTodo;
    this.swipeToast = swipeToast;
    this.chipSortBy = chipSortBy;
    this.btnClearFilter = btnClearFilter;
    this.chipTypes = chipTypes;
    this.actionSnackBar = actionSnackBar;
    this.filterBarContent = filterBarContent;
    this.fabCreateToDo = fabCreateToDo;
    this.tvNoResultsTitle = tvNoResultsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOppToDoListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOppToDoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here; when attachToParent is true, the view is attached by
    // the addView below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_opp_to_do_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentOppToDoListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentOppToDoListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written here, not sorted by name, and id is reassigned before
    // each one. A break therefore reports the first missing id in this order: with rvToDo and
    // refreshLayout present but emptyStateLayout and chipThemes absent, the message names
    // R.id.emptyStateLayout.
    missingId: {
      id = R.id.rvToDo;
      RecyclerView rvToDo = ViewBindings.findChildViewById(rootView, id);
      if (rvToDo == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      // Only the include's root is checked for null here; the views inside it are resolved by
      // EmptyTodosBinding.bind, which runs before any of the later outer ids are checked.
      View emptyStateLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout_ == null) {
        break missingId;
      }
      EmptyTodosBinding emptyStateLayout = EmptyTodosBinding.bind(emptyStateLayout_);

      id = R.id.llNoResultsFound;
      LinearLayout llNoResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (llNoResultsFound == null) {
        break missingId;
      }

      id = R.id.llTodoContainer;
      LinearLayout llTodoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTodoContainer == null) {
        break missingId;
      }

      id = R.id.shimmerList;
      View shimmerList_ = ViewBindings.findChildViewById(rootView, id);
      if (shimmerList_ == null) {
        break missingId;
      }
      // The same binding class is applied to the root found under R.id.shimmerList here and again,
      // under R.id.skeletonFilterBar, below, giving two independent instances.
      ShimmerBinding shimmerList = ShimmerBinding.bind(shimmerList_);

      id = R.id.skeletonFilterBar;
      View skeletonFilterBar_ = ViewBindings.findChildViewById(rootView, id);
      if (skeletonFilterBar_ == null) {
        break missingId;
      }
      ShimmerBinding skeletonFilterBar = ShimmerBinding.bind(skeletonFilterBar_);

      id = R.id.filterContainer;
      HorizontalScrollView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.chipThemes;
      Chip chipThemes = ViewBindings.findChildViewById(rootView, id);
      if (chipThemes == null) {
        break missingId;
      }

      id = R.id.toolbarTodo;
      MaterialToolbar toolbarTodo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTodo == null) {
        break missingId;
      }

      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.chipSortBy;
      Chip chipSortBy = ViewBindings.findChildViewById(rootView, id);
      if (chipSortBy == null) {
        break missingId;
      }

      id = R.id.btnClearFilter;
      MaterialButton btnClearFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnClearFilter == null) {
        break missingId;
      }

      id = R.id.chipTypes;
      Chip chipTypes = ViewBindings.findChildViewById(rootView, id);
      if (chipTypes == null) {
        break missingId;
      }

      id = R.id.actionSnackBar;
      // Another custom view type; like swipeToast, its type is enforced by the cast in the
      // assignment, not by the null check.
      TodoActionSnackBar actionSnackBar = ViewBindings.findChildViewById(rootView, id);
      if (actionSnackBar == null) {
        break missingId;
      }

      id = R.id.filterBarContent;
      LinearLayout filterBarContent = ViewBindings.findChildViewById(rootView, id);
      if (filterBarContent == null) {
        break missingId;
      }

      id = R.id.fabCreateToDo;
      FloatingActionButton fabCreateToDo = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateToDo == null) {
        break missingId;
      }

      id = R.id.tvNoResultsTitle;
      TextView tvNoResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoResultsTitle == null) {
        break missingId;
      }

      // The root cast runs only once every lookup and nested bind has succeeded; a root that is
      // not a ConstraintLayout throws ClassCastException here.
      return new FragmentOppToDoListBinding((ConstraintLayout) rootView, rvToDo, refreshLayout, emptyStateLayout, llNoResultsFound, llTodoContainer, shimmerList, skeletonFilterBar, filterContainer, chipThemes, toolbarTodo, swipeToast, chipSortBy, btnClearFilter, chipTypes, actionSnackBar, filterBarContent, fabCreateToDo, tvNoResultsTitle);
    }
    // The int id left by the break is turned into its resource name, so the message says which of
    // the eighteen required views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
