/*
 * Gives typed access to the channels menu screen, rooted in a LinearLayout. inflate builds
 * fragment_menu_channels without attaching it, adds it to parent if asked and calls bind. bind
 * finds twelve children in order and wraps the included toolbar in its own ToolbarBinding. It
 * calls the private constructor only once every id is found, and callers reach the toolbar through
 * the nested binding field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.ChipGroup;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenChip;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuChannelsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppBarLayout appBar;

  public final ChipGroup filterChips;

  public final TorveFenChip companyChip;

  public final ConstraintLayout emptyLayout;

  public final HorizontalScrollView filterScroll;

  /**
   * Filled from the view under R.id.included_toolbar, so the field name differs from the id it
   * came from.
   */
  public final ToolbarBinding toolbar;

  public final ImageView emptyImage;

  public final ProgressBar loader;

  public final RecyclerView channelList;

  /**
   * Plain View: only its presence is required, and no subclass type is assumed.
   */
  public final View topDivider;

  public final TranslatableCompatTextView emptySubtitle;

  public final TranslatableCompatTextView emptyTitle;

  /**
   * Private so fields come only from bind, and every one is non-null after a successful bind.
   */
  private MenuChannelsBinding(LinearLayout rootView, AppBarLayout appBar,
      ChipGroup filterChips, TorveFenChip companyChip,
      ConstraintLayout emptyLayout, HorizontalScrollView filterScroll,
      ToolbarBinding toolbar, ImageView emptyImage,
      ProgressBar loader, RecyclerView channelList, View topDivider,
      TranslatableCompatTextView emptySubtitle,
      TranslatableCompatTextView emptyTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.filterChips = filterChips;
    this.companyChip = companyChip;
    this.emptyLayout = emptyLayout;
    this.filterScroll = filterScroll;
    this.toolbar = toolbar;
    this.emptyImage = emptyImage;
    this.loader = loader;
    this.channelList = channelList;
    this.topDivider = topDivider;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent is passed to inflate with attachToRoot false so layout params come from it, and the
   * view is added by hand only if attachToParent is true. A null parent with true throws
   * NullPointerException at addView.
   */
  public static MenuChannelsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the inflated root of the channels layout, since the lookups search only its
   * descendants. Besides the missing-id error, it throws ClassCastException if the root is not a
   * LinearLayout.
   */
  public static MenuChannelsBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id ends in the exception below.
    int id;
    // break jumps past the return to the message code with id still set to the failing lookup, for
    // example R.id.chipCompany if the chip is missing but the first two were found.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.chFilters;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.chipCompany;
      TorveFenChip companyChip = ViewBindings.findChildViewById(rootView, id);
      if (companyChip == null) {
        break missingId;
      }

      id = R.id.emptyRoot;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      HorizontalScrollView filterScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View included_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (included_toolbar == null) {
        break missingId;
      }
      // Runs before ivEmptyState and the later ids are checked, so a failure inside
      // ToolbarBinding.bind surfaces ahead of any missing later child.
      ToolbarBinding binding_included_toolbar = ToolbarBinding.bind(included_toolbar);

      id = R.id.ivEmptyState;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.rvChannels;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvEmptySubtitle;
      TranslatableCompatTextView emptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TranslatableCompatTextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; the toolbar slot gets the nested
      // binding, not the raw included view.
      return new MenuChannelsBinding((LinearLayout) rootView, appBar, filterChips, companyChip,
          emptyLayout, filterScroll, binding_included_toolbar, emptyImage, loader, channelList,
          topDivider, emptySubtitle, emptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
