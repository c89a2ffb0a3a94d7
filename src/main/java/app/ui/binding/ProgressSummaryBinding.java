/*
 * Gives typed access to a progress summary block rooted in a ConstraintLayout. The block holds a
 * barrier, a flexbox row, a completion icon, a linear progress indicator, and text views for the
 * current value, a slash, the expected value and a description. The only entry point is bind,
 * called on a root that already exists. It resolves eight ids in order and calls the private
 * constructor only when every one is found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melaleuca.cn.R;

public final class ProgressSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint helper rather than a drawn widget, yet it is looked up and held like the others,
   * so a missing barrier id blocks the whole binding.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final ImageView ivComplete;

  /**
   * Needs a LinearProgressIndicator or a subclass under lpiProgress; a different progress widget
   * there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LinearProgressIndicator lpiProgress;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvExpectedValue;

  @NonNull
  public final TextView tvSlash;

  private ProgressSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ImageView ivComplete,
      @NonNull LinearProgressIndicator lpiProgress, @NonNull TextView tvCurrentValue,
      @NonNull TextView tvDescription, @NonNull TextView tvExpectedValue,
      @NonNull TextView tvSlash) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.flexboxLayout = flexboxLayout;
    this.ivComplete = ivComplete;
    this.lpiProgress = lpiProgress;
    this.tvCurrentValue = tvCurrentValue;
    this.tvDescription = tvDescription;
    this.tvExpectedValue = tvExpectedValue;
    this.tvSlash = tvSlash;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if the first seven ids resolve but tvSlash does not, id is left at R.id.tvSlash. The
   * seven views are dropped, and the exception names tvSlash's resource.
   */
  @NonNull
  public static ProgressSummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.flexboxLayout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.lpiProgress;
      LinearProgressIndicator lpiProgress = ViewBindings.findChildViewById(rootView, id);
      if (lpiProgress == null) {
        break missingId;
      }

      id = R.id.tvCurrentValue;
      TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvExpectedValue;
      TextView tvExpectedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpectedValue == null) {
        break missingId;
      }

      id = R.id.tvSlash;
      TextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, so a wrongly typed root is reported only when all
      // eight children exist.
      return new ProgressSummaryBinding((ConstraintLayout) rootView, barrier, flexboxLayout,
          ivComplete, lpiProgress, tvCurrentValue, tvDescription, tvExpectedValue, tvSlash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
