/*
 * Gives direct access to eleven child views of an already-inflated LinearLayout root, so callers
 * can reach them without their own findViewById calls. The constructor is private, so bind is the
 * only way to get an instance. bind finds the ids one after another, stops at the first absent one
 * and throws, so a returned object never has a null field. The fields are public and final, and
 * getRoot returns the root that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melaleuca.cn.R;

public final class ItemRelatedLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final TranslatableCompatTextView tvState;

  @NonNull
  public final LinearProgressIndicator lpiProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final TranslatableCompatTextView tvReward;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final TranslatableCompatTextView tvDaysLeft;

  private ItemRelatedLevelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBackground, @NonNull ImageView ivLevel, @NonNull TextView tvTitle, @NonNull ImageView ivComplete, @NonNull TranslatableCompatTextView tvState, @NonNull LinearProgressIndicator lpiProgress, @NonNull TextView tvProgress, @NonNull ImageView ivReward, @NonNull TranslatableCompatTextView tvReward, @NonNull ImageView ivTimer, @NonNull TranslatableCompatTextView tvDaysLeft) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivLevel = ivLevel;
    this.tvTitle = tvTitle;
    this.ivComplete = ivComplete;
    this.tvState = tvState;
    this.lpiProgress = lpiProgress;
    this.tvProgress = tvProgress;
    this.ivReward = ivReward;
    this.tvReward = tvReward;
    this.ivTimer = ivTimer;
    this.tvDaysLeft = tvDaysLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedLevelBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivBackground;
      // The lookup result is cast unchecked to the declared type, so a view that has this id but
      // another class fails with ClassCastException when assigned, not through the missing-view
      // branch.
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.tvState;
      // The layout must declare a TranslatableCompatTextView (or a subclass) under tvState, for
      // the reason given at the first lookup; a plain TextView with this id would fail the cast.
      TranslatableCompatTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.lpiProgress;
      // Needs the Material LinearProgressIndicator class, or a subclass, under this id; the
      // lpiProgress field exposes that exact type.
      LinearProgressIndicator lpiProgress = ViewBindings.findChildViewById(rootView, id);
      if (lpiProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TranslatableCompatTextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.tvDaysLeft;
      // This is the last check; once it passes, all eleven references are non-null and the object
      // can be built.
      TranslatableCompatTextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; all but the root are views, so the
      // compiler does not catch two swapped ImageView or two swapped TranslatableCompatTextView
      // arguments.
      return new ItemRelatedLevelBinding((LinearLayout) rootView, ivBackground, ivLevel, tvTitle, ivComplete, tvState, lpiProgress, tvProgress, ivReward, tvReward, ivTimer, tvDaysLeft);
    }
    // id holds the value set just before the failed lookup, so the message names exactly the view
    // that was absent, as a full resource name ending in id/ and the field's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
