/*
 * Wraps the inflated navigation layout in one object that exposes its three cards and four text
 * views as final fields, so callers do not repeat id lookups. Each inflate overload ends in bind,
 * and bind can also be called on a view inflated elsewhere. bind resolves every child by id in a
 * fixed order and stops at the first one it cannot find. The binding stores view references only
 * and keeps no other state, so it is usable for as long as that view tree is.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment torve fen navigation (layout fragment_torve_fen_navigation).
 */
public final class TorveFenNavigationBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind casts the view it receives to
   * LinearLayout, so a layout with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvContacts;

  @NonNull
  public final CardView cvTodo;

  @NonNull
  public final CardView cvEnrollments;

  @NonNull
  public final TextView tvContacts;

  @NonNull
  public final TextView tvTodo;

  @NonNull
  public final TextView tvOpportunities;

  @NonNull
  public final TextView tvEnrollments;

  private TorveFenNavigationBinding(@NonNull LinearLayout rootView, @NonNull CardView cvContacts, @NonNull CardView cvTodo, @NonNull CardView cvEnrollments, @NonNull TextView tvContacts, @NonNull TextView tvTodo, @NonNull TextView tvOpportunities, @NonNull TextView tvEnrollments) {
    this.rootView = rootView;
    this.cvContacts = cvContacts;
    this.cvTodo = cvTodo;
    this.cvEnrollments = cvEnrollments;
    this.tvContacts = tvContacts;
    this.tvTodo = tvTodo;
    this.tvOpportunities = tvOpportunities;
    this.tvEnrollments = tvEnrollments;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorveFenNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params, and the caller must attach
    // the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorveFenNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to addView below, so both cases take one path. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_torve_fen_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TorveFenNavigationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TorveFenNavigationBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.cvContacts;
      CardView cvContacts = ViewBindings.findChildViewById(rootView, id);
      if (cvContacts == null) {
        break missingId;
      }

      id = R.id.cvTodo;
      CardView cvTodo = ViewBindings.findChildViewById(rootView, id);
      if (cvTodo == null) {
        break missingId;
      }

      id = R.id.cvEnrollments;
      CardView cvEnrollments = ViewBindings.findChildViewById(rootView, id);
      if (cvEnrollments == null) {
        break missingId;
      }

      id = R.id.tvContacts;
      TextView tvContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvContacts == null) {
        break missingId;
      }

      id = R.id.tvTodo;
      TextView tvTodo = ViewBindings.findChildViewById(rootView, id);
      if (tvTodo == null) {
        break missingId;
      }

      id = R.id.tvOpportunities;
      TextView tvOpportunities = ViewBindings.findChildViewById(rootView, id);
      if (tvOpportunities == null) {
        break missingId;
      }

      id = R.id.tvEnrollments;
      TextView tvEnrollments = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollments == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new TorveFenNavigationBinding((LinearLayout) rootView, cvContacts, cvTodo, cvEnrollments, tvContacts, tvTodo, tvOpportunities, tvEnrollments);
    }
    // Example: if cvTodo and tvEnrollments are both absent, the break at cvTodo leaves id as
    // R.id.cvTodo, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
