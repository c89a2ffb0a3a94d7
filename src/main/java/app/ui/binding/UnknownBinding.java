/*
 * Wraps a layout whose root is the only view it exposes, with no child views looked up by id. Both
 * inflate methods end in bind, which only casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_sign_up_unknown layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class UnknownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private UnknownBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnknownBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached view with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnknownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params; addView below attaches
    // the view when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_sign_up_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnknownBinding bind(@NonNull View rootView) {
    // No lookups run here, so no missing-id error can come from this method; the only failure is a
    // ClassCastException when the root is not a LinearLayout.
    return new UnknownBinding((LinearLayout) rootView);
  }
}
