/*
 * Exposes the views of a dialog with delete and cancel text views, a deleting label, a warning
 * text, a loading card and a menu layout. Three inflate overloads funnel into the three-argument
 * one, which inflates dialog_delete_invite and calls bind. bind looks up the six views in field
 * order and constructs the binding only when every one is present; otherwise it throws naming the
 * first absent id.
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
 * Binds the views of dialog delete invite (layout dialog_delete_invite).
 */
public final class DeleteInviteBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDeletingLabel;

  @NonNull
  public final TextView tvWarning;

  @NonNull
  public final CardView cvLoading;

  @NonNull
  public final LinearLayout llMenu;

  private DeleteInviteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDelete, @NonNull TextView tvCancel, @NonNull TextView tvDeletingLabel, @NonNull TextView tvWarning, @NonNull CardView cvLoading, @NonNull LinearLayout llMenu) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvCancel = tvCancel;
    this.tvDeletingLabel = tvDeletingLabel;
    this.tvWarning = tvWarning;
    this.cvLoading = cvLoading;
    this.llMenu = llMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container until a caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. Passing parent only supplies layout params, and the
    // addView call below does the attaching.
    View root = inflater.inflate(R.layout.dialog_delete_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DeleteInviteBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Passes true, so the attach branch calls addView on parent, which is why parent is non-null
    // in this overload.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DeleteInviteBinding bind(@NonNull View rootView) {
    int id;
    // On a null lookup the break jumps past the return while id still holds that lookup's resource
    // id. For example, if tvWarning is missing, id is R.id.tvWarning and cvLoading and llMenu are
    // never searched.
    missingId: {
      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDeletingLabel;
      TextView tvDeletingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeletingLabel == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.cvLoading;
      CardView cvLoading = ViewBindings.findChildViewById(rootView, id);
      if (cvLoading == null) {
        break missingId;
      }

      id = R.id.llMenu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      return new DeleteInviteBinding((LinearLayout) rootView, tvDelete, tvCancel, tvDeletingLabel, tvWarning, cvLoading, llMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
