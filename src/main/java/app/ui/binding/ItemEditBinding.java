/*
 * Binds the edit dialog layout dialog_dl_item_edit to typed fields. inflate builds it, then bind
 * resolves eleven children by id and keeps them with the LinearLayout root; they include the name
 * EditText, the DLTagView, the cover and play images, and the save, cancel, upload and delete
 * controls. Every inflate overload ends in bind, and the constructor is private, so a binding
 * exists only when every child was found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorvoVia.view.ui.dialogs.common.DLTagView;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of dialog dl item edit (layout dialog_dl_item_edit).
 */
public final class ItemEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvNameLabel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final MaterialButton btnUpload;

  /**
   * Typed as TextView, so any TextView subclass with this id binds, while btnUpload must be a
   * MaterialButton.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final EditText etName;

  @NonNull
  public final DLTagView dlTagView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private. The argument order mirrors the lookup order in bind, and only bind calls it, after
   * all eleven checks pass.
   */
  private ItemEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llButtons, @NonNull ImageView ivCover, @NonNull ImageView ivPlay, @NonNull TextView tvNameLabel, @NonNull TextView tvSave, @NonNull MaterialButton btnUpload, @NonNull TextView btnDelete, @NonNull EditText etName, @NonNull DLTagView dlTagView, @NonNull TextView tvCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llButtons = llButtons;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.tvNameLabel = tvNameLabel;
    this.tvSave = tvSave;
    this.btnUpload = btnUpload;
    this.btnDelete = btnDelete;
    this.etName = etName;
    this.dlTagView = dlTagView;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-generated layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with false returns the dialog root itself; parent, when non-null, only provides
    // layout params.
    View root = inflater.inflate(R.layout.dialog_dl_item_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Always attaches the new root to parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order starting with llButtons. The first null breaks out, so the
    // remaining views are not searched and only that id is reported.
    missingId: {
      id = R.id.llButtons;
      LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tvNameLabel;
      TextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      MaterialButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.etName;
      // Needs an EditText; a plain TextView with this id fails the assignment with
      // ClassCastException.
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.dlTagView;
      // The layout must declare this id on a DLTagView or a subclass, or the assignment throws
      // ClassCastException.
      DLTagView dlTagView = ViewBindings.findChildViewById(rootView, id);
      if (dlTagView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, so a different root element throws
      // ClassCastException only after every child was found.
      return new ItemEditBinding((LinearLayout) rootView, llButtons, ivCover, ivPlay, tvNameLabel, tvSave, btnUpload, btnDelete, etName, dlTagView, tvCancel, tvTitle);
    }
    // For example, if tvSave is missing, the four lookups before it succeeded, id equals
    // R.id.tvSave, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
