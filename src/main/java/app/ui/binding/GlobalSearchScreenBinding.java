/*
 * Binds a ConstraintLayout-rooted search layout to twelve typed views: an app bar with a toolbar
 * and search view, a chip list and a result list, two shimmer loaders, and an empty-state block.
 * Both inflate overloads create the layout and then call bind. bind resolves every id in a fixed
 * order and throws on the first one that is missing. The one-argument inflate passes no parent, so
 * the inflated root gets no layout params derived from a container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenSearchView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

/**
 * Every field is final and non-null once bind returns, so callers need no null checks on these
 * views.
 */
public final class GlobalSearchScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chipsList;

  @NonNull
  public final ShimmerFrameLayout chipsLoader;

  @NonNull
  public final ImageView emptyContentImage;

  @NonNull
  public final RelativeLayout emptyContentRoot;

  @NonNull
  public final TranslatableCompatTextView emptyContentTitle;

  @NonNull
  public final ImageView iconHome;

  @NonNull
  public final ShimmerFrameLayout loader;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final RecyclerView searchResultsRecycler;

  @NonNull
  public final RelativeLayout searchRootHolder;

  @NonNull
  public final TorveFenSearchView searchView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances exist only through bind, which has already checked each view.
   */
  private GlobalSearchScreenBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final RecyclerView chipsList, @NonNull final ShimmerFrameLayout chipsLoader,
      @NonNull final ImageView emptyContentImage,
      @NonNull final RelativeLayout emptyContentRoot,
      @NonNull final TranslatableCompatTextView emptyContentTitle,
      @NonNull final ImageView iconHome, @NonNull final ShimmerFrameLayout loader,
      @NonNull final AppBarLayout mainAppbar,
      @NonNull final RecyclerView searchResultsRecycler,
      @NonNull final RelativeLayout searchRootHolder,
      @NonNull final TorveFenSearchView searchView, @NonNull final Toolbar toolbar) {
    this.rootView = rootView;
    this.chipsList = chipsList;
    this.chipsLoader = chipsLoader;
    this.emptyContentImage = emptyContentImage;
    this.emptyContentRoot = emptyContentRoot;
    this.emptyContentTitle = emptyContentTitle;
    this.iconHome = iconHome;
    this.loader = loader;
    this.mainAppbar = mainAppbar;
    this.searchResultsRecycler = searchResultsRecycler;
    this.searchRootHolder = searchRootHolder;
    this.searchView = searchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GlobalSearchScreenBinding inflate(@NonNull final LayoutInflater inflater) {
    // Uses a null parent with attachToParent false; that pairing must stay, because true would
    // reach parent.addView with null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GlobalSearchScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates unattached but with the parent, so layout params come from that container. The
    // attach flag is then handled by addView, and parent must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.layout_global_search_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GlobalSearchScreenBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    // The twelve lookups run in field order from chips_list to toolbar, and only the first missing
    // id in that order reaches the exception.
    missingId: {
      id = R.id.chips_list;
      RecyclerView chipsList = ViewBindings.findChildViewById(rootView, id);
      if (chipsList == null) {
        break missingId;
      }

      id = R.id.chips_loader;
      // This is one of two separate ShimmerFrameLayout views: chips_loader fills chipsLoader and
      // loader fills loader, so they are bound independently.
      ShimmerFrameLayout chipsLoader = ViewBindings.findChildViewById(rootView, id);
      if (chipsLoader == null) {
        break missingId;
      }

      id = R.id.empty_content_image;
      ImageView emptyContentImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentImage == null) {
        break missingId;
      }

      id = R.id.empty_content_root;
      RelativeLayout emptyContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentRoot == null) {
        break missingId;
      }

      id = R.id.empty_content_title;
      TranslatableCompatTextView emptyContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyContentTitle == null) {
        break missingId;
      }

      id = R.id.icon_home;
      ImageView iconHome = ViewBindings.findChildViewById(rootView, id);
      if (iconHome == null) {
        break missingId;
      }

      id = R.id.loader;
      ShimmerFrameLayout loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.search_results_recycler;
      RecyclerView searchResultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecycler == null) {
        break missingId;
      }

      id = R.id.search_root_holder;
      RelativeLayout searchRootHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchRootHolder == null) {
        break missingId;
      }

      id = R.id.searchView;
      TorveFenSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only with every lookup satisfied; the root cast then fails with ClassCastException
      // unless the root is a ConstraintLayout.
      return new GlobalSearchScreenBinding((ConstraintLayout) rootView, chipsList, chipsLoader,
          emptyContentImage, emptyContentRoot, emptyContentTitle, iconHome, loader, mainAppbar,
          searchResultsRecycler, searchRootHolder, searchView, toolbar);
    }
    // Converts the failing numeric id into its full resource name, such as "...:id/main_appbar",
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
