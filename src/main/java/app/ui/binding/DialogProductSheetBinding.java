/*
 * Holds the views of the dialog_product_sheet layout: two TextViews and a RecyclerView under a
 * LinearLayout root. Three inflate overloads create the view and all of them funnel into bind.
 * bind resolves the three ids in order and throws NullPointerException naming the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of dialog product sheet (layout dialog_product_sheet).
 */
public final class DialogProductSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final RecyclerView rvRelatedProducts;

  /**
   * Private; bind is the only caller, and it supplies views it has already null-checked.
   */
  private DialogProductSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvClose, @NonNull RecyclerView rvRelatedProducts) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvClose = tvClose;
    this.rvRelatedProducts = rvRelatedProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the result is a detached view without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the next step so the
    // returned view is the sheet root.
    View root = inflater.inflate(R.layout.dialog_product_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DialogProductSheetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Convenience form for callers that always want the sheet added to parent, so parent must not
    // be null.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogProductSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup. For example, if tvTitle and tvClose are found but
    // rvRelatedProducts is not, the block exits with id equal to R.id.rvRelatedProducts.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.rvRelatedProducts;
      // The RecyclerView is only found here; bind sets no adapter or layout manager on it.
      RecyclerView rvRelatedProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedProducts == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new DialogProductSheetBinding((LinearLayout) rootView, tvTitle, tvClose, rvRelatedProducts);
    }
    // The message carries the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
