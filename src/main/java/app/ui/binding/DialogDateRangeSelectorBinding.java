/*
 * Exposes the views of a date range dialog: a title text, two accept text views and a date range
 * picker view. Inflating creates dialog_date_range_selector and binds it. Binding resolves the
 * four views by id in field order and either returns a binding with all of them or throws a
 * NullPointerException carrying the resource name of the first missing one.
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
import com.evrinex.evrinex.core.common.view.ui.daterangepicker.DateRangePickerView;
import com.melaleuca.cn.R;

/**
 * Holds the views of dialog_date_range_selector (res/layout/dialog_date_range_selector.xml); every field is set once, in bind.
 */
public final class DialogDateRangeSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchFilterDateTitle;

  @NonNull
  public final TextView acceptClearDate;

  @NonNull
  public final TextView acceptDateRange;

  @NonNull
  public final DateRangePickerView dateRangePicker;

  private DialogDateRangeSelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSearchFilterDateTitle, @NonNull TextView acceptClearDate, @NonNull TextView acceptDateRange, @NonNull DateRangePickerView dateRangePicker) {
    this.rootView = rootView;
    this.tvSearchFilterDateTitle = tvSearchFilterDateTitle;
    this.acceptClearDate = acceptClearDate;
    this.acceptDateRange = acceptDateRange;
    this.dateRangePicker = dateRangePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateRangeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateRangeSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with parent but false gives the root layout params that match parent; whether it
    // is attached is decided separately below.
    View root = inflater.inflate(R.layout.dialog_date_range_selector, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; the nullable annotation on parent holds only when attachToParent
      // is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateRangeSelectorBinding bind(@NonNull View rootView) {
    int id;
    // If acceptDateRange is missing, the first two lookups succeed, id is left at
    // R.id.acceptDateRange, and dateRangePicker is never looked up.
    missingId: {
      id = R.id.tvSearchFilterDateTitle;
      TextView tvSearchFilterDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchFilterDateTitle == null) {
        break missingId;
      }

      id = R.id.acceptClearDate;
      TextView acceptClearDate = ViewBindings.findChildViewById(rootView, id);
      if (acceptClearDate == null) {
        break missingId;
      }

      id = R.id.acceptDateRange;
      TextView acceptDateRange = ViewBindings.findChildViewById(rootView, id);
      if (acceptDateRange == null) {
        break missingId;
      }

      id = R.id.dateRangePicker;
      // The generic lookup returns whatever view has this id, so if that view is not a
      // DateRangePickerView the assignment throws ClassCastException rather than giving null.
      DateRangePickerView dateRangePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateRangePicker == null) {
        break missingId;
      }

      return new DialogDateRangeSelectorBinding((LinearLayout) rootView, tvSearchFilterDateTitle, acceptClearDate, acceptDateRange, dateRangePicker);
    }
    // Converts the numeric id into its full resource name so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
