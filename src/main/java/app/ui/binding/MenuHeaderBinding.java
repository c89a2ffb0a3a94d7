/*
 * Inflates or wraps layout_menu_header, exposing a background view, a title and an action image on
 * a FrameLayout root. The one-argument inflate delegates to the three-argument one. That form
 * inflates detached, attaches when asked and passes the root to bind. bind checks the three
 * children in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout layout_menu_header.
 */
public final class MenuHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final TranslatableCompatTextView headerTitle;

  @NonNull
  public final ImageView headerAction;

  /**
   * Private; only bind constructs it, once all lookups have succeeded.
   */
  private MenuHeaderBinding(@NonNull FrameLayout rootView, @NonNull View headerBackground, @NonNull TranslatableCompatTextView headerTitle, @NonNull ImageView headerAction) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.headerTitle = headerTitle;
    this.headerAction = headerAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached, parentless inflation, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the FrameLayout root as the returned view, and
    // bind's cast depends on that.
    View root = inflater.inflate(R.layout.layout_menu_header, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first null lookup with id set to that view's id. For example, a
    // missing headerTitle gives a message with headerTitle's resource name even if headerAction is
    // also missing.
    missingId: {
      id = R.id.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TranslatableCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.headerAction;
      ImageView headerAction = ViewBindings.findChildViewById(rootView, id);
      if (headerAction == null) {
        break missingId;
      }

      return new MenuHeaderBinding((FrameLayout) rootView, headerBackground, headerTitle, headerAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
