/*
 * Wraps an inflated community layout whose root is a LinearLayout and exposes five of its
 * descendants as final fields. The inflate overloads build the view tree from the layout resource
 * and pass it to bind. bind looks up each required id in a fixed order and either builds the
 * holder or throws. The holder keeps no other state and does nothing to the views itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_fragment_available_community layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class LayoutFragmentAvailableCommunityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so a root of any other
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyContentRoot;

  @NonNull
  public final MaterialToolbar header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  private LayoutFragmentAvailableCommunityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyContentRoot, @NonNull MaterialToolbar header, @NonNull ImageView icon, @NonNull RecyclerView list, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.emptyContentRoot = emptyContentRoot;
    this.header = header;
    this.icon = icon;
    this.list = list;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentAvailableCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentAvailableCommunityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // never done here but by addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_available_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentAvailableCommunityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup returns null, the break leaves the labelled
    // block with id still set, so the message names the first missing view in the order below.
    int id;
    missingId: {
      id = R.id.emptyContentRoot;
      LinearLayout emptyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentRoot == null) {
        break missingId;
      }

      id = R.id.header;
      MaterialToolbar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      return new LayoutFragmentAvailableCommunityBinding((LinearLayout) rootView, emptyContentRoot, header, icon, list, shimmerViewContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
