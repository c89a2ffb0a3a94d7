/*
 * Turns the activity_faq_details layout into typed view references. inflate builds the view tree
 * and passes its top view to bind, and bind can also take a root inflated elsewhere. bind works
 * inside a labeled block and finds itemContent, itemTitle, recyclerView, titleBar, toolbar and
 * frameLayout in that order, breaking out on the first null. The constructor runs only when all
 * six are found, so no instance ever holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.appbar.MaterialToolbar;
import com.melaleuca.cn.R;

/**
 * Holds the views of the activity_faq_details layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ActivityFaqDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView itemContent;

  @NonNull
  public final TranslatableCompatTextView itemTitle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TranslatableCompatTextView titleBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments follow bind's lookup order, with toolbar before frameLayout, not the field order;
   * their types differ, so a swap fails to compile.
   */
  private ActivityFaqDetailsBinding(@NonNull LinearLayout rootView, @NonNull WebView itemContent, @NonNull TranslatableCompatTextView itemTitle, @NonNull RecyclerView recyclerView, @NonNull TranslatableCompatTextView titleBar, @NonNull MaterialToolbar toolbar, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemTitle = itemTitle;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false and then adding by hand lets parent build the root's
    // LayoutParams while root stays the layout's own top view rather than parent; attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_faq_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemContent;
      WebView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TranslatableCompatTextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TranslatableCompatTextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a LinearLayout and runs only after all six
      // lookups pass; any other root type throws ClassCastException.
      return new ActivityFaqDetailsBinding((LinearLayout) rootView, itemContent, itemTitle, recyclerView, titleBar, toolbar, frameLayout);
    }
    // Example: with itemTitle and frameLayout both absent, the break at itemTitle leaves id on
    // R.id.itemTitle, so the message names only that one, in package:id/itemTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
