/*
 * Wraps the edit_profile layout, giving typed references to its back arrow, a ShimmerFrameLayout
 * named disabledScreen, a RecyclerView, a save button and a MaterialToolbar. The inflate overloads
 * inflate the layout and feed its root to bind, while a view already inflated from the same layout
 * can go to bind directly. bind searches for five ids in order and returns a new binding only when
 * each one is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Holds the views of the edit_profile layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  /**
   * Typed as ShimmerFrameLayout, so the view under R.id.disabledScreen must be one or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ShimmerFrameLayout disabledScreen;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TranslatableCompatButton saveButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private EditProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowBack, @NonNull ShimmerFrameLayout disabledScreen, @NonNull RecyclerView recyclerView, @NonNull TranslatableCompatButton saveButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.disabledScreen = disabledScreen;
    this.recyclerView = recyclerView;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching; the caller must add the
   * root to a view hierarchy.
   */
  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching and from returning the parent, so root is always the
    // layout's own top view.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the failing id; for example a missing
    // toolbar leaves R.id.toolbar here once the first four views are found.
    int id;
    missingId: {
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.disabledScreen;
      ShimmerFrameLayout disabledScreen = ViewBindings.findChildViewById(rootView, id);
      if (disabledScreen == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TranslatableCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new EditProfileBinding((LinearLayout) rootView, arrowBack, disabledScreen, recyclerView, saveButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
