/*
 * Inflates the item_widget_custom_attribute_progress layout and returns typed references to its
 * title text, its description WebView and that view's FrameLayout container, and the attribute
 * RecyclerView. Each inflate overload passes the new view to bind. bind finds each child by id in
 * a fixed order and throws on the first id it cannot find, so an instance exists only once all
 * four views were found. The root must be a LinearLayout because bind casts it to one.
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
 * Binds the views of item widget custom attribute progress (layout item_widget_custom_attribute_progress).
 */
public final class CAProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final RecyclerView attributesList;

  /**
   * Private so that every instance goes through the checks in bind; it only stores the references
   * it is given.
   */
  private CAProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull WebView descriptionWebView, @NonNull FrameLayout descriptionContainer, @NonNull RecyclerView attributesList) {
    this.rootView = rootView;
    this.title = title;
    this.descriptionWebView = descriptionWebView;
    this.descriptionContainer = descriptionContainer;
    this.attributesList = attributesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CAProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CAProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the parent only supplies layout params.
    // Attaching is done by hand below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_widget_custom_attribute_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static CAProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CAProgressBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.attributesList;
      RecyclerView attributesList = ViewBindings.findChildViewById(rootView, id);
      if (attributesList == null) {
        break missingId;
      }

      return new CAProgressBinding((LinearLayout) rootView, title, descriptionWebView, descriptionContainer, attributesList);
    }
    // Reached only through a break, with id still holding the lookup that failed; getResourceName
    // turns that id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
