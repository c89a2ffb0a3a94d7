/*
 * Exposes six views of an item_circle_attribute row, among them date and month labels, a circular
 * progress indicator, a checkmark, a price label and a divider. Three inflate overloads differ
 * only in parent and attachment, and each ends in bind. bind finds the views in a fixed order and
 * builds a holder whose fields are set once. A missing view stops binding with a
 * NullPointerException naming it.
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
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

/**
 * Binds the views of item circle attribute (layout item_circle_attribute).
 */
public final class ItemCircleAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final CircularProgressIndicator monthResultCircleProgress;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView priceText;

  /**
   * Typed as plain View, so whatever view class carries this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private ItemCircleAttributeBinding(@NonNull LinearLayout rootView, @NonNull TextView date, @NonNull CircularProgressIndicator monthResultCircleProgress, @NonNull TextView monthLabel, @NonNull ImageView checkmark, @NonNull TextView priceText, @NonNull View divider) {
    this.rootView = rootView;
    this.date = date;
    this.monthResultCircleProgress = monthResultCircleProgress;
    this.monthLabel = monthLabel;
    this.checkmark = checkmark;
    this.priceText = priceText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCircleAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned row is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCircleAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand keeps the binding rooted at the row.
    // Inflating with true would hand back the parent. A true attachToParent with a null parent
    // throws on addView.
    View root = inflater.inflate(R.layout.item_circle_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ItemCircleAttributeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ItemCircleAttributeBinding bind(@NonNull View rootView) {
    // Lookups run date, monthResultCircleProgress, monthLabel, checkmark, priceText, divider. If
    // checkmark is missing, the first three succeed, id is left at R.id.checkmark, and priceText
    // and divider are never searched.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.monthResultCircleProgress;
      // findChildViewById is generic, so a view of another class under this id makes the
      // assignment throw ClassCastException rather than yielding null.
      CircularProgressIndicator monthResultCircleProgress = ViewBindings.findChildViewById(rootView, id);
      if (monthResultCircleProgress == null) {
        break missingId;
      }

      id = R.id.monthLabel;
      TextView monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.checkmark;
      ImageView checkmark = ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all six views exist. The root must be a LinearLayout for the cast.
      return new ItemCircleAttributeBinding((LinearLayout) rootView, date, monthResultCircleProgress, monthLabel, checkmark, priceText, divider);
    }
    // The failing id is converted to its resource name so the exception identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
