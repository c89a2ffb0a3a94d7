/*
 * Holds typed references to the layout_toolbar views: the Toolbar, five translatable text views,
 * three image views and a menu container. Inflate produces a detached LinearLayout root,
 * optionally adds it to a parent, then hands it to bind. bind checks ten child ids in order and
 * throws on the first missing one. The root itself is not looked up; the constructor stores it
 * twice, as the private rootView and the public toolbarRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_toolbar (res/layout/layout_toolbar.xml); every field is set once, in bind.
 */
public final class ToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * titleView, titleBar, toolbarTitle, labelTitle and title come from five distinct ids, so
   * setting text on one leaves the others unchanged.
   */
  @NonNull
  public final TranslatableCompatTextView titleView;

  @NonNull
  public final TranslatableCompatTextView titleBar;

  @NonNull
  public final TranslatableCompatTextView toolbarTitle;

  @NonNull
  public final TranslatableCompatTextView labelTitle;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout toolbarMenuContainer;

  /** The toolbar's root view itself (the same view as getRoot). */
  @NonNull
  public final LinearLayout toolbarRoot;

  @NonNull
  public final ImageView backButton;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TranslatableCompatTextView titleView, @NonNull TranslatableCompatTextView titleBar, @NonNull TranslatableCompatTextView toolbarTitle, @NonNull TranslatableCompatTextView labelTitle, @NonNull TranslatableCompatTextView title, @NonNull ImageView searchIcon, @NonNull ImageView ivSearch, @NonNull LinearLayout toolbarMenuContainer, @NonNull ImageView backButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.titleBar = titleBar;
    this.toolbarTitle = toolbarTitle;
    this.labelTitle = labelTitle;
    this.title = title;
    this.searchIcon = searchIcon;
    this.ivSearch = ivSearch;
    this.toolbarMenuContainer = toolbarMenuContainer;
    // toolbarRoot is not a constructor argument. It aliases rootView, so toolbarRoot and getRoot()
    // are the same object for every instance.
    this.toolbarRoot = rootView;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root, not the parent, and bind
    // below relies on getting that root.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    // There is no two-argument inflate in this class, so attaching needs this flag. A true flag
    // with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleView;
      TranslatableCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TranslatableCompatTextView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TranslatableCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TranslatableCompatTextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.toolbarMenuContainer;
      LinearLayout toolbarMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMenuContainer == null) {
        break missingId;
      }

      // backButton is checked last, so a missing back button is reported only when every earlier
      // id was found.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The argument list omits toolbarRoot, which the constructor derives from rootView.
      return new ToolbarBinding((LinearLayout) rootView, toolbar, titleView, titleBar, toolbarTitle, labelTitle, title, searchIcon, ivSearch, toolbarMenuContainer, backButton);
    }
    // For example, a layout without ivSearch, but with every id checked before it, yields a
    // message ending in id/ivSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
