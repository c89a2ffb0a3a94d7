/*
 * Gives typed access to the label and value views of item_order_info_row. Only bind is offered, so
 * the caller must supply a view that has already been inflated from that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item order info row (layout item_order_info_row).
 */
public final class OrderInfoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView label;

  @NonNull
  public final TextView value;

  private OrderInfoRowBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView label, @NonNull TextView value) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInfoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The label is looked up first, so if both views are missing, the exception names label.
      id = R.id.label;
      TranslatableCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The LinearLayout cast is applied only after both lookups succeed. A root of another type
      // raises ClassCastException.
      return new OrderInfoRowBinding((LinearLayout) rootView, label, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
