/*
 * Binds an already inflated item_product_image view, a ConstraintLayout root, to its product
 * ImageView; bind is the only factory, and it throws naming ivProduct if that view is missing.
 */
package app.ui.binding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item product image (layout item_product_image).
 */
public final class ItemProductImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProduct;

  private ItemProductImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivProduct) {
    this.rootView = rootView;
    this.ivProduct = ivProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductImageBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so the exception can only name ivProduct.
    missingId: {
      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after ivProduct is found, so a root of another
      // type fails here with ClassCastException.
      return new ItemProductImageBinding((ConstraintLayout) rootView, ivProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
