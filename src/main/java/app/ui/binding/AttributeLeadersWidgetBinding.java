/*
 * Gives typed access to the item_leaderboard_widget_layer layout: a LinearLayout root with a title
 * TextView, a WebView, a ProgressBar, a RecyclerView and a MaterialButton. The inflate overloads
 * create the tree and call bind, which resolves the five children in a fixed order. bind returns a
 * binding only when every child is found and otherwise throws naming the first absent id.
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
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item leaderboard widget layer (layout item_leaderboard_widget_layer).
 */
public final class AttributeLeadersWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * A WebView in the tree; its loading and display are left to the code that uses this binding.
   */
  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final ProgressBar descriptionProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton viewAllButton;

  private AttributeLeadersWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull WebView descriptionWebView, @NonNull ProgressBar descriptionProgress, @NonNull RecyclerView recyclerView, @NonNull MaterialButton viewAllButton) {
    this.rootView = rootView;
    this.title = title;
    this.descriptionWebView = descriptionWebView;
    this.descriptionProgress = descriptionProgress;
    this.recyclerView = recyclerView;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttributeLeadersWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttributeLeadersWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name, so this reference, not the class name,
    // decides which layout is inflated; attachToRoot is false so the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.item_leaderboard_widget_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static AttributeLeadersWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Equivalent to passing true, so parent must be non-null and the root is added as its last
    // child.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static AttributeLeadersWidgetBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw below can name it after a break.
    int id;
    // Lookups go title, descriptionWebView, descriptionProgress, recyclerView, viewAllButton; if
    // recyclerView and viewAllButton were both absent, only recyclerView is named in the
    // exception.
    missingId: {
      id = R.id.title;
      // findChildViewById searches only below rootView, so the root itself never matches even if
      // it carries this id.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.descriptionProgress;
      ProgressBar descriptionProgress = ViewBindings.findChildViewById(rootView, id);
      if (descriptionProgress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.viewAllButton;
      // A view with this id that is not a MaterialButton fails here with ClassCastException rather
      // than with the missing-view exception.
      MaterialButton viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new AttributeLeadersWidgetBinding((LinearLayout) rootView, title, descriptionWebView, descriptionProgress, recyclerView, viewAllButton);
    }
    // getResourceName converts the numeric id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
