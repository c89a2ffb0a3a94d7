/*
 * Binds the layout R.layout.layout_fragment_digital_library. It holds an item RecyclerView, two
 * shimmer containers (one for a list and one named for a grid), an empty-state group, a floating
 * create button, an app bar with toolbar and titles, search, sort and view-type icons, and a
 * TorveFenToastableLayout. inflate builds the tree and passes its root to bind. bind finds all
 * sixteen children by ID in a fixed order, stops at the first one missing and throws with its
 * resource name, so a returned binding has no null field. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class EvveVexBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout so callers can use that class's API
   * without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView digitalItemList;

  @NonNull
  public final LinearLayout emptyRoot;

  @NonNull
  public final FloatingActionButton fabCreateFile;

  @NonNull
  public final ImageView internalLinkIcon;

  @NonNull
  public final AppBarLayout mainAppbar;

  @NonNull
  public final TranslatableCompatTextView noItemsTitle;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Two separate shimmer containers with distinct IDs; both must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerGrid;

  @NonNull
  public final ImageView sortByIcon;

  @NonNull
  public final TranslatableCompatTextView sortByText;

  @NonNull
  public final TorveFenToastableLayout swipeToast;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView tvSubtitle;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  @NonNull
  public final ImageView viewType;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after every
   * lookup has succeeded.
   */
  private EvveVexBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView digitalItemList, @NonNull LinearLayout emptyRoot,
      @NonNull FloatingActionButton fabCreateFile, @NonNull ImageView internalLinkIcon,
      @NonNull AppBarLayout mainAppbar, @NonNull TranslatableCompatTextView noItemsTitle,
      @NonNull ImageView searchIcon, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull ShimmerFrameLayout shimmerViewContainerGrid, @NonNull ImageView sortByIcon,
      @NonNull TranslatableCompatTextView sortByText, @NonNull TorveFenToastableLayout swipeToast,
      @NonNull Toolbar toolbar, @NonNull TranslatableCompatTextView tvSubtitle,
      @NonNull TranslatableCompatTextView tvTitle, @NonNull ImageView viewType) {
    this.rootView = rootView;
    this.digitalItemList = digitalItemList;
    this.emptyRoot = emptyRoot;
    this.fabCreateFile = fabCreateFile;
    this.internalLinkIcon = internalLinkIcon;
    this.mainAppbar = mainAppbar;
    this.noItemsTitle = noItemsTitle;
    this.searchIcon = searchIcon;
    this.shimmerViewContainer = shimmerViewContainer;
    this.shimmerViewContainerGrid = shimmerViewContainerGrid;
    this.sortByIcon = sortByIcon;
    this.sortByText = sortByText;
    this.swipeToast = swipeToast;
    this.toolbar = toolbar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.viewType = viewType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvveVexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching by hand keeps root as the
    // inflated view, whereas inflating with attach set would return the parent and break bind's
    // cast.
    View root = inflater.inflate(R.layout.layout_fragment_digital_library, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvveVexBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress. For example, if digital_item_list and empty_root are
    // found but fabCreateFile is not, id is R.id.fabCreateFile, the remaining thirteen views are
    // never searched, and the message ends with that resource name.
    int id;
    missingId: {
      id = R.id.digital_item_list;
      RecyclerView digitalItemList = ViewBindings.findChildViewById(rootView, id);
      if (digitalItemList == null) {
        break missingId;
      }

      id = R.id.empty_root;
      LinearLayout emptyRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyRoot == null) {
        break missingId;
      }

      id = R.id.fabCreateFile;
      FloatingActionButton fabCreateFile = ViewBindings.findChildViewById(rootView, id);
      if (fabCreateFile == null) {
        break missingId;
      }

      id = R.id.internal_link_icon;
      ImageView internalLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (internalLinkIcon == null) {
        break missingId;
      }

      // main_appbar, toolbar and shimmer_view_container are the same IDs used by
      // BadgeParticipantsBinding. Lookups are limited to this rootView, so those IDs do not clash.
      id = R.id.main_appbar;
      AppBarLayout mainAppbar = ViewBindings.findChildViewById(rootView, id);
      if (mainAppbar == null) {
        break missingId;
      }

      id = R.id.no_items_title;
      TranslatableCompatTextView noItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noItemsTitle == null) {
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

      id = R.id.shimmer_view_container_grid;
      ShimmerFrameLayout shimmerViewContainerGrid = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerGrid == null) {
        break missingId;
      }

      id = R.id.sort_by_icon;
      ImageView sortByIcon = ViewBindings.findChildViewById(rootView, id);
      if (sortByIcon == null) {
        break missingId;
      }

      id = R.id.sort_by_text;
      TranslatableCompatTextView sortByText = ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
        break missingId;
      }

      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TranslatableCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_type;
      ImageView viewType = ViewBindings.findChildViewById(rootView, id);
      if (viewType == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Four are ImageView, four are
      // TranslatableCompatTextView and two are ShimmerFrameLayout, so swapping two of the same
      // type still compiles but binds the wrong view to a field.
      return new EvveVexBinding((ConstraintLayout) rootView, digitalItemList, emptyRoot,
          fabCreateFile, internalLinkIcon, mainAppbar, noItemsTitle, searchIcon,
          shimmerViewContainer, shimmerViewContainerGrid, sortByIcon, sortByText, swipeToast,
          toolbar, tvSubtitle, tvTitle, viewType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
