/*
 * Turns the fragment_contact_todos layout into an object whose final fields point at its required
 * child views, so callers look each one up only once. Both inflate overloads that take a parent
 * funnel into the three-argument form, which inflates and then hands the root to bind. bind looks
 * up the five ids in turn, wraps the two included sections in their own binding classes, and
 * throws as soon as one id is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment contact todos (layout fragment_contact_todos).
 */
public final class ContactTodosBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind casts the root it is given to LinearLayout, so a
   * layout with any other root type fails there rather than here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmptyTodosBinding emptyState;

  @NonNull
  public final LoadingItemBinding loadingState;

  @NonNull
  public final RecyclerView todosList;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final MaterialToolbar toolbar;

  private ContactTodosBinding(@NonNull LinearLayout rootView, @NonNull EmptyTodosBinding emptyState, @NonNull LoadingItemBinding loadingState, @NonNull RecyclerView todosList, @NonNull SwipeRefreshLayout refresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.loadingState = loadingState;
    this.todosList = todosList;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactTodosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactTodosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit the
    // parent without adding the view; the real add happens below only when asked.
    View root = inflater.inflate(R.layout.fragment_contact_todos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ContactTodosBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ContactTodosBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id just tried, so
    // the code after it can name that id; only a full set of views reaches the return.
    missingId: {
      id = R.id.emptyState;
      View emptyState_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyState_ == null) {
        break missingId;
      }
      // The included empty-state section is wrapped by handing its found view to
      // EmptyTodosBinding.bind, so the field holds that binding rather than a bare View.
      EmptyTodosBinding emptyState = EmptyTodosBinding.bind(emptyState_);

      id = R.id.loadingState;
      View loadingState_ = ViewBindings.findChildViewById(rootView, id);
      if (loadingState_ == null) {
        break missingId;
      }
      LoadingItemBinding loadingState = LoadingItemBinding.bind(loadingState_);

      id = R.id.todosList;
      RecyclerView todosList = ViewBindings.findChildViewById(rootView, id);
      if (todosList == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ContactTodosBinding((LinearLayout) rootView, emptyState, loadingState, todosList, refresh, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
