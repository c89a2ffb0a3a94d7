/*
 * Wraps item_html_unit, a LinearLayout root holding a MaterialCardView cvRoot and a WebView
 * wvHtml. Instances come only from bind, which the two inflate overloads call after inflating.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

public final class HtmlItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not the binding's root. getRoot returns the outer LinearLayout, and this card is a descendant
   * found by id.
   */
  @NonNull
  public final MaterialCardView cvRoot;

  @NonNull
  public final WebView wvHtml;

  private HtmlItemBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvRoot, @NonNull WebView wvHtml) {
    this.rootView = rootView;
    this.cvRoot = cvRoot;
    this.wvHtml = wvHtml;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HtmlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HtmlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and attaching afterwards keeps root as the inflated LinearLayout that
    // bind casts.
    View root = inflater.inflate(R.layout.item_html_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HtmlItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cvRoot;
      MaterialCardView cvRoot = ViewBindings.findChildViewById(rootView, id);
      if (cvRoot == null) {
        break missingId;
      }

      // Reached only after cvRoot was found. If wvHtml is missing, the exception names wvHtml.
      id = R.id.wvHtml;
      WebView wvHtml = ViewBindings.findChildViewById(rootView, id);
      if (wvHtml == null) {
        break missingId;
      }

      return new HtmlItemBinding((LinearLayout) rootView, cvRoot, wvHtml);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
