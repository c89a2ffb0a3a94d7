/*
 * Wraps an inflated community_details tree and holds references to its containers, tab views,
 * pager, shimmer container and two nested bindings. inflate creates the tree and passes it to
 * bind, which checks each required id in a fixed order and throws, naming the first missing one.
 * Otherwise bind builds a holder whose fields never change. The content and toolbarBinding
 * children are bound by CommunityDetailsContentBinding.bind and ToolbarBinding.bind as soon as
 * each is found, so an exception from either nested bind propagates out of this one.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the community_details layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class CommunityDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by CommunityDetailsContentBinding.bind from the view with id content.
   */
  @NonNull
  public final CommunityDetailsContentBinding content;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout lockedContentContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TabLayout tabsContainer;

  /**
   * Nested binding built by ToolbarBinding.bind from the view with id toolbarBinding.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  @NonNull
  public final TabLayout viewBottomTabsDivider;

  @NonNull
  public final ViewPager2 viewPager;

  private CommunityDetailsBinding(@NonNull LinearLayout rootView, @NonNull CommunityDetailsContentBinding content, @NonNull LinearLayout contentContainer, @NonNull LinearLayout lockedContentContainer, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TabLayout tabs, @NonNull TabLayout tabsContainer, @NonNull ToolbarBinding toolbarBinding, @NonNull TabLayout viewBottomTabsDivider, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.content = content;
    this.contentContainer = contentContainer;
    this.lockedContentContainer = lockedContentContainer;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tabs = tabs;
    this.tabsContainer = tabsContainer;
    this.toolbarBinding = toolbarBinding;
    this.viewBottomTabsDivider = viewBottomTabsDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it receives addView; otherwise
   * parent is used only for the root's layout params.
   */
  @NonNull
  public static CommunityDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The nested content binding is built before the later lookups. A missing view inside that child
   * is therefore reported before this method has checked contentContainer or any later id.
   */
  @NonNull
  public static CommunityDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View content_ = ViewBindings.findChildViewById(rootView, id);
      if (content_ == null) {
        break missingId;
      }
      // A NullPointerException thrown here names an id checked by
      // CommunityDetailsContentBinding.bind, not one of this layout's own ids.
      CommunityDetailsContentBinding content = CommunityDetailsContentBinding.bind(content_);

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.lockedContentContainer;
      LinearLayout lockedContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (lockedContentContainer == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      // Cast to TabLayout on assignment, so a view of another class under this id throws
      // ClassCastException rather than the missing-id error.
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tabsContainer;
      TabLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      View toolbarBinding_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding_ == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBinding_);

      id = R.id.viewBottomTabsDivider;
      TabLayout viewBottomTabsDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomTabsDivider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups succeed.
      return new CommunityDetailsBinding((LinearLayout) rootView, content, contentContainer, lockedContentContainer, shimmerViewContainer, tabs, tabsContainer, toolbarBinding, viewBottomTabsDivider, viewPager);
    }
    // id holds the id whose lookup broke the block. For example, with viewPager absent every
    // earlier lookup succeeds and the message names the viewPager id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
