/*
 * Binds the item_contact_us_card layout: a card with a title, a description container and WebView,
 * an icon, content text and an action button, all required. Inflating creates the view tree, bind
 * resolves the six ids in a fixed order, and the private constructor only ever receives views that
 * were found.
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
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact us card (layout item_contact_us_card).
 */
public final class ContactUsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView content;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ContactUsCardBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull FrameLayout descriptionContainer, @NonNull WebView descriptionWebView, @NonNull ImageView icon, @NonNull TextView content, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.title = title;
    this.descriptionContainer = descriptionContainer;
    this.descriptionWebView = descriptionWebView;
    this.icon = icon;
    this.content = content;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactUsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactUsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; attaching is left to the
    // explicit addView, so inflation and binding run the same way whether or not the view is
    // attached.
    View root = inflater.inflate(R.layout.item_contact_us_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ContactUsCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ContactUsCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, title through actionButton; if both icon and content are
    // missing, only icon is reported because the block is left at the first miss.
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The cast is the last check: a root that is not a LinearLayout throws ClassCastException
      // here even after all six children were found.
      return new ContactUsCardBinding((LinearLayout) rootView, title, descriptionContainer, descriptionWebView, icon, content, actionButton);
    }
    // Reached only by a break, with id set to the id whose lookup returned null; getResourceName
    // turns it into text of the form package:id/actionButton for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
