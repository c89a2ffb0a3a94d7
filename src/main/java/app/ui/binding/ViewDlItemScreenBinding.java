/*
 * Binds activity_view_dl_item, a ConstraintLayout screen holding a toolbar, shimmer placeholders,
 * a bottom-bar RecyclerView and several preview surfaces. These are a WebView with a fullscreen
 * frame, a rich-text view inside a NestedScrollView, an image, a PDFView and an
 * unavailable-preview block with a download button. Inflation always passes through the
 * three-argument inflate, which inflates without attaching, attaches only on request and calls
 * bind. bind resolves nineteen ids in a fixed order: eighteen as plain views and the last,
 * shimmerLoading, by wrapping the found view with ShimmerBinding.bind. Only when every step
 * succeeds does it call the private constructor, so each field of a returned binding is non-null.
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
import com.github.barteksc.pdfviewer.PDFView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of activity view dl item (layout activity_view_dl_item).
 */
public final class ViewDlItemScreenBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TorveFenToastableLayout swipeToast;

  @NonNull
  public final ShimmerFrameLayout shimmerEdit;

  @NonNull
  public final RecyclerView rvBottomBar;

  /**
   * Declared as plain View, so its lookup accepts any view class.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout flWebViewFull;

  @NonNull
  public final TextView tvPreviewScriptMessage;

  @NonNull
  public final LinearLayout llPreviewUnavailable;

  @NonNull
  public final TextView tvPreviewUnavailable;

  @NonNull
  public final MaterialButton btnDownloadFile;

  @NonNull
  public final ImageView ivPreviewUnavailable;

  @NonNull
  public final NestedScrollView svPreviewRoot;

  @NonNull
  public final TextView tvPreviewRich;

  @NonNull
  public final ImageView ivDlFile;

  /**
   * The lookup casts to this pdfviewer class, so the layout must declare a PDFView or subclass
   * under this id.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final TextView tvFileDescription;

  @NonNull
  public final ProgressBar loading;

  /**
   * Unlike the other fields this is a nested binding, created from the view under
   * R.id.shimmerLoading rather than being a view itself.
   */
  @NonNull
  public final ShimmerBinding shimmerLoading;

  /**
   * Parameter order must match the argument order in bind's return statement; several parameters
   * share a type (TextView, ImageView), so a swap would compile but store the wrong views.
   */
  private ViewDlItemScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TorveFenToastableLayout swipeToast, @NonNull ShimmerFrameLayout shimmerEdit, @NonNull RecyclerView rvBottomBar, @NonNull View divider, @NonNull WebView webView, @NonNull FrameLayout flWebViewFull, @NonNull TextView tvPreviewScriptMessage, @NonNull LinearLayout llPreviewUnavailable, @NonNull TextView tvPreviewUnavailable, @NonNull MaterialButton btnDownloadFile, @NonNull ImageView ivPreviewUnavailable, @NonNull NestedScrollView svPreviewRoot, @NonNull TextView tvPreviewRich, @NonNull ImageView ivDlFile, @NonNull PDFView pdfView, @NonNull TextView tvFileDescription, @NonNull ProgressBar loading, @NonNull ShimmerBinding shimmerLoading) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeToast = swipeToast;
    this.shimmerEdit = shimmerEdit;
    this.rvBottomBar = rvBottomBar;
    this.divider = divider;
    this.webView = webView;
    this.flWebViewFull = flWebViewFull;
    this.tvPreviewScriptMessage = tvPreviewScriptMessage;
    this.llPreviewUnavailable = llPreviewUnavailable;
    this.tvPreviewUnavailable = tvPreviewUnavailable;
    this.btnDownloadFile = btnDownloadFile;
    this.ivPreviewUnavailable = ivPreviewUnavailable;
    this.svPreviewRoot = svPreviewRoot;
    this.tvPreviewRich = tvPreviewRich;
    this.ivDlFile = ivDlFile;
    this.pdfView = pdfView;
    this.tvFileDescription = tvFileDescription;
    this.loading = loading;
    this.shimmerLoading = shimmerLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDlItemScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is created without parent-derived layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDlItemScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than the parent,
    // which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_view_dl_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ViewDlItemScreenBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ViewDlItemScreenBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup below breaks here with id left at that view's id, and the remaining lookups
    // are skipped.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.shimmerEdit;
      ShimmerFrameLayout shimmerEdit = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEdit == null) {
        break missingId;
      }

      id = R.id.rvBottomBar;
      RecyclerView rvBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomBar == null) {
        break missingId;
      }

      id = R.id.divider;
      // Lookup for a plain View, so only absence, not type, can fail it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.tvPreviewScriptMessage;
      TextView tvPreviewScriptMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewScriptMessage == null) {
        break missingId;
      }

      id = R.id.llPreviewUnavailable;
      LinearLayout llPreviewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewUnavailable == null) {
        break missingId;
      }

      id = R.id.tvPreviewUnavailable;
      TextView tvPreviewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewUnavailable == null) {
        break missingId;
      }

      id = R.id.btnDownloadFile;
      MaterialButton btnDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadFile == null) {
        break missingId;
      }

      id = R.id.ivPreviewUnavailable;
      ImageView ivPreviewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewUnavailable == null) {
        break missingId;
      }

      id = R.id.svPreviewRoot;
      NestedScrollView svPreviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (svPreviewRoot == null) {
        break missingId;
      }

      id = R.id.tvPreviewRich;
      TextView tvPreviewRich = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewRich == null) {
        break missingId;
      }

      id = R.id.ivDlFile;
      ImageView ivDlFile = ViewBindings.findChildViewById(rootView, id);
      if (ivDlFile == null) {
        break missingId;
      }

      id = R.id.pdfView;
      // Assignment casts to PDFView; a view of another class under pdfView throws
      // ClassCastException instead of the missing-id exception.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tvFileDescription;
      TextView tvFileDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFileDescription == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.shimmerLoading;
      // Fetched as plain View because it is handed straight to ShimmerBinding.bind, whose result
      // is stored instead of the view.
      View shimmerLoading_ = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoading_ == null) {
        break missingId;
      }
      // Runs after all eighteen direct lookups, so if it throws, every other view has already been
      // found.
      ShimmerBinding shimmerLoading = ShimmerBinding.bind(shimmerLoading_);

      // The root is cast, not looked up, so rootView must be a ConstraintLayout; otherwise this
      // throws ClassCastException after all lookups passed.
      return new ViewDlItemScreenBinding((ConstraintLayout) rootView, toolbar, swipeToast, shimmerEdit, rvBottomBar, divider, webView, flWebViewFull, tvPreviewScriptMessage, llPreviewUnavailable, tvPreviewUnavailable, btnDownloadFile, ivPreviewUnavailable, svPreviewRoot, tvPreviewRich, ivDlFile, pdfView, tvFileDescription, loading, shimmerLoading);
    }
    // Example: with toolbar through btnDownloadFile found but ivPreviewUnavailable absent, id is
    // R.id.ivPreviewUnavailable and the message names it; svPreviewRoot and later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
