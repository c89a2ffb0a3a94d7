/*
 * Exposes the nine child views of the dialog_dl_folder layout, including the DLTagView, as final
 * fields of one binding object. Callers create it through inflate, which builds the tree,
 * optionally adds it to a parent, then calls bind; bind can also wrap a tree that was inflated
 * elsewhere. bind looks the views up in a fixed order and either returns a complete binding or
 * throws for the first id it cannot find, so it never produces a binding with null fields.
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
 * Binds the views of dialog dl folder (layout dialog_dl_folder).
 */
public final class FolderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  /**
   * Typed as TextView, unlike btnUpload, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView btnDelete;

  @NonNull
  public final MaterialButton btnUpload;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final EditText etFolder;

  @NonNull
  public final DLTagView dlTagView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvFolderLabel;

  @NonNull
  public final ImageView ivFolder;

  private FolderDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView btnDelete, @NonNull MaterialButton btnUpload, @NonNull TextView tvSave, @NonNull EditText etFolder, @NonNull DLTagView dlTagView, @NonNull TextView tvTitle, @NonNull TextView tvFolderLabel, @NonNull ImageView ivFolder) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.btnDelete = btnDelete;
    this.btnUpload = btnUpload;
    this.tvSave = tvSave;
    this.etFolder = etFolder;
    this.dlTagView = dlTagView;
    this.tvTitle = tvTitle;
    this.tvFolderLabel = tvFolderLabel;
    this.ivFolder = ivFolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout params in the XML root are not resolved against any container,
    // and the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view itself; the addView below attaches it only
    // on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.dialog_dl_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FolderDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FolderDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for an if-else chain: each break jumps past the return to the
    // throw, with id holding the last id tried. If etFolder were absent, the first four lookups
    // would pass, id would hold R.id.etFolder, and the lookups from dlTagView onward would never
    // run.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      MaterialButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.etFolder;
      EditText etFolder = ViewBindings.findChildViewById(rootView, id);
      if (etFolder == null) {
        break missingId;
      }

      id = R.id.dlTagView;
      DLTagView dlTagView = ViewBindings.findChildViewById(rootView, id);
      if (dlTagView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvFolderLabel;
      TextView tvFolderLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFolderLabel == null) {
        break missingId;
      }

      id = R.id.ivFolder;
      ImageView ivFolder = ViewBindings.findChildViewById(rootView, id);
      if (ivFolder == null) {
        break missingId;
      }

      // All nine lookups passed; the root is cast here, and a root of another type throws
      // ClassCastException.
      return new FolderDialogBinding((LinearLayout) rootView, tvCancel, btnDelete, btnUpload, tvSave, etFolder, dlTagView, tvTitle, tvFolderLabel, ivFolder);
    }
    // The message uses the resource name rather than the raw int, so it points at the id as
    // written in the layout XML.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
