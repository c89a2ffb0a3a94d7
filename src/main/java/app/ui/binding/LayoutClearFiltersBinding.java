/*
 * Inflates or wraps layout_clear_filters, a FrameLayout root with one required text view child
 * exposed as clearButton. Every inflate path ends in bind, which does a single lookup and throws
 * at once if it fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * The clear-filters button used in the badge list's filter bar and empty state.
 */
public final class LayoutClearFiltersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TranslatableCompatTextView clearButton;

  private LayoutClearFiltersBinding(@NonNull FrameLayout rootView, @NonNull TranslatableCompatTextView clearButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClearFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached, with parent used only for its LayoutParams. It is then added by
   * addView only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LayoutClearFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_clear_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClearFiltersBinding bind(@NonNull View rootView) {
    // With a single lookup there is no labeled block. The null check throws directly, with
    // clearButton's resource name in the message.
    int id;
    id = R.id.clearButton;
    TranslatableCompatTextView clearButton = ViewBindings.findChildViewById(rootView, id);
    if (clearButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root itself must be a FrameLayout for this cast to succeed.
    return new LayoutClearFiltersBinding((FrameLayout) rootView, clearButton);
  }
}
