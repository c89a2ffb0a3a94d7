/*
 * Gives typed access to activity_widget_details, a LinearLayout root containing one
 * FragmentContainerView. The inflate overloads build the tree and call bind, which resolves that
 * one child or throws naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of activity widget details (layout activity_widget_details).
 */
public final class ActivityWidgetDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name differs from the resource id it is looked up under in bind, so renaming the id
   * in the layout must be matched there, not here.
   */
  @NonNull
  public final FragmentContainerView navigationParent;

  private ActivityWidgetDetailsBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView navigationParent) {
    this.rootView = rootView;
    this.navigationParent = navigationParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent, if any, only supplies layout params; addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_widget_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ActivityWidgetDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same as passing true, so parent is required and the root is added as its last child.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ActivityWidgetDetailsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way to reach the throw is that this FragmentContainerView is
    // absent.
    missingId: {
      id = R.id.evrinex_navigation_parent;
      FragmentContainerView navigationParent = ViewBindings.findChildViewById(rootView, id);
      if (navigationParent == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityWidgetDetailsBinding((LinearLayout) rootView, navigationParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
