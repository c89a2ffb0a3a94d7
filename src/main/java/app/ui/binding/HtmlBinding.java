/*
 * Wraps item_widget_company_demo and exposes its title, a description web view with its container,
 * a copy ImageView and a second web view for content. bind searches for the five children in order
 * and builds the instance only when all are present. The inflate overloads reach bind after
 * inflating and optionally attaching.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget company demo (layout item_widget_company_demo).
 */
public final class HtmlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The ids title, descriptionContainer and descriptionWebView are also used by GalleryBinding.
   * Each bind searches only within its own root, so the two layouts do not interfere.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final ImageView copyButton;

  @NonNull
  public final WebView contentWebView;

  private HtmlBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull FrameLayout descriptionContainer, @NonNull WebView descriptionWebView, @NonNull ImageView copyButton, @NonNull WebView contentWebView) {
    this.rootView = rootView;
    this.title = title;
    this.descriptionContainer = descriptionContainer;
    this.descriptionWebView = descriptionWebView;
    this.copyButton = copyButton;
    this.contentWebView = contentWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HtmlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated LinearLayout, not the parent, is returned and cast
    // in bind.
    View root = inflater.inflate(R.layout.item_widget_company_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static HtmlBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent is required here because attachment is forced on.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static HtmlBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout lacking both copyButton and contentWebView fails at copyButton, since it
    // is checked first, and the message names copyButton only.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.copyButton;
      ImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.contentWebView;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      return new HtmlBinding((LinearLayout) rootView, title, descriptionContainer, descriptionWebView, copyButton, contentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
