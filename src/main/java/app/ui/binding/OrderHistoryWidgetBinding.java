/*
 * Gives typed access to the six views of item_widget_order_history. The inflate overloads all
 * inflate without attaching, optionally add the new root to the parent, and then hand it to bind.
 * bind looks up each child by id in a fixed order and throws on the first one it cannot find,
 * naming that id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget order history (layout item_widget_order_history).
 */
public final class OrderHistoryWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields g, b, e, d, c and f receive the views under title, ordersIcon, ordersLabel,
   * periodLabel, orderCount and seeAllButton respectively, so a field's name does not match its
   * id.
   */
  @NonNull
  public final TextView g;

  @NonNull
  public final ImageView b;

  @NonNull
  public final TranslatableCompatTextView e;

  @NonNull
  public final TranslatableCompatTextView d;

  @NonNull
  public final TextView c;

  @NonNull
  public final TranslatableCompatTextView f;

  private OrderHistoryWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView g, @NonNull ImageView b, @NonNull TranslatableCompatTextView e, @NonNull TranslatableCompatTextView d, @NonNull TextView c, @NonNull TranslatableCompatTextView f) {
    this.rootView = rootView;
    this.g = g;
    this.b = b;
    this.e = e;
    this.d = d;
    this.c = c;
    this.f = f;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.item_widget_order_history, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static OrderHistoryWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static OrderHistoryWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported when several are absent. If both periodLabel and
    // orderCount are missing, only periodLabel is named.
    missingId: {
      id = R.id.title;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.ordersIcon;
      ImageView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.ordersLabel;
      // findChildViewById is generic, so a view with this id but a different class fails with
      // ClassCastException at this assignment rather than being treated as missing.
      TranslatableCompatTextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.periodLabel;
      TranslatableCompatTextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.orderCount;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TranslatableCompatTextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a LinearLayout
      // raises ClassCastException.
      return new OrderHistoryWidgetBinding((LinearLayout) rootView, g, b, e, d, c, f);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
