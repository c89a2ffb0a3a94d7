/*
 * Gives typed access to the icon, default icon, price, name, quantity and SKU views of
 * item_order_product. No inflate method exists, so the caller passes in a view that is already
 * inflated. bind looks up each child in a fixed order, stops at the first id it cannot find, and
 * throws with that id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item order product (layout item_order_product).
 */
public final class OrderProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivDefaultIcon;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TranslatableCompatTextView tvQuantity;

  @NonNull
  public final TranslatableCompatTextView tvSku;

  private OrderProductItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull ImageView ivDefaultIcon, @NonNull TextView tvPrice, @NonNull TextView tvProductName, @NonNull TranslatableCompatTextView tvQuantity, @NonNull TranslatableCompatTextView tvSku) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivDefaultIcon = ivDefaultIcon;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.tvQuantity = tvQuantity;
    this.tvSku = tvSku;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Both ivIcon and ivDefaultIcon are required, so a layout variant that lacks either one cannot
    // be bound.
    missingId: {
      id = R.id.ivIcon;
      // The variable's declared type fixes the generic result of findChildViewById. A view with
      // this id but another class therefore fails here with ClassCastException, not with the
      // missing-view exception.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivDefaultIcon;
      ImageView ivDefaultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDefaultIcon == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvProductName;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      // tvQuantity and tvSku must be TranslatableCompatTextView instances, whereas tvPrice and
      // tvProductName only need to be TextViews.
      id = R.id.tvQuantity;
      TranslatableCompatTextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tvSku;
      TranslatableCompatTextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six children are found.
      return new OrderProductItemBinding((ConstraintLayout) rootView, ivIcon, ivDefaultIcon, tvPrice, tvProductName, tvQuantity, tvSku);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
