/*
 * Binds the four TextViews of bottom_sheet_photo_picker into final fields. There are three routes
 * to an instance, all ending in bind: the no-parent inflate, the general inflate, and a
 * two-argument inflate that attaches to the parent. bind looks up the ids in declaration order and
 * constructs the binding only when all four are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of bottom sheet photo picker (layout bottom_sheet_photo_picker).
 */
public final class BottomSheetPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPleaseSelect;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectImage;

  @NonNull
  public final TextView tvTakePhoto;

  private BottomSheetPhotoPickerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPleaseSelect, @NonNull TextView tvCancel, @NonNull TextView tvSelectImage, @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.tvPleaseSelect = tvPleaseSelect;
    this.tvCancel = tvCancel;
    this.tvSelectImage = tvSelectImage;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout root, then adds it to parent by hand
    // only when attachToParent is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static BottomSheetPhotoPickerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches, so passing a null parent here makes addView fail.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static BottomSheetPhotoPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out with id still set to it. For example, if tvSelectImage is
    // absent, the message names tvSelectImage's id and tvTakePhoto is never searched.
    missingId: {
      id = R.id.tvPleaseSelect;
      TextView tvPleaseSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvPleaseSelect == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSelectImage;
      TextView tvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectImage == null) {
        break missingId;
      }

      id = R.id.tvTakePhoto;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayout for the cast
      // to succeed.
      return new BottomSheetPhotoPickerBinding((LinearLayout) rootView, tvPleaseSelect, tvCancel, tvSelectImage, tvTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
