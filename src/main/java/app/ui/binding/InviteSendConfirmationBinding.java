/*
 * Binds a confirmation dialog layout with a ConstraintLayout root to six typed fields: two
 * ProgressButton views, three ShapeableImageView views and a title TextView. inflate creates the
 * view tree and passes it to bind. bind looks up each view by id in field order and constructs the
 * binding only when all six are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;

/**
 * Utility class that inflates views and bind them with the required fields and values
 * based on the XML layout
 */
public final class InviteSendConfirmationBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnNo and btnYes share the ProgressButton type, so only their ids and the argument order in
   * bind keep them from being swapped.
   */
  @NonNull
  public final ProgressButton btnNo;

  @NonNull
  public final ProgressButton btnYes;

  /**
   * ivAvatar, ivDot and ivEventCover are all ShapeableImageView, so the same argument-order care
   * applies to them.
   */
  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivDot;

  @NonNull
  public final ShapeableImageView ivEventCover;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller and passes views already checked for null.
   */
  private InviteSendConfirmationBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ProgressButton btnNo,
                                        @NonNull ProgressButton btnYes,
                                        @NonNull ShapeableImageView ivAvatar,
                                        @NonNull ShapeableImageView ivDot,
                                        @NonNull ShapeableImageView ivEventCover,
                                        @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.ivAvatar = ivAvatar;
    this.ivDot = ivDot;
    this.ivEventCover = ivEventCover;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteSendConfirmationBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
    // Inflated with attachToParent false so the inflater uses the parent only for layout params;
    // attaching happens next if requested.
    View root = inflater.inflate(R.layout.dialog_invite_app_send_confirmation, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteSendConfirmationBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's id.
    int id;
    missingId: {
      // The order of lookups decides which id is reported; if both btnNo and tvTitle are missing,
      // btnNo is named.
      id = R.id.btnNo;
      ProgressButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      ProgressButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivDot;
      ShapeableImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivEventCover;
      ShapeableImageView ivEventCover = ViewBindings.findChildViewById(rootView, id);
      if (ivEventCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child was found.
      return new InviteSendConfirmationBinding((ConstraintLayout) rootView, btnNo, btnYes, ivAvatar,
          ivDot, ivEventCover, tvTitle);
    }
    // id still holds the first missing view's id when the block is left, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
