/*
 * Gives typed access to a header layout rooted in a LinearLayout: a parameter RecyclerView, an
 * avatar, a user name text and a nested shimmer binding. The three inflate overloads all reach
 * bind. bind checks each id in turn and throws naming the first one missing. The shimmer part is
 * found by the id shimmerHeader and then passed to ShimmerBinding.bind, so its own child views are
 * resolved during this bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of view contact details header (layout view_contact_details_header).
 */
public final class ContactDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvContactParams;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvUserName;

  /**
   * A nested binding built from the view with id shimmerHeader, not a plain view reference.
   */
  @NonNull
  public final ShimmerBinding shimmer;

  private ContactDetailsHeaderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvContactParams, @NonNull ImageView ivAvatar, @NonNull TextView tvUserName, @NonNull ShimmerBinding shimmer) {
    this.rootView = rootView;
    this.rvContactParams = rvContactParams;
    this.ivAvatar = ivAvatar;
    this.tvUserName = tvUserName;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is returned rather than parent, because bind needs the header's own root.
    View root = inflater.inflate(R.layout.view_contact_details_header, parent, false);
    // Passing true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ContactDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so the root is already a child of parent when bind runs.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ContactDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id left at the view just sought. The throw below then names
    // that id.
    missingId: {
      id = R.id.rvContactParams;
      RecyclerView rvContactParams = ViewBindings.findChildViewById(rootView, id);
      if (rvContactParams == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.shimmerHeader;
      View shimmer_ = ViewBindings.findChildViewById(rootView, id);
      if (shimmer_ == null) {
        break missingId;
      }
      // Runs only after the shimmerHeader view is found. Anything ShimmerBinding.bind throws
      // leaves this method as is, without the missing-id message below.
      ShimmerBinding shimmer = ShimmerBinding.bind(shimmer_);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ContactDetailsHeaderBinding((LinearLayout) rootView, rvContactParams, ivAvatar, tvUserName, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
