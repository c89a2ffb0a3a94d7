/*
 * Binds the dialog_send_dl_confirmation layout. Three inflate overloads create the tree and all
 * end in bind, which fetches eight required children and wraps them with the LinearLayout root.
 * The one- and three-argument forms differ only in whether the new tree is added to a parent; the
 * two-argument form always adds it. A caller gets either a complete binding or a
 * NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of dialog send dl confirmation (layout dialog_send_dl_confirmation).
 */
public final class SendDlConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton btnYes;

  @NonNull
  public final ProgressButton btnNo;

  @NonNull
  public final ImageView ivCommunicationMethod;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivEventCover;

  @NonNull
  public final MaterialButton btnCompleted;

  private SendDlConfirmationBinding(@NonNull LinearLayout rootView, @NonNull ProgressButton btnYes, @NonNull ProgressButton btnNo, @NonNull ImageView ivCommunicationMethod, @NonNull TextView tvTitle, @NonNull ImageView ivAvatar, @NonNull ImageView ivPlay, @NonNull ImageView ivEventCover, @NonNull MaterialButton btnCompleted) {
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.btnNo = btnNo;
    this.ivCommunicationMethod = ivCommunicationMethod;
    this.tvTitle = tvTitle;
    this.ivAvatar = ivAvatar;
    this.ivPlay = ivPlay;
    this.ivEventCover = ivEventCover;
    this.btnCompleted = btnCompleted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendDlConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendDlConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params for the root
    // while still returning the root itself, not parent.
    View root = inflater.inflate(R.layout.dialog_send_dl_confirmation, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static SendDlConfirmationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is @NonNull here, so the attach branch in the three-argument form always has a parent
    // to add to.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static SendDlConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnYes;
      // The generic result is cast to the declared type when it is assigned. A view of another
      // class under btnYes throws ClassCastException rather than the missing-view error.
      ProgressButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.btnNo;
      ProgressButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.ivCommunicationMethod;
      ImageView ivCommunicationMethod = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunicationMethod == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivEventCover;
      ImageView ivEventCover = ViewBindings.findChildViewById(rootView, id);
      if (ivEventCover == null) {
        break missingId;
      }

      // This is the last of eight lookups, so reaching the return below means every one of them
      // found a view.
      id = R.id.btnCompleted;
      MaterialButton btnCompleted = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleted == null) {
        break missingId;
      }

      return new SendDlConfirmationBinding((LinearLayout) rootView, btnYes, btnNo, ivCommunicationMethod, tvTitle, ivAvatar, ivPlay, ivEventCover, btnCompleted);
    }
    // id is whichever lookup broke out of the block. For example, it is ivPlay when the first five
    // views are present and ivPlay is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
