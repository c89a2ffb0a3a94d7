/*
 * Inflates or wraps item_todo_loading, whose root is itself a ShimmerFrameLayout with no child
 * views exposed. bind does no lookups and only casts the given view. Passing a view of another
 * type therefore fails with a ClassCastException rather than a missing-id error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Binds the views of item todo loading (layout item_todo_loading).
 */
public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * The root is the only field; there are no child views to check.
   */
  private LoadingItemBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then attached on request, so bind sees the shimmer root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_todo_loading, parent, false);
    // A true flag requires a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same as passing true; the new shimmer view becomes a child of parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    return new LoadingItemBinding((ShimmerFrameLayout) rootView);
  }
}
