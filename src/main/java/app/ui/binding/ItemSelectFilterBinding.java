/*
 * Inflates or wraps a LinearLayout row that holds a name text and a MaterialCardView child. Both
 * inflate overloads funnel into bind, which finds the two children in order. bind throws a
 * NullPointerException naming the first one missing. The holder then exposes the two children and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_select_filter (res/layout/item_select_filter.xml); every field is set once, in bind.
 */
public final class ItemSelectFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final MaterialCardView selectionIndicator;

  private ItemSelectFilterBinding(@NonNull LinearLayout rootView, @NonNull TextView filterName, @NonNull MaterialCardView selectionIndicator) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.selectionIndicator = selectionIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given to the inflater only so it can build the root's layout params; attachToRoot
    // is false, so the root is added in the next step, if at all.
    View root = inflater.inflate(R.layout.item_select_filter, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the root is attached before bind, so
      // if bind throws, the root stays in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectFilterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so after a break this variable says which of the two
    // views was absent.
    int id;
    missingId: {
      id = R.id.filterName;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.selectionIndicator;
      // Must be a MaterialCardView or a subclass; the unchecked cast of the lookup result throws
      // ClassCastException for any other class with this id.
      MaterialCardView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root, which holds for roots built by inflate from
      // this layout.
      return new ItemSelectFilterBinding((LinearLayout) rootView, filterName, selectionIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
