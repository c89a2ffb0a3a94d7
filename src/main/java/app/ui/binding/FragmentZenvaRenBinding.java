/*
 * Gives typed access to the fragment_zenva_ren layout, which holds a toolbar, text views, a
 * ProgressBar, a WebView, a PDFView from the pdfviewer library, image views, and frame and linear
 * layouts. Inflate builds the view tree and hands it to bind, which looks up ten child views by id
 * in a fixed order and returns a binding holding them with the LinearLayout root. The first
 * missing id ends the lookups and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.github.barteksc.pdfviewer.PDFView;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment zenva ren (layout fragment_zenva_ren).
 */
public final class FragmentZenvaRenBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from bind's argument by a cast, so the layout root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView unavailableText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout flWebViewFull;

  @NonNull
  public final ImageView ivDlFile;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LinearLayout llPreviewUnavailable;

  @NonNull
  public final ImageView ivPreviewUnavailable;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private FragmentZenvaRenBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView cancelText, @NonNull TextView unavailableText, @NonNull ProgressBar progressBar, @NonNull WebView webView, @NonNull FrameLayout flWebViewFull, @NonNull ImageView ivDlFile, @NonNull PDFView pdfView, @NonNull LinearLayout llPreviewUnavailable, @NonNull ImageView ivPreviewUnavailable) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cancelText = cancelText;
    this.unavailableText = unavailableText;
    this.progressBar = progressBar;
    this.webView = webView;
    this.flWebViewFull = flWebViewFull;
    this.ivDlFile = ivDlFile;
    this.pdfView = pdfView;
    this.llPreviewUnavailable = llPreviewUnavailable;
    this.ivPreviewUnavailable = ivPreviewUnavailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZenvaRenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZenvaRenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; a parent only supplies layout params, and addView below does
    // the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zenva_ren, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentZenvaRenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentZenvaRenBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id set to the lookup that returned null, so the
    // throw below can name it.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.unavailableText;
      TextView unavailableText = ViewBindings.findChildViewById(rootView, id);
      if (unavailableText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.flWebViewFull;
      FrameLayout flWebViewFull = ViewBindings.findChildViewById(rootView, id);
      if (flWebViewFull == null) {
        break missingId;
      }

      id = R.id.ivDlFile;
      ImageView ivDlFile = ViewBindings.findChildViewById(rootView, id);
      if (ivDlFile == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.llPreviewUnavailable;
      LinearLayout llPreviewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewUnavailable == null) {
        break missingId;
      }

      id = R.id.ivPreviewUnavailable;
      ImageView ivPreviewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewUnavailable == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the views are passed in the same order the
      // fields are declared.
      return new FragmentZenvaRenBinding((LinearLayout) rootView, toolbar, cancelText, unavailableText, progressBar, webView, flWebViewFull, ivDlFile, pdfView, llPreviewUnavailable, ivPreviewUnavailable);
    }
    // If pdfView were absent, the first seven lookups would succeed and the eighth would break,
    // and the message would end with the resource name for pdfView, in the form
    // package:id/pdfView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
