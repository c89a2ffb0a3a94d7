/*
 * Binds an auth layout with a ConstraintLayout root to its single FragmentContainerView. Because
 * there is only one required view, bind uses a plain null check instead of a labelled block.
 * inflate builds the tree and passes it to bind. A missing view throws a NullPointerException with
 * the container's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

/**
 * Utility class that inflates views and bind them with the required fields and values
 * based on the XML layout
 */
public final class MultitenancyAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView multitenancyAuthNavigation;

  private MultitenancyAuthBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull FragmentContainerView multitenancyAuthNavigation) {
    this.rootView = rootView;
    this.multitenancyAuthNavigation = multitenancyAuthNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent and without attaching; the root then gets no parent
   * layout params.
   */
  @NonNull
  public static MultitenancyAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultitenancyAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done just below when requested.
    View root = inflater.inflate(R.layout.layout_multitenancy_auth, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultitenancyAuthBinding bind(@NonNull View rootView) {
    // The only required view, so its id is used directly rather than kept in a variable for error
    // reporting.
    FragmentContainerView multitenancyAuthNavigation = ViewBindings.findChildViewById(rootView, R.id.multitenancyAuthNavigation);
    if (multitenancyAuthNavigation == null) {
      String missingId = rootView.getResources().getResourceName(R.id.multitenancyAuthNavigation);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    } else {
      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new MultitenancyAuthBinding((ConstraintLayout) rootView, multitenancyAuthNavigation);
    }
  }
}
