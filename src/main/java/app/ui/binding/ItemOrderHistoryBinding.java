/*
 * Binds an already inflated item_order_history row, a ConstraintLayout root, to final fields for
 * its icon, status and number texts, total button and divider. It also holds three nested
 * OrderInfoRowBinding objects for the date, points and savings rows. No inflate method is present,
 * so callers inflate the layout themselves and pass the root to bind. bind looks up the ids in a
 * fixed order, hands each row container to OrderInfoRowBinding.bind, and throws naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item order history (layout item_order_history).
 */
public final class ItemOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOrderIcon;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderNumber;

  @NonNull
  public final MaterialButton btnOrderTotal;

  @NonNull
  public final View divider2;

  /**
   * A binding of its own rather than a View, so the row's inner views are reached as dateRow's
   * fields; pointsRow and savingsRow are built the same way.
   */
  @NonNull
  public final OrderInfoRowBinding dateRow;

  @NonNull
  public final OrderInfoRowBinding pointsRow;

  @NonNull
  public final OrderInfoRowBinding savingsRow;

  private ItemOrderHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOrderIcon, @NonNull TextView tvOrderStatus, @NonNull TextView tvOrderNumber, @NonNull MaterialButton btnOrderTotal, @NonNull View divider2, @NonNull OrderInfoRowBinding dateRow, @NonNull OrderInfoRowBinding pointsRow, @NonNull OrderInfoRowBinding savingsRow) {
    this.rootView = rootView;
    this.ivOrderIcon = ivOrderIcon;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderNumber = tvOrderNumber;
    this.btnOrderTotal = btnOrderTotal;
    this.divider2 = divider2;
    this.dateRow = dateRow;
    this.pointsRow = pointsRow;
    this.savingsRow = savingsRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id holds the id currently being looked up, so the break leaves it naming the view that was not
   * found, and the lookups after it are skipped.
   */
  @NonNull
  public static ItemOrderHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivOrderIcon;
      ImageView ivOrderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderIcon == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderNumber;
      TextView tvOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNumber == null) {
        break missingId;
      }

      id = R.id.btnOrderTotal;
      MaterialButton btnOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderTotal == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.dateRow;
      // The row container is fetched as a plain View under a trailing-underscore name, which
      // leaves the name dateRow free for the nested binding built from it.
      View dateRow_ = ViewBindings.findChildViewById(rootView, id);
      if (dateRow_ == null) {
        break missingId;
      }
      // Runs only after the container is found, so OrderInfoRowBinding.bind is never passed null
      // from here.
      OrderInfoRowBinding dateRow = OrderInfoRowBinding.bind(dateRow_);

      id = R.id.pointsRow;
      View pointsRow_ = ViewBindings.findChildViewById(rootView, id);
      if (pointsRow_ == null) {
        break missingId;
      }
      OrderInfoRowBinding pointsRow = OrderInfoRowBinding.bind(pointsRow_);

      id = R.id.savingsRow;
      View savingsRow_ = ViewBindings.findChildViewById(rootView, id);
      if (savingsRow_ == null) {
        break missingId;
      }
      OrderInfoRowBinding savingsRow = OrderInfoRowBinding.bind(savingsRow_);

      // The ConstraintLayout cast comes after every lookup, so a root of another type fails with
      // ClassCastException rather than with the missing-view exception.
      return new ItemOrderHistoryBinding((ConstraintLayout) rootView, ivOrderIcon, tvOrderStatus, tvOrderNumber, btnOrderTotal, divider2, dateRow, pointsRow, savingsRow);
    }
    // The message carries the resource name, e.g. one ending in id/savingsRow when that row is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
