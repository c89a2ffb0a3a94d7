/*
 * Binds activity_view_folder, a ConstraintLayout screen with a toolbar, search, link and view-mode
 * icons, sort and empty-state texts, a folder title, the digital item RecyclerView and two
 * ShimmerFrameLayout placeholders. All three inflate overloads end in the three-argument form,
 * which inflates without attaching, attaches on request and calls bind. bind resolves twelve ids
 * in field order, each as a direct view lookup with no nested bindings, and builds the instance
 * only when none is missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Binds the views of activity view folder (layout activity_view_folder).
 */
public final class ViewFolderBinding implements ViewBinding {
  /**
   * Kept private behind getRoot, which returns it as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TorveFenToastableLayout swipeToast;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView internalLinkIcon;

  /**
   * sortByText and folderDetailsEmpty are both TranslatableCompatTextView; bind casts each lookup
   * to that class, so a plain TextView under either id throws ClassCastException.
   */
  @NonNull
  public final TranslatableCompatTextView sortByText;

  @NonNull
  public final TranslatableCompatTextView folderDetailsEmpty;

  @NonNull
  public final TextView folderTitleView;

  @NonNull
  public final LinearLayout emptyRoot;

  @NonNull
  public final RecyclerView digitalItemList;

  @NonNull
  public final ImageView viewModeIcon;

  /**
   * The grid and list shimmer containers have separate ids, and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerViewContainerGrid;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Argument order must match the call in bind; adjacent parameters of the same type, such as
   * searchIcon and internalLinkIcon or the two ShimmerFrameLayouts, would accept a swap silently.
   */
  private ViewFolderBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TorveFenToastableLayout swipeToast, @NonNull ImageView searchIcon, @NonNull ImageView internalLinkIcon, @NonNull TranslatableCompatTextView sortByText, @NonNull TranslatableCompatTextView folderDetailsEmpty, @NonNull TextView folderTitleView, @NonNull LinearLayout emptyRoot, @NonNull RecyclerView digitalItemList, @NonNull ImageView viewModeIcon, @NonNull ShimmerFrameLayout shimmerViewContainerGrid, @NonNull ShimmerFrameLayout shimmerViewContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeToast = swipeToast;
    this.searchIcon = searchIcon;
    this.internalLinkIcon = internalLinkIcon;
    this.sortByText = sortByText;
    this.folderDetailsEmpty = folderDetailsEmpty;
    this.folderTitleView = folderTitleView;
    this.emptyRoot = emptyRoot;
    this.digitalItemList = digitalItemList;
    this.viewModeIcon = viewModeIcon;
    this.shimmerViewContainerGrid = shimmerViewContainerGrid;
    this.shimmerViewContainer = shimmerViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root itself because attachToRoot is false; with true, the inflater
    // would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_view_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ViewFolderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewFolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First lookup; id is reassigned before each one, so it names the view being sought at that
      // moment.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.internalLinkIcon;
      ImageView internalLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (internalLinkIcon == null) {
        break missingId;
      }

      id = R.id.sortByText;
      TranslatableCompatTextView sortByText = ViewBindings.findChildViewById(rootView, id);
      if (sortByText == null) {
        break missingId;
      }

      id = R.id.folderDetailsEmpty;
      TranslatableCompatTextView folderDetailsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (folderDetailsEmpty == null) {
        break missingId;
      }

      id = R.id.folderTitleView;
      TextView folderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (folderTitleView == null) {
        break missingId;
      }

      id = R.id.emptyRoot;
      // Cast to LinearLayout on assignment, so the empty-state container must be a LinearLayout or
      // subclass.
      LinearLayout emptyRoot = ViewBindings.findChildViewById(rootView, id);
      if (emptyRoot == null) {
        break missingId;
      }

      id = R.id.digitalItemList;
      RecyclerView digitalItemList = ViewBindings.findChildViewById(rootView, id);
      if (digitalItemList == null) {
        break missingId;
      }

      id = R.id.viewModeIcon;
      ImageView viewModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (viewModeIcon == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainerGrid;
      ShimmerFrameLayout shimmerViewContainerGrid = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainerGrid == null) {
        break missingId;
      }

      // Last check; reaching the constructor means all twelve views were found.
      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      // rootView is cast here rather than looked up; a root of any other class throws
      // ClassCastException.
      return new ViewFolderBinding((ConstraintLayout) rootView, toolbar, swipeToast, searchIcon, internalLinkIcon, sortByText, folderDetailsEmpty, folderTitleView, emptyRoot, digitalItemList, viewModeIcon, shimmerViewContainerGrid, shimmerViewContainer);
    }
    // Example: if digitalItemList is missing, the eight ids before it are found, id is
    // R.id.digitalItemList, and viewModeIcon and both shimmer ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
