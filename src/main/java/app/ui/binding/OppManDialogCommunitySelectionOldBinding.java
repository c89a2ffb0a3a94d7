/*
 * Wraps a bottom-sheet-style screen under a LinearLayout root with a toolbar and back icon, a
 * scrolling body, a progress bar and a shimmer placeholder. It also holds an empty-state text, a
 * community list, and two sections, granted and revoked, each with its own container, heading,
 * description and list, plus a copy button and a toast host. The inflate overloads build the tree
 * from sheet_internal_access and pass it to bind. bind looks up all twenty-two children in field
 * order and either builds the holder or throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet internal access (layout sheet_internal_access).
 */
public final class OppManDialogCommunitySelectionOldBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns the same LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Container of the granted section; its heading, description and list are bound as separate
   * fields, so each can be reached without walking this container.
   */
  @NonNull
  public final LinearLayout llGranted;

  /**
   * Container of the revoked section, bound separately from its heading, description and list in
   * the same way as llGranted.
   */
  @NonNull
  public final LinearLayout llRevoked;

  /**
   * Bound like every other view here, so it must exist in the layout even on screens where it is
   * only shown for empty results.
   */
  @NonNull
  public final TranslatableCompatTextView tvEmptyState;

  /**
   * The placeholder and progressBar are both required views, so neither can be removed from the
   * layout without bind throwing.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  @NonNull
  public final TranslatableCompatTextView tvDone;

  @NonNull
  public final TranslatableCompatTextView tvCommunitiesWithAccess;

  @NonNull
  public final TranslatableCompatTextView tvManage;

  @NonNull
  public final TranslatableCompatTextView tvPersonalAccess;

  @NonNull
  public final TranslatableCompatTextView tvAccessGranted;

  @NonNull
  public final TranslatableCompatTextView tvGrantedDescription;

  @NonNull
  public final TranslatableCompatTextView tvAccessRevoked;

  @NonNull
  public final TranslatableCompatTextView tvRevokedDescription;

  @NonNull
  public final MaterialButton btnCopyInternal;

  /**
   * A view with this id must be a TorveFenToastableLayout, or the lookup in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TorveFenToastableLayout swipeToast;

  /**
   * One of three RecyclerViews; rvGranted and rvRevoked are separate lookups with their own ids,
   * so each list is bound independently.
   */
  @NonNull
  public final RecyclerView rvCommunities;

  /**
   * Held together with ivBack; both are required, so a layout that drops either one makes bind
   * throw.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvGranted;

  @NonNull
  public final RecyclerView rvRevoked;

  /**
   * Private, so an instance is created only after bind has found all twenty-two views; the
   * argument order matches the lookup order in bind.
   */
  private OppManDialogCommunitySelectionOldBinding(@NonNull LinearLayout rootView, @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar, @NonNull LinearLayout llGranted, @NonNull LinearLayout llRevoked, @NonNull TranslatableCompatTextView tvEmptyState, @NonNull ShimmerFrameLayout shimmer, @NonNull TranslatableCompatTextView tvTitle, @NonNull TranslatableCompatTextView tvDone, @NonNull TranslatableCompatTextView tvCommunitiesWithAccess, @NonNull TranslatableCompatTextView tvManage, @NonNull TranslatableCompatTextView tvPersonalAccess, @NonNull TranslatableCompatTextView tvAccessGranted, @NonNull TranslatableCompatTextView tvGrantedDescription, @NonNull TranslatableCompatTextView tvAccessRevoked, @NonNull TranslatableCompatTextView tvRevokedDescription, @NonNull MaterialButton btnCopyInternal, @NonNull TorveFenToastableLayout swipeToast, @NonNull RecyclerView rvCommunities, @NonNull MaterialToolbar toolbar, @NonNull ImageView ivBack, @NonNull RecyclerView rvGranted, @NonNull RecyclerView rvRevoked) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.llGranted = llGranted;
    this.llRevoked = llRevoked;
    this.tvEmptyState = tvEmptyState;
    this.shimmer = shimmer;
    this.tvTitle = tvTitle;
    this.tvDone = tvDone;
    this.tvCommunitiesWithAccess = tvCommunitiesWithAccess;
    this.tvManage = tvManage;
    this.tvPersonalAccess = tvPersonalAccess;
    this.tvAccessGranted = tvAccessGranted;
    this.tvGrantedDescription = tvGrantedDescription;
    this.tvAccessRevoked = tvAccessRevoked;
    this.tvRevokedDescription = tvRevokedDescription;
    this.btnCopyInternal = btnCopyInternal;
    this.swipeToast = swipeToast;
    this.rvCommunities = rvCommunities;
    this.toolbar = toolbar;
    this.ivBack = ivBack;
    this.rvGranted = rvGranted;
    this.rvRevoked = rvRevoked;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OppManDialogCommunitySelectionOldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OppManDialogCommunitySelectionOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, while attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.sheet_internal_access, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static OppManDialogCommunitySelectionOldBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static OppManDialogCommunitySelectionOldBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after an early break it names the view that was
    // not found.
    int id;
    // Each break leaves this block for the throw; the return runs only when all twenty-two lookups
    // succeed.
    missingId: {
      id = R.id.scrollView;
      // Returns null when no view under rootView has this id; a view with the id but a class other
      // than NestedScrollView throws ClassCastException at this assignment.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.llGranted;
      LinearLayout llGranted = ViewBindings.findChildViewById(rootView, id);
      if (llGranted == null) {
        break missingId;
      }

      id = R.id.llRevoked;
      LinearLayout llRevoked = ViewBindings.findChildViewById(rootView, id);
      if (llRevoked == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TranslatableCompatTextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDone;
      TranslatableCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tvCommunitiesWithAccess;
      TranslatableCompatTextView tvCommunitiesWithAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunitiesWithAccess == null) {
        break missingId;
      }

      id = R.id.tvManage;
      TranslatableCompatTextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvPersonalAccess;
      TranslatableCompatTextView tvPersonalAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalAccess == null) {
        break missingId;
      }

      id = R.id.tvAccessGranted;
      TranslatableCompatTextView tvAccessGranted = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessGranted == null) {
        break missingId;
      }

      id = R.id.tvGrantedDescription;
      TranslatableCompatTextView tvGrantedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvGrantedDescription == null) {
        break missingId;
      }

      id = R.id.tvAccessRevoked;
      TranslatableCompatTextView tvAccessRevoked = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessRevoked == null) {
        break missingId;
      }

      id = R.id.tvRevokedDescription;
      TranslatableCompatTextView tvRevokedDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRevokedDescription == null) {
        break missingId;
      }

      id = R.id.btnCopyInternal;
      MaterialButton btnCopyInternal = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyInternal == null) {
        break missingId;
      }

      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.rvCommunities;
      RecyclerView rvCommunities = ViewBindings.findChildViewById(rootView, id);
      if (rvCommunities == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvGranted;
      RecyclerView rvGranted = ViewBindings.findChildViewById(rootView, id);
      if (rvGranted == null) {
        break missingId;
      }

      id = R.id.rvRevoked;
      RecyclerView rvRevoked = ViewBindings.findChildViewById(rootView, id);
      if (rvRevoked == null) {
        break missingId;
      }

      // The cast requires the sheet's root to be a LinearLayout; any other root class throws
      // ClassCastException after all lookups have passed.
      return new OppManDialogCommunitySelectionOldBinding((LinearLayout) rootView, scrollView, progressBar, llGranted, llRevoked, tvEmptyState, shimmer, tvTitle, tvDone, tvCommunitiesWithAccess, tvManage, tvPersonalAccess, tvAccessGranted, tvGrantedDescription, tvAccessRevoked, tvRevokedDescription, btnCopyInternal, swipeToast, rvCommunities, toolbar, ivBack, rvGranted, rvRevoked);
    }
    // Example: the first ten views are found but no view has the tvPersonalAccess id, so id holds
    // that id, getResourceName gives its full name for the message, and the remaining eleven
    // lookups are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
