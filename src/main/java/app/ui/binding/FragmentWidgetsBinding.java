/*
 * Gives typed access to the fragment_widgets layout. Inflate builds the view tree and hands it to
 * bind, which looks up four child views by id in order and returns a binding holding them with the
 * LinearLayout root, or throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment widgets (layout fragment_widgets).
 */
public final class FragmentWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvWidgets;

  /**
   * A TextView under the emptyState id; it is looked up separately from emptyStateContainer, and
   * neither lookup checks that one contains the other.
   */
  @NonNull
  public final TextView emptyState;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available on it without a
   * cast.
   */
  @NonNull
  public final View emptyStateContainer;

  private FragmentWidgetsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvWidgets, @NonNull TextView emptyState, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull View emptyStateContainer) {
    this.rootView = rootView;
    this.rvWidgets = rvWidgets;
    this.emptyState = emptyState;
    this.shimmerViewContainer = shimmerViewContainer;
    this.emptyStateContainer = emptyStateContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; the parent, if given, only supplies layout params, and addView
    // does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_widgets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentWidgetsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentWidgetsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id naming the view just tried, skipping the constructor
    // call.
    missingId: {
      id = R.id.rvWidgets;
      RecyclerView rvWidgets = ViewBindings.findChildViewById(rootView, id);
      if (rvWidgets == null) {
        break missingId;
      }

      id = R.id.emptyState;
      TextView emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      View emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      return new FragmentWidgetsBinding((LinearLayout) rootView, rvWidgets, emptyState, shimmerViewContainer, emptyStateContainer);
    }
    // For example, a layout without emptyStateContainer passes three lookups and breaks at the
    // fourth, and the message ends with the resource name for emptyStateContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
