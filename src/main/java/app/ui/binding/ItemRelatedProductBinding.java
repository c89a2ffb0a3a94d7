/*
 * Turns an already-inflated ConstraintLayout root into a holder of two images and four text views.
 * bind finds the six children in the order of the fields and throws on the first one it cannot
 * find. Otherwise it casts the root and passes everything to the private constructor. The holder
 * keeps no other state; getRoot returns the same root object that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item related product (layout item_related_product).
 */
public final class ItemRelatedProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvManufacturer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSku;

  @NonNull
  public final ImageView ivProduct;

  /**
   * Reachable only from bind, which has already checked each argument for null.
   */
  private ItemRelatedProductBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvLabel, @NonNull TextView tvManufacturer, @NonNull TextView tvTitle, @NonNull TextView tvSku, @NonNull ImageView ivProduct) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
    this.tvManufacturer = tvManufacturer;
    this.tvTitle = tvTitle;
    this.tvSku = tvSku;
    this.ivProduct = ivProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedProductBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so after a break this variable names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // findChildViewById searches below rootView's children and returns null when rootView is not
      // a ViewGroup; its result is cast unchecked, so an ivIcon that is not an ImageView throws
      // ClassCastException on assignment.
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvManufacturer;
      TextView tvManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSku;
      TextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      id = R.id.ivProduct;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a different root type passes every lookup but throws
      // ClassCastException at this cast.
      return new ItemRelatedProductBinding((ConstraintLayout) rootView, ivIcon, tvLabel, tvManufacturer, tvTitle, tvSku, ivProduct);
    }
    // getResourceName expands the stored id into a full name ending in, for example, id/tvSku when
    // the SKU text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
