/*
 * Binds a sheet layout made of a toolbar, back and create-folder icons, three text views, a
 * shimmer view, a fragment container and a toast layout. A caller can inflate it detached, inflate
 * it into a parent with or without attaching, or bind a view it already has, and all three routes
 * end in bind. bind walks nine ids in a fixed order. It returns a binding whose fields are all
 * non-null, or it throws naming the first id that is absent.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet dl transfer (layout sheet_dl_transfer).
 */
public final class TransferActionBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to LinearLayout; getRoot returns this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTransferAction;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * Only the container view is stored here; the binding keeps no reference to any fragment placed
   * inside it.
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final TorveFenToastableLayout swipeToast;

  @NonNull
  public final TextView tvNavAction;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvNavTitle;

  @NonNull
  public final ImageView ivCreateFolder;

  private TransferActionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTransferAction, @NonNull ShimmerFrameLayout shimmer, @NonNull FragmentContainerView navHostFragment, @NonNull TorveFenToastableLayout swipeToast, @NonNull TextView tvNavAction, @NonNull ImageView ivBack, @NonNull MaterialToolbar toolbar, @NonNull TextView tvNavTitle, @NonNull ImageView ivCreateFolder) {
    this.rootView = rootView;
    this.tvTransferAction = tvTransferAction;
    this.shimmer = shimmer;
    this.navHostFragment = navHostFragment;
    this.swipeToast = swipeToast;
    this.tvNavAction = tvNavAction;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tvNavTitle = tvNavTitle;
    this.ivCreateFolder = ivCreateFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view with no parent layout params; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is always false, so the inflater only uses it to build
    // layout params for the root.
    View root = inflater.inflate(R.layout.sheet_dl_transfer, parent, false);
    if (attachToParent) {
      // The only place the view is attached, so it is added to parent at most once. On this branch
      // parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TransferActionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TransferActionBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so when a lookup fails it names that view.
    int id;
    missingId: {
      // Lookups run in the field order declared above, and that order decides which id is reported
      // when more than one view is missing.
      id = R.id.tvTransferAction;
      TextView tvTransferAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAction == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.tvNavAction;
      TextView tvNavAction = ViewBindings.findChildViewById(rootView, id);
      if (tvNavAction == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNavTitle;
      TextView tvNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNavTitle == null) {
        break missingId;
      }

      id = R.id.ivCreateFolder;
      ImageView ivCreateFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateFolder == null) {
        break missingId;
      }

      // All nine views were found; the constructor stores them as given.
      return new TransferActionBinding((LinearLayout) rootView, tvTransferAction, shimmer, navHostFragment, swipeToast, tvNavAction, ivBack, toolbar, tvNavTitle, ivCreateFolder);
    }
    // Example: if swipeToast is the first absent view, id equals R.id.swipeToast at the break, and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
