/*
 * Gives typed access to the file name and file info text views and the download button of the
 * item_commissions_download layout. The inflate overloads inflate that layout and pass the result
 * to bind, which looks up the three ids in order and builds the binding only if all are present,
 * otherwise throwing with the resource name of the first one missing.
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
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_commissions_download (res/layout/item_commissions_download.xml); every field is set once, in bind.
 */
public final class DownloadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileNameTextView;

  @NonNull
  public final TextView fileInfoTextView;

  @NonNull
  public final MaterialButton btnDownload;

  private DownloadItemBinding(@NonNull LinearLayout rootView, @NonNull TextView fileNameTextView, @NonNull TextView fileInfoTextView, @NonNull MaterialButton btnDownload) {
    this.rootView = rootView;
    this.fileNameTextView = fileNameTextView;
    this.fileInfoTextView = fileInfoTextView;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the returned root has no container layout params and must be attached
   * by the caller.
   */
  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false here keeps the inflater from returning the parent; attaching is done by the addView
    // call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_commissions_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadItemBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so after a break it identifies the missing view, e.g.
    // R.id.btnDownload if only the button is absent.
    int id;
    missingId: {
      id = R.id.fileNameTextView;
      TextView fileNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTextView == null) {
        break missingId;
      }

      id = R.id.fileInfoTextView;
      TextView fileInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (fileInfoTextView == null) {
        break missingId;
      }

      id = R.id.btnDownload;
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      return new DownloadItemBinding((LinearLayout) rootView, fileNameTextView, fileInfoTextView, btnDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
