/*
 * Binds a dashboard item layout whose root ConstraintLayout also serves as the content field, plus
 * seven children found by ID. bind checks the children in declaration order and throws
 * NullPointerException on the first absent one, naming it by its resource name. Otherwise it hands
 * every view to the private constructor. There is no inflate helper, so the layout must already be
 * inflated before bind is called.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class DashboardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind casts the root and stores it both here and in the private field
   * behind getRoot, so both references point at one view.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ShapeableImageView ivDashboardIcon;

  @NonNull
  public final ShapeableImageView ivEnd;

  @NonNull
  public final ShapeableImageView ivMid;

  @NonNull
  public final ShapeableImageView ivStart;

  @NonNull
  public final TranslatableCompatTextView tvCount;

  @NonNull
  public final TranslatableCompatTextView tvDashboard;

  private DashboardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ImageView ivArrow,
      @NonNull ShapeableImageView ivDashboardIcon, @NonNull ShapeableImageView ivEnd,
      @NonNull ShapeableImageView ivMid, @NonNull ShapeableImageView ivStart,
      @NonNull TranslatableCompatTextView tvCount,
      @NonNull TranslatableCompatTextView tvDashboard) {
    this.rootView = rootView;
    this.content = content;
    this.ivArrow = ivArrow;
    this.ivDashboardIcon = ivDashboardIcon;
    this.ivEnd = ivEnd;
    this.ivMid = ivMid;
    this.ivStart = ivStart;
    this.tvCount = tvCount;
    this.tvDashboard = tvDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content view is not looked up by ID; the root itself is used. This cast therefore
      // throws ClassCastException before any lookup if the root is not a ConstraintLayout.
      ConstraintLayout content = (ConstraintLayout) rootView;

      // Each id is set before its lookup, so that on an early break the value left in id is the
      // missing view's ID, which the error path after the block uses.
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivDashboardIcon;
      ShapeableImageView ivDashboardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDashboardIcon == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      ShapeableImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.ivMid;
      ShapeableImageView ivMid = ViewBindings.findChildViewById(rootView, id);
      if (ivMid == null) {
        break missingId;
      }

      id = R.id.ivStart;
      ShapeableImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TranslatableCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDashboard;
      TranslatableCompatTextView tvDashboard = ViewBindings.findChildViewById(rootView, id);
      if (tvDashboard == null) {
        break missingId;
      }

      return new DashboardItemBinding((ConstraintLayout) rootView, content, ivArrow, ivDashboardIcon,
          ivEnd, ivMid, ivStart, tvCount, tvDashboard);
    }
    // Reached only through a break. For example, if ivEnd is absent, id holds R.id.ivEnd here and
    // the message ends with that resource name, while ivMid, ivStart and the later views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
