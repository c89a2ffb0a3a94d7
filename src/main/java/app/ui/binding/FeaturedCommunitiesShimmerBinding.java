/*
 * Wraps the root of a shimmer placeholder layout that has no child views bound by id. inflate
 * creates the layout and passes its root to bind, which only checks for null and casts. getRoot
 * returns that ShimmerFrameLayout.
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
 * Holds the views of layout_featured_communities_shimmer (res/layout/layout_featured_communities_shimmer.xml); every field is set once, in bind.
 */
public final class FeaturedCommunitiesShimmerBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private FeaturedCommunitiesShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturedCommunitiesShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturedCommunitiesShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_featured_communities_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturedCommunitiesShimmerBinding bind(@NonNull View rootView) {
    // With no ids to look up there is no missing-id path. A null root is the only failure checked
    // here, and a root that is not a ShimmerFrameLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FeaturedCommunitiesShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
