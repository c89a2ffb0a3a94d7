/*
 * Wraps an already inflated item_conditions_group view. bind finds four children by id (two
 * ShapeableImageViews, a TextView and a RecyclerView) and stores them with the ConstraintLayout
 * root. bind is the only factory here, so the caller must inflate the layout first and then call
 * bind for each view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

/**
 * Binds item_conditions_group: one condition group, its count badge and the list of its conditions.
 */
public final class ItemConditionsGroupBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ShapeableImageView ivBorder;
  public final ShapeableImageView ivBackground;
  public final TextView tvValue;
  public final RecyclerView rvColors;

  private ItemConditionsGroupBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView ivBorder,
      @NonNull ShapeableImageView ivBackground, @NonNull TextView tvValue, @NonNull RecyclerView rvColors) {
    this.rootView = rootView;
    this.ivBorder = ivBorder;
    this.ivBackground = ivBackground;
    this.tvValue = tvValue;
    this.rvColors = rvColors;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConditionsGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run ivBorder, ivBackground, tvValue, rvColors. If both ivBorder and tvValue were
    // absent, only ivBorder would be reported, because the first break ends the search.
    missingId: {
      id = R.id.ivBorder;
      ShapeableImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }
      id = R.id.ivBackground;
      ShapeableImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }
      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }
      id = R.id.rvColors;
      // A view with this id that is not a RecyclerView raises ClassCastException at this
      // assignment rather than taking the missing-id path.
      RecyclerView rvColors = ViewBindings.findChildViewById(rootView, id);
      if (rvColors == null) {
        break missingId;
      }
      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemConditionsGroupBinding((ConstraintLayout) rootView, ivBorder, ivBackground, tvValue, rvColors);
    }
    // id still holds the value set just before the search that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
