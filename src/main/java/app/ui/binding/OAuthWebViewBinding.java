/*
 * Wraps a ConstraintLayout root and the single WebView found among its children under the
 * oauth_root id. bind is the only way to build it, and it throws a NullPointerException naming
 * that id when the lookup returns null.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

public final class OAuthWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  private OAuthWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OAuthWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block when the view is missing; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.oauth_root;
      // The generic lookup casts to WebView on assignment, so a different view class under this id
      // throws ClassCastException rather than returning null.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new OAuthWebViewBinding((ConstraintLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
