/*
 * Holds typed references to the five child views of a filter layout whose root is a LinearLayout.
 * bind looks each one up by id and throws a NullPointerException naming the first id that is not
 * found. Otherwise it builds the binding through the private constructor.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melaleuca.cn.R;

public final class FilterBinding implements ViewBinding {
  /**
   * The view passed to bind. Unlike the other fields it is not looked up, so it cannot be reported
   * missing.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgTypeOptions;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as a plain View, so any view class under vDivider is accepted without a cast.
   */
  @NonNull
  public final View vDivider;

  private FilterBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup rgTypeOptions,
      @NonNull TextView tvApply, @NonNull TextView tvSeeAll, @NonNull TextView tvTitle,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.rgTypeOptions = rgTypeOptions;
    this.tvApply = tvApply;
    this.tvSeeAll = tvSeeAll;
    this.tvTitle = tvTitle;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    // Lookups follow the order of the fields, so a layout missing both tvApply and vDivider
    // reports tvApply.
    missingId: {
      id = R.id.rgTypeOptions;
      RadioGroup rgTypeOptions = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (rgTypeOptions == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The root cast happens only here, after all five lookups. A root that is not a LinearLayout
      // therefore fails with a ClassCastException even when every child exists.
      return new FilterBinding((LinearLayout) rootView, rgTypeOptions, tvApply, tvSeeAll, tvTitle,
          vDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
