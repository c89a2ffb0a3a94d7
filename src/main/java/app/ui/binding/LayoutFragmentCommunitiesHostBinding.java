/*
 * Holds a tab strip, a nested toolbar holder and a ViewPager2 from a layout with a LinearLayout
 * root. inflate builds the tree and passes it to bind, which looks the ids up in a fixed order and
 * throws a NullPointerException naming the first one missing. The holder only exposes references
 * and does not connect the tabs to the pager itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_fragment_communities_host layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class LayoutFragmentCommunitiesHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout communityTabs;

  /**
   * Built by ToolbarBinding.bind from the included view, so the toolbar's own fields are reached
   * through this holder.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutFragmentCommunitiesHostBinding(@NonNull LinearLayout rootView, @NonNull TabLayout communityTabs, @NonNull ToolbarBinding toolbarBinding, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.communityTabs = communityTabs;
    this.toolbarBinding = toolbarBinding;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCommunitiesHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, no layout params come from
    // a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCommunitiesHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_fragment_communities_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCommunitiesHostBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.communityTabs;
      TabLayout communityTabs = ViewBindings.findChildViewById(rootView, id);
      if (communityTabs == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      View toolbarBinding_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding_ == null) {
        break missingId;
      }
      // Runs only once the include root is known to exist. The null check before it reports a
      // missing include by its own id.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBinding_);

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LayoutFragmentCommunitiesHostBinding((LinearLayout) rootView, communityTabs, toolbarBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
