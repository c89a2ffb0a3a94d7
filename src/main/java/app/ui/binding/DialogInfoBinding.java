/*
 * Wraps the dialog_info layout: a LinearLayout root holding two TranslatableCompatTextViews, a
 * TranslatableCompatButton and a WebView. Instances come only from bind, called directly or
 * through the two inflate overloads. Every field is filled before the constructor runs, so callers
 * can use the fields without null checks.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the dialog_info layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class DialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView descriptionText;

  @NonNull
  public final TranslatableCompatButton doneButton;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TranslatableCompatTextView widgetText;

  /**
   * Only bind calls this, and only after all four lookups returned non-null.
   */
  private DialogInfoBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView descriptionText, @NonNull TranslatableCompatButton doneButton, @NonNull WebView webView, @NonNull TranslatableCompatTextView widgetText) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.doneButton = doneButton;
    this.webView = webView;
    this.widgetText = widgetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the view is created
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the dialog_info root itself, which
    // bind then casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_info, parent, false);
    if (attachToParent) {
      // With attachToParent true, the view becomes the last child of parent, and parent must then
      // be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. id is overwritten before each one, so after a break it holds the
    // first id whose view was not found.
    missingId: {
      id = R.id.descriptionText;
      TranslatableCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TranslatableCompatButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.webView;
      // The WebView is fetched like any other child. bind does no setup on it, so settings and
      // content are left to the caller.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.widgetText;
      TranslatableCompatTextView widgetText = ViewBindings.findChildViewById(rootView, id);
      if (widgetText == null) {
        break missingId;
      }

      return new DialogInfoBinding((LinearLayout) rootView, descriptionText, doneButton, webView, widgetText);
    }
    // Runs only after a break. It converts the failing id to its resource name, and
    // getResourceName throws its own exception if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
