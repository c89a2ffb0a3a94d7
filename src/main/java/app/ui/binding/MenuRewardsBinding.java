/*
 * Binds the rewards menu screen built from fragment_menu_rewards: an app bar with an included
 * toolbar and a search view, a horizontally scrolling chip group with three filter chips, a reward
 * list, a loading bar, and an empty-state image and texts. inflate creates the tree and passes it
 * to bind. bind resolves each child by id in a fixed order, binds the included toolbar through
 * ToolbarBinding, and stops at the first absent id with a NullPointerException naming it. The
 * private constructor only stores what bind found, so every field is non-null once an instance
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.melaleuca.cn.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenChip;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class MenuRewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ChipGroup chFilters;

  /**
   * The three chips are each looked up from the root, not through chFilters, so each one must be
   * found under the root by its own id.
   */
  @NonNull
  public final TorveFenChip chipAvailable;

  @NonNull
  public final TorveFenChip chipCompany;

  @NonNull
  public final TorveFenChip chipEarned;

  @NonNull
  public final HorizontalScrollView filterContainer;

  /**
   * A nested binding whose root is the view found under R.id.included_toolbar; the toolbar's
   * children are reached through it.
   */
  @NonNull
  public final ToolbarBinding includedToolbar;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final TorveFenSearchView searchView;

  @NonNull
  public final TranslatableCompatTextView tvEmptySubtitle;

  @NonNull
  public final TranslatableCompatTextView tvEmptyTitle;

  private MenuRewardsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ChipGroup chFilters,
      @NonNull TorveFenChip chipAvailable, @NonNull TorveFenChip chipCompany,
      @NonNull TorveFenChip chipEarned, @NonNull HorizontalScrollView filterContainer,
      @NonNull ToolbarBinding includedToolbar, @NonNull ImageView ivEmptyState,
      @NonNull ProgressBar pbLoader, @NonNull RecyclerView rvRewards,
      @NonNull TorveFenSearchView searchView, @NonNull TranslatableCompatTextView tvEmptySubtitle,
      @NonNull TranslatableCompatTextView tvEmptyTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.chFilters = chFilters;
    this.chipAvailable = chipAvailable;
    this.chipCompany = chipCompany;
    this.chipEarned = chipEarned;
    this.filterContainer = filterContainer;
    this.includedToolbar = includedToolbar;
    this.ivEmptyState = ivEmptyState;
    this.pbLoader = pbLoader;
    this.rvRewards = rvRewards;
    this.searchView = searchView;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is inflated without attaching and added afterwards, so bind always receives the
   * inflated root rather than the parent. parent must be non-null when attachToParent is true,
   * since addView is called on it.
   */
  @NonNull
  public static MenuRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run appbarLayout, chFilters, the three chips, filterContainer and included_toolbar,
   * then the rest. If rvRewards is missing, for instance, the message ends in id/rvRewards and
   * searchView and the empty-state texts are never looked up.
   */
  @NonNull
  public static MenuRewardsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.chFilters;
      ChipGroup chFilters = ViewBindings.findChildViewById(rootView, id);
      if (chFilters == null) {
        break missingId;
      }

      id = R.id.chipAvailable;
      TorveFenChip chipAvailable = ViewBindings.findChildViewById(rootView, id);
      if (chipAvailable == null) {
        break missingId;
      }

      id = R.id.chipCompany;
      TorveFenChip chipCompany = ViewBindings.findChildViewById(rootView, id);
      if (chipCompany == null) {
        break missingId;
      }

      id = R.id.chipEarned;
      TorveFenChip chipEarned = ViewBindings.findChildViewById(rootView, id);
      if (chipEarned == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      HorizontalScrollView filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Only reached with a non-null toolbar view; any exception it throws leaves this method
      // before ivEmptyState is checked.
      ToolbarBinding binding_includedToolbar = ToolbarBinding.bind(includedToolbar);

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.searchView;
      TorveFenSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvEmptySubtitle;
      TranslatableCompatTextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TranslatableCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, after all thirteen lookups; a root of another type
      // fails with ClassCastException here.
      return new MenuRewardsBinding((ConstraintLayout) rootView, appbarLayout, chFilters,
          chipAvailable, chipCompany, chipEarned, filterContainer, binding_includedToolbar,
          ivEmptyState, pbLoader, rvRewards, searchView, tvEmptySubtitle, tvEmptyTitle);
    }
    // getResourceName turns the int id back into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
