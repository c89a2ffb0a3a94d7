/*
 * Gives typed access to the views of an already-inflated file-preview row, held as final fields
 * that bind fills once. bind searches the given root for eleven required children in a fixed order
 * and stops at the first one missing, throwing with that ID's resource name. Only when all eleven
 * are found does it construct the binding around the root cast to LinearLayout. The class has no
 * inflate method, so callers inflate the layout themselves and pass its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

/**
 * The fields are public and final, so a consumer may change what the views show but cannot swap
 * the views themselves.
 */
public final class ItemFilePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final FrameLayout rlAdd;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final FrameLayout rlResult;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vPlayGradient;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView tvError;

  private ItemFilePreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull FrameLayout rlAdd, @NonNull ImageView ivUpload, @NonNull FrameLayout rlResult, @NonNull ImageView ivPreview, @NonNull View vPlayGradient, @NonNull TextView tvFileName, @NonNull ImageView ivCancel, @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.rlAdd = rlAdd;
    this.ivUpload = ivUpload;
    this.rlResult = rlResult;
    this.ivPreview = ivPreview;
    this.vPlayGradient = vPlayGradient;
    this.tvFileName = tvFileName;
    this.ivCancel = ivCancel;
    this.progressIndicator = progressIndicator;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilePreviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.rlAdd;
      FrameLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.rlResult;
      FrameLayout rlResult = ViewBindings.findChildViewById(rootView, id);
      if (rlResult == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.vPlayGradient;
      View vPlayGradient = ViewBindings.findChildViewById(rootView, id);
      if (vPlayGradient == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      // The generic lookup casts to the declared type at this assignment, so a view with this ID
      // that is not a CircularProgressIndicator fails with ClassCastException, not with the
      // missing-view message.
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups succeed; the root cast assumes the layout's
      // top element is a LinearLayout.
      return new ItemFilePreviewBinding((LinearLayout) rootView, tvTitle, tvDescription, rlAdd, ivUpload, rlResult, ivPreview, vPlayGradient, tvFileName, ivCancel, progressIndicator, tvError);
    }
    // The labelled block is left only by a break, so id is the first ID that was not found. For
    // instance, if rlResult is absent, tvTitle through ivUpload were found and the message names
    // rlResult.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
