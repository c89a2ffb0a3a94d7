/*
 * Inflates or wraps layout_faq_details and resolves six views into final fields: a RecyclerView, a
 * FrameLayout container, a WebView, a title TextView, a Toolbar and a toolbar title text. The
 * inflate overloads end in the three-argument one, and every path reaches bind, which checks the
 * ids in the order the fields are declared and throws at the first one missing. The WebView is
 * only looked up here; nothing in this class configures it or loads content into it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * A help article or a custom FAQ group: toolbar and title, the article's title and web content with its full-screen video container, and the list of child articles.
 */
public final class LayoutFaqDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView childrenList;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final WebView itemContent;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView toolbarTitle;

  private LayoutFaqDetailsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView childrenList, @NonNull FrameLayout fullscreenContainer, @NonNull WebView itemContent, @NonNull TextView itemTitle, @NonNull Toolbar toolbar, @NonNull TranslatableCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.childrenList = childrenList;
    this.fullscreenContainer = fullscreenContainer;
    this.itemContent = itemContent;
    this.itemTitle = itemTitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached and without parent LayoutParams.
   */
  @NonNull
  public static LayoutFaqDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached and then added by hand, so parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static LayoutFaqDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_faq_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Six lookups share one labeled block. A null result breaks to the throw with id still set to
   * that lookup. For example, a missing itemContent stops the search before itemTitle, toolbar and
   * toolbarTitle.
   */
  @NonNull
  public static LayoutFaqDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.childrenList;
      RecyclerView childrenList = ViewBindings.findChildViewById(rootView, id);
      if (childrenList == null) {
        break missingId;
      }

      id = R.id.fullscreenContainer;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = R.id.itemContent;
      WebView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // toolbar and toolbarTitle are separate lookups. toolbarTitle is found whether or not it
      // sits inside the toolbar, because the search covers every descendant of the root.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TranslatableCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast requires a LinearLayout root.
      return new LayoutFaqDetailsBinding((LinearLayout) rootView, childrenList, fullscreenContainer, itemContent, itemTitle, toolbar, toolbarTitle);
    }
    // Turns the failed id into its resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
