/*
 * Wraps a layout whose root is itself a single TextView, so binding needs no child lookups and
 * cannot fail on a missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact label (layout item_contact_label).
 */
public final class ItemContactLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemContactLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactLabelBinding bind(@NonNull View rootView) {
    // This cast is the only check: a root that is not a TextView throws ClassCastException.
    return new ItemContactLabelBinding((TextView) rootView);
  }
}
