/*
 * Inflates a file download widget layout, or wraps one already inflated, and exposes a title
 * TextView, a WebView with a ProgressBar, and a RecyclerView. The inflate overloads inflate
 * without attaching, add the root to parent when asked, and call bind. bind resolves four ids in
 * order and throws at the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item file download widget layer (layout item_file_download_widget_layer).
 */
public final class FileDownloadWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the TextView with id title.
   */
  @NonNull
  public final TextView f;

  /**
   * Set from the WebView with id descriptionWebView.
   */
  @NonNull
  public final WebView c;

  /**
   * Set from the ProgressBar with id descriptionProgress.
   */
  @NonNull
  public final ProgressBar b;

  /**
   * Set from the RecyclerView with id filesList.
   */
  @NonNull
  public final RecyclerView e;

  private FileDownloadWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView f, @NonNull WebView c, @NonNull ProgressBar b, @NonNull RecyclerView e) {
    this.rootView = rootView;
    this.f = f;
    this.c = c;
    this.b = b;
    this.e = e;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileDownloadWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileDownloadWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.item_file_download_widget_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FileDownloadWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FileDownloadWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names differ from the ids. The lookup order is title, descriptionWebView,
      // descriptionProgress, filesList, and the first one missing is named in the error.
      id = R.id.title;
      TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.descriptionProgress;
      ProgressBar b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.filesList;
      RecyclerView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      return new FileDownloadWidgetBinding((LinearLayout) rootView, f, c, b, e);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
