/*
 * Resolves eleven children of the lesson_file_preview layout into final fields. It offers only a
 * parentless inflate, and one child, shimmerLayout, is wrapped in a nested FaqLoaderBinding
 * instead of being kept as a plain view. bind resolves the views in order and throws on the first
 * one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.barteksc.pdfviewer.PDFView;
import com.melaleuca.cn.R;

/**
 * Binds lesson_file_preview: the file shown as an image, a PDF or a "preview unavailable" block,
 * the loaders and the download bar.
 */
public final class LessonFilePreviewBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Toolbar toolbar;
  public final ImageView ivFile;
  public final PDFView pdfView;
  public final LinearLayout llPreviewUnavailable;
  public final ImageView ivPreviewUnavailable;
  public final TextView tvPreviewUnavailable;
  public final Button btnDownloadFile;
  public final ProgressBar loading;
  /**
   * Holds a binding for the loader layout, not the view itself; its root and children are reached
   * through it.
   */
  public final FaqLoaderBinding shimmerLayout;
  public final LinearLayout bottomBar;
  public final TextView btnDownload;

  private LessonFilePreviewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView ivFile,
      @NonNull PDFView pdfView, @NonNull LinearLayout llPreviewUnavailable, @NonNull ImageView ivPreviewUnavailable,
      @NonNull TextView tvPreviewUnavailable, @NonNull Button btnDownloadFile, @NonNull ProgressBar loading,
      @NonNull FaqLoaderBinding shimmerLayout, @NonNull LinearLayout bottomBar, @NonNull TextView btnDownload) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivFile = ivFile;
    this.pdfView = pdfView;
    this.llPreviewUnavailable = llPreviewUnavailable;
    this.ivPreviewUnavailable = ivPreviewUnavailable;
    this.tvPreviewUnavailable = tvPreviewUnavailable;
    this.btnDownloadFile = btnDownloadFile;
    this.loading = loading;
    this.shimmerLayout = shimmerLayout;
    this.bottomBar = bottomBar;
    this.btnDownload = btnDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The only way to create a new tree here: no parent, so the root gets no container layout
    // parameters and nothing is attached. Callers with an existing tree use bind.
    return bind(inflater.inflate(R.layout.lesson_file_preview, null, false));
  }

  @NonNull
  public static LessonFilePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      // Same single-exit pattern as the other bindings: id is set first, then a null result breaks
      // out to the exception.
      if (toolbar == null) break missingId;
      id = R.id.ivFile;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) break missingId;
      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) break missingId;
      id = R.id.llPreviewUnavailable;
      LinearLayout llPreviewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewUnavailable == null) break missingId;
      id = R.id.ivPreviewUnavailable;
      ImageView ivPreviewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewUnavailable == null) break missingId;
      id = R.id.tvPreviewUnavailable;
      TextView tvPreviewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewUnavailable == null) break missingId;
      id = R.id.btnDownloadFile;
      Button btnDownloadFile = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadFile == null) break missingId;
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) break missingId;
      id = R.id.shimmerLayout;
      // Fetched as a plain View; its concrete type is left to FaqLoaderBinding.bind, which
      // receives it below.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) break missingId;
      // The nested layout is bound before bottomBar and btnDownload are looked up, so a failure
      // inside FaqLoaderBinding.bind surfaces before those checks.
      FaqLoaderBinding binding_shimmerLayout = FaqLoaderBinding.bind(shimmerLayout);
      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) break missingId;
      id = R.id.btnDownload;
      TextView btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) break missingId;
      // The root cast assumes a LinearLayout; the nested binding is stored in place of the
      // shimmerLayout view.
      return new LessonFilePreviewBinding((LinearLayout) rootView, toolbar, ivFile, pdfView, llPreviewUnavailable,
          ivPreviewUnavailable, tvPreviewUnavailable, btnDownloadFile, loading, binding_shimmerLayout, bottomBar, btnDownload);
    }
    // Reached only by a break, with id naming the first view missing from this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
