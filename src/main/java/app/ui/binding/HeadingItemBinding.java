/*
 * Wraps item_heading_unit, whose root is itself a TextView. The binding holds just that root and
 * looks nothing up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

public final class HeadingItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private HeadingItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation keeps root as the TextView. With attachToRoot true the parent
    // would be returned, and the TextView cast in bind would fail.
    View root = inflater.inflate(R.layout.item_heading_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadingItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id exception. A root of any other type throws
    // ClassCastException instead.
    return new HeadingItemBinding((TextView) rootView);
  }
}
