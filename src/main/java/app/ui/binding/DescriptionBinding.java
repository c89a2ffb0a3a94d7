/*
 * Binds the views of a layout combining a text view, a web view with a frame container, and an
 * icon. inflate builds item_feed_description and passes the root to bind. bind resolves textView,
 * webViewContainer, descriptionWebView and channelIcon in that order, then either returns a
 * binding holding all four or throws a NullPointerException naming the first one not found.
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
 * Holds the views of item_feed_description (res/layout/item_feed_description.xml); every field is set once, in bind.
 */
public final class DescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FrameLayout webViewContainer;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final ImageView channelIcon;

  private DescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull FrameLayout webViewContainer, @NonNull WebView descriptionWebView, @NonNull ImageView channelIcon) {
    this.rootView = rootView;
    this.textView = textView;
    this.webViewContainer = webViewContainer;
    this.descriptionWebView = descriptionWebView;
    this.channelIcon = channelIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater receives false regardless of attachToParent, so the returned root stays
    // unattached until the check below adds it.
    View root = inflater.inflate(R.layout.item_feed_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, so the order of these blocks decides which id the exception
    // names when several views are missing.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.channelIcon;
      ImageView channelIcon = ViewBindings.findChildViewById(rootView, id);
      if (channelIcon == null) {
        break missingId;
      }

      // Reaching this return means all four lookups succeeded, so every field of the new binding
      // is non-null.
      return new DescriptionBinding((LinearLayout) rootView, textView, webViewContainer, descriptionWebView, channelIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name of the missing id, as
    // produced by getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
