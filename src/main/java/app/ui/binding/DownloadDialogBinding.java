/*
 * Wraps layout_download_dialog, giving typed references to its title, progress bar and icon,
 * file-size text and its cancel, share, view and call-to-action buttons. The inflate overloads
 * create the view tree from the layout and pass it to bind, and bind can also be called directly
 * on a view inflated elsewhere from that layout. bind looks up nine ids in a fixed order and
 * constructs the binding only when all are found; otherwise it throws a NullPointerException
 * naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout download dialog (layout layout_download_dialog).
 */
public final class DownloadDialogBinding implements ViewBinding {
  /**
   * Outer view returned by getRoot; bind's cast means the view handed in must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton title;

  @NonNull
  public final ProgressBar downloadProgress;

  @NonNull
  public final ImageView downloadProgressIcon;

  @NonNull
  public final TextView downloadProgressFileSize;

  @NonNull
  public final TranslatableCompatButton cancelDownloadButton;

  @NonNull
  public final TranslatableCompatButton shareDescription;

  @NonNull
  public final TranslatableCompatButton shareButton;

  @NonNull
  public final TranslatableCompatButton viewButton;

  @NonNull
  public final Button ctaButton;

  private DownloadDialogBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton title, @NonNull ProgressBar downloadProgress, @NonNull ImageView downloadProgressIcon, @NonNull TextView downloadProgressFileSize, @NonNull TranslatableCompatButton cancelDownloadButton, @NonNull TranslatableCompatButton shareDescription, @NonNull TranslatableCompatButton shareButton, @NonNull TranslatableCompatButton viewButton, @NonNull Button ctaButton) {
    this.rootView = rootView;
    this.title = title;
    this.downloadProgress = downloadProgress;
    this.downloadProgressIcon = downloadProgressIcon;
    this.downloadProgressFileSize = downloadProgressFileSize;
    this.cancelDownloadButton = cancelDownloadButton;
    this.shareDescription = shareDescription;
    this.shareButton = shareButton;
    this.viewButton = viewButton;
    this.ctaButton = ctaButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: the root is neither attached nor given layout params from a
   * container, and the caller must add it itself.
   */
  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so attachment happens only through the
    // explicit addView below and bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DownloadDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; it is set before each search so that, when the labeled block
    // is left early, it names the view that was not found.
    int id;
    missingId: {
      // Ids are checked in declaration order, so if title and ctaButton are both missing only
      // title is reported.
      id = R.id.title;
      TranslatableCompatButton title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.downloadProgressIcon;
      ImageView downloadProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressIcon == null) {
        break missingId;
      }

      id = R.id.downloadProgressFileSize;
      TextView downloadProgressFileSize = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressFileSize == null) {
        break missingId;
      }

      id = R.id.cancelDownloadButton;
      TranslatableCompatButton cancelDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelDownloadButton == null) {
        break missingId;
      }

      id = R.id.shareDescription;
      TranslatableCompatButton shareDescription = ViewBindings.findChildViewById(rootView, id);
      if (shareDescription == null) {
        break missingId;
      }

      id = R.id.shareButton;
      TranslatableCompatButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.viewButton;
      TranslatableCompatButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.ctaButton;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a non-LinearLayout root throws
      // ClassCastException here instead of the missing-id error.
      return new DownloadDialogBinding((LinearLayout) rootView, title, downloadProgress, downloadProgressIcon, downloadProgressFileSize, cancelDownloadButton, shareDescription, shareButton, viewButton, ctaButton);
    }
    // getResourceName yields the full resource name, e.g. package:id/viewButton when viewButton is
    // missing, which the message then includes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
