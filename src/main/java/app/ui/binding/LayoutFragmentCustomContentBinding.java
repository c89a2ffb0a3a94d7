/*
 * Holds the views of a content screen with a LinearLayout root: a pull-to-refresh container, a
 * WebView, a title, an icon and two translatable text views. inflate turns the layout into a view
 * tree and passes it to bind. bind finds the six ids in a fixed order and either returns the
 * holder or throws naming the first absent id. References are captured once, so a holder stays
 * tied to the view tree it was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout layout_fragment_custom_content.
 */
public final class LayoutFragmentCustomContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The holder sets no listener or refresh state here; callers drive the refresh container through
   * this field.
   */
  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TranslatableCompatTextView openInBrowserButton;

  @NonNull
  public final TranslatableCompatTextView menuSubtitle;

  private LayoutFragmentCustomContentBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeLayout, @NonNull WebView webView, @NonNull TextView title, @NonNull ImageView icon, @NonNull TranslatableCompatTextView openInBrowserButton, @NonNull TranslatableCompatTextView menuSubtitle) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.webView = webView;
    this.title = title;
    this.icon = icon;
    this.openInBrowserButton = openInBrowserButton;
    this.menuSubtitle = menuSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentCustomContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentCustomContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, parent must be non-null
    // because addView below is called on it.
    View root = inflater.inflate(R.layout.layout_fragment_custom_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentCustomContentBinding bind(@NonNull View rootView) {
    // Lookups run in the order swipeLayout, webView, title, icon, openInBrowserButton,
    // menuSubtitle. For example, if both icon and menuSubtitle are absent, the break after icon
    // leaves id at the icon id, and only that one is reported.
    int id;
    missingId: {
      id = R.id.swipeLayout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.openInBrowserButton;
      TranslatableCompatTextView openInBrowserButton = ViewBindings.findChildViewById(rootView, id);
      if (openInBrowserButton == null) {
        break missingId;
      }

      id = R.id.menuSubtitle;
      TranslatableCompatTextView menuSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (menuSubtitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type fails here with
      // ClassCastException after all lookups have succeeded.
      return new LayoutFragmentCustomContentBinding((LinearLayout) rootView, swipeLayout, webView, title, icon, openInBrowserButton, menuSubtitle);
    }
    // Not reached when every lookup succeeds, since the return above exits first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
