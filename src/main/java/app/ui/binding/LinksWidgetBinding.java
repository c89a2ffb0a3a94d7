/*
 * Inflates or wraps item_links_widget and exposes its title, description WebView, description
 * container and RecyclerView. The three inflate overloads funnel into the three-argument form.
 * That form inflates detached, attaches on request and passes the root to bind. bind checks the
 * four children in a fixed order and throws with the resource name of the first one not found, so
 * a constructed instance never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item links widget (layout item_links_widget).
 */
public final class LinksWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private LinksWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull WebView descriptionWebView, @NonNull FrameLayout descriptionContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.descriptionWebView = descriptionWebView;
    this.descriptionContainer = descriptionContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinksWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no layout params from a container and is not
    // attached, so the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinksWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the item's LinearLayout
    // root, which bind casts.
    View root = inflater.inflate(R.layout.item_links_widget, parent, false);
    // A true flag needs a non-null parent, even though the parameter is marked nullable.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static LinksWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Equivalent to passing true; the returned binding's root is the new item, now a child of
    // parent.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static LinksWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup. For example, if descriptionWebView is found but
    // descriptionContainer is not, id holds descriptionContainer's id when the block is left.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type gives a
      // ClassCastException here rather than the missing-id exception.
      return new LinksWidgetBinding((LinearLayout) rootView, title, descriptionWebView, descriptionContainer, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
