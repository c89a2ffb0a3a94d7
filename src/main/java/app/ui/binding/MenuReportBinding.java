/*
 * Holds direct references to the thirteen named views of the menu report layout, whose root is a
 * LinearLayout. They include an AppBarLayout with a CollapsingToolbarLayout and Toolbar, a
 * TabLayout, a ViewPager2, a ShimmerFrameLayout, an empty-state container with its labels, and a
 * FragmentContainerView. inflate turns the layout into a view tree and passes its root to bind.
 * bind checks each required ID in a fixed order and builds the binding only when all are found. A
 * layout that lacks any of them, or whose root is not a LinearLayout, fails inside bind rather
 * than later when a field is used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class MenuReportBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which narrows the
   * return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout emptyStateContainer;

  @NonNull
  public final TranslatableCompatTextView emptyStateLabel;

  @NonNull
  public final FragmentContainerView fragmentContainerWidgets;

  @NonNull
  public final CollapsingToolbarLayout mainCollapsing;

  @NonNull
  public final TranslatableCompatTextView navigationTitle;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TranslatableCompatTextView tvEmptyWidgets;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private so that bind is the only way to create an instance, which guarantees every field was
   * found in the layout before the object exists.
   */
  private MenuReportBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull LinearLayout emptyStateContainer, @NonNull TranslatableCompatTextView emptyStateLabel,
      @NonNull FragmentContainerView fragmentContainerWidgets,
      @NonNull CollapsingToolbarLayout mainCollapsing,
      @NonNull TranslatableCompatTextView navigationTitle, @NonNull ImageView searchIcon,
      @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull TabLayout tabs,
      @NonNull Toolbar toolbar, @NonNull TextView tvDescription,
      @NonNull TranslatableCompatTextView tvEmptyWidgets, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.emptyStateContainer = emptyStateContainer;
    this.emptyStateLabel = emptyStateLabel;
    this.fragmentContainerWidgets = fragmentContainerWidgets;
    this.mainCollapsing = mainCollapsing;
    this.navigationTitle = navigationTitle;
    this.searchIcon = searchIcon;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
    this.tvEmptyWidgets = tvEmptyWidgets;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. The parent only supplies layout params, and addView
    // below does the attaching, so the root reaches bind whether or not it was added. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.layout_fragment_menu_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuReportBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when the labeled block is left with break it still holds the
    // ID that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if the layout
      // lacked R.id.tabs, the eight earlier lookups succeed, the tabs lookup returns null, id
      // still equals R.id.tabs, and the exception names that ID.
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.empty_state_container;
      LinearLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.empty_state_label;
      TranslatableCompatTextView emptyStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLabel == null) {
        break missingId;
      }

      id = R.id.fragmentContainerWidgets;
      FragmentContainerView fragmentContainerWidgets = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerWidgets == null) {
        break missingId;
      }

      id = R.id.main_collapsing;
      CollapsingToolbarLayout mainCollapsing = ViewBindings.findChildViewById(rootView, id);
      if (mainCollapsing == null) {
        break missingId;
      }

      id = R.id.navigation_title;
      TranslatableCompatTextView navigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (navigationTitle == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.shimmer_view_container;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyWidgets;
      TranslatableCompatTextView tvEmptyWidgets = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyWidgets == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast throws
      // ClassCastException if the root passed to bind is not a LinearLayout.
      return new MenuReportBinding((LinearLayout) rootView, appBarLayout, emptyStateContainer,
          emptyStateLabel, fragmentContainerWidgets, mainCollapsing, navigationTitle, searchIcon,
          shimmerViewContainer, tabs, toolbar, tvDescription, tvEmptyWidgets, viewpager);
    }
    // Turns the numeric ID into its full resource name so the message is readable; this point is
    // reached only through one of the break statements.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
