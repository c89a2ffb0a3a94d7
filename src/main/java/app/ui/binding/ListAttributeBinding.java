/*
 * Inflates or wraps item_custom_attribute_list and exposes its title and value text views, both
 * TranslatableCompatTextView. Inflation happens detached, and the root is added to the parent only
 * when asked. bind then resolves both children by id. There is no two-argument inflate, so
 * attaching requires the explicit boolean.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_custom_attribute_list layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ListAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  @NonNull
  public final TranslatableCompatTextView tvValue;

  /**
   * Private; instances exist only after bind has found both text views.
   */
  private ListAttributeBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView tvTitle, @NonNull TranslatableCompatTextView tvValue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListAttributeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is this layout's root and
    // not the parent.
    View root = inflater.inflate(R.layout.item_custom_attribute_list, parent, false);
    // Passing true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListAttributeBinding bind(@NonNull View rootView) {
    int id;
    // If tvTitle is missing, the error names tvTitle even when tvValue is missing too, since the
    // block is left at the first failure.
    missingId: {
      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TranslatableCompatTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ListAttributeBinding((LinearLayout) rootView, tvTitle, tvValue);
    }
    // The failure surfaces as a NullPointerException, so code that handles a missing view must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
