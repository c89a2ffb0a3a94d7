/*
 * Wraps an already-inflated LinearLayout root and keeps eight of its descendants, among them a
 * nested LinearLayout, a Material linear progress indicator and several TranslatableCompatTextView
 * texts. bind finds them in field order and throws a NullPointerException naming the first one
 * missing. Otherwise it builds the holder through the private constructor, and getRoot hands back
 * the same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melaleuca.cn.R;

public final class ItemRewardLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  /**
   * Found and typed as a LinearLayout, so the layout must declare a LinearLayout, or a subclass,
   * under clData.
   */
  @NonNull
  public final LinearLayout clData;

  @NonNull
  public final LinearProgressIndicator lpiProgress;

  @NonNull
  public final TranslatableCompatTextView tvProgress;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final TranslatableCompatTextView tvDaysLeft;

  private ItemRewardLinearBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReward, @NonNull TranslatableCompatTextView tvTitle, @NonNull LinearLayout clData, @NonNull LinearProgressIndicator lpiProgress, @NonNull TranslatableCompatTextView tvProgress, @NonNull ImageView ivComplete, @NonNull ImageView ivTimer, @NonNull TranslatableCompatTextView tvDaysLeft) {
    this.rootView = rootView;
    this.ivReward = ivReward;
    this.tvTitle = tvTitle;
    this.clData = clData;
    this.lpiProgress = lpiProgress;
    this.tvProgress = tvProgress;
    this.ivComplete = ivComplete;
    this.ivTimer = ivTimer;
    this.tvDaysLeft = tvDaysLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardLinearBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivReward;
      // findChildViewById searches below rootView's children and returns null when rootView is not
      // a ViewGroup; its typed result is an unchecked cast, so a class mismatch throws
      // ClassCastException at this assignment.
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.clData;
      // Must be a LinearLayout; any other layout type with this id fails the cast at this
      // assignment, not the null check.
      LinearLayout clData = ViewBindings.findChildViewById(rootView, id);
      if (clData == null) {
        break missingId;
      }

      id = R.id.lpiProgress;
      // Typed as the Material LinearProgressIndicator, matching the lpiProgress field.
      LinearProgressIndicator lpiProgress = ViewBindings.findChildViewById(rootView, id);
      if (lpiProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TranslatableCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.tvDaysLeft;
      TranslatableCompatTextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eight lookups pass, so a root of another
      // type fails here with ClassCastException.
      return new ItemRewardLinearBinding((LinearLayout) rootView, ivReward, tvTitle, clData, lpiProgress, tvProgress, ivComplete, ivTimer, tvDaysLeft);
    }
    // id keeps the value from the failed step, so the message ends in, for example, id/lpiProgress
    // when the progress bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
