/*
 * Binds the enrollment contact row. Each inflate overload creates item_enrollment_contact and ends
 * in bind, which resolves ten children by id and keeps them with the ConstraintLayout root. The
 * one-argument inflate never attaches, the two-argument one always attaches, and the
 * three-argument one decides by its flag.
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
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item enrollment contact (layout item_enrollment_contact).
 */
public final class ItemContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvInvitedOn;

  @NonNull
  public final TextView tvInvitedOnLabel;

  @NonNull
  public final MaterialButton btnSeeActions;

  @NonNull
  public final LinearLayout llContactData;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusDate;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * Private, so every instance comes from bind after all ten views were found. The arguments
   * follow the lookup order in bind.
   */
  private ItemContactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivAvatar, @NonNull TextView tvInvitedOn, @NonNull TextView tvInvitedOnLabel, @NonNull MaterialButton btnSeeActions, @NonNull LinearLayout llContactData, @NonNull ImageView ivStatus, @NonNull TextView tvStatus, @NonNull TextView tvStatusDate, @NonNull TextView tvStatusTitle) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivAvatar = ivAvatar;
    this.tvInvitedOn = tvInvitedOn;
    this.tvInvitedOnLabel = tvInvitedOnLabel;
    this.btnSeeActions = btnSeeActions;
    this.llContactData = llContactData;
    this.ivStatus = ivStatus;
    this.tvStatus = tvStatus;
    this.tvStatusDate = tvStatusDate;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have nothing to apply to, and the returned
    // row is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attaching is done separately, so inflate returns the
    // inflated root rather than parent.
    View root = inflater.inflate(R.layout.item_enrollment_contact, parent, false);
    if (attachToParent) {
      // parent is @Nullable but must be non-null here: calling inflate(inflater, null, true)
      // reaches this line with null and throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ItemContactBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is @NonNull in this overload because addView is always called on it.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemContactBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single failure exit. Any failed lookup breaks to the code after it
    // with id naming that view, and only a full pass returns.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvInvitedOn;
      TextView tvInvitedOn = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedOn == null) {
        break missingId;
      }

      id = R.id.tvInvitedOnLabel;
      TextView tvInvitedOnLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitedOnLabel == null) {
        break missingId;
      }

      id = R.id.btnSeeActions;
      // btnSeeActions must be a MaterialButton. A plain Button with this id fails the cast here
      // with ClassCastException.
      MaterialButton btnSeeActions = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeActions == null) {
        break missingId;
      }

      id = R.id.llContactData;
      // Each lookup searches the whole subtree under the root, so this container and the views
      // around it may be nested at any depth.
      LinearLayout llContactData = ViewBindings.findChildViewById(rootView, id);
      if (llContactData == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusDate;
      TextView tvStatusDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDate == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root element throws ClassCastException even
      // though all children were found.
      return new ItemContactBinding((ConstraintLayout) rootView, tvName, ivAvatar, tvInvitedOn, tvInvitedOnLabel, btnSeeActions, llContactData, ivStatus, tvStatus, tvStatusDate, tvStatusTitle);
    }
    // For example, if tvStatus is absent, the seven lookups before it succeeded, id equals
    // R.id.tvStatus here, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
