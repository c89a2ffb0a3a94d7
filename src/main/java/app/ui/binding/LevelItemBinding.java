/*
 * Holds typed references to nine child views of a level item layout with a ConstraintLayout root,
 * two of them a translatable text view type from the common views package. bind looks each one up
 * by id in a fixed order and throws a NullPointerException naming the first id not found.
 * Otherwise it passes all of them, with the cast root, to the private constructor. The fields are
 * final and set only from non-null lookups, so callers read them directly without null checks.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class LevelItemBinding implements ViewBinding {
  /**
   * The root handed to bind; returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator cpiLevel;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ShapeableImageView ivLevel;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final LinearLayout llState;

  /**
   * Typed as TranslatableCompatTextView, so the view under tvReward must be that class or a
   * subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final TranslatableCompatTextView tvReward;

  @NonNull
  public final TranslatableCompatTextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: bind is the sole caller and has already rejected null for each looked-up view.
   */
  private LevelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator cpiLevel, @NonNull ImageView ivComplete,
      @NonNull ShapeableImageView ivLevel, @NonNull ImageView ivReward, @NonNull ImageView ivTimer,
      @NonNull LinearLayout llState, @NonNull TranslatableCompatTextView tvReward,
      @NonNull TranslatableCompatTextView tvState, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cpiLevel = cpiLevel;
    this.ivComplete = ivComplete;
    this.ivLevel = ivLevel;
    this.ivReward = ivReward;
    this.ivTimer = ivTimer;
    this.llState = llState;
    this.tvReward = tvReward;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelItemBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    // Stops at the first null. If ivReward and tvTitle are both absent, the message names
    // ivReward, since ivReward is checked fourth and tvTitle ninth.
    missingId: {
      id = R.id.cpiLevel;
      CircularProgressIndicator cpiLevel = (CircularProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (cpiLevel == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      // ShapeableImageView is required here; a plain ImageView under ivLevel would pass the lookup
      // but fail this cast.
      ShapeableImageView ivLevel = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.llState;
      LinearLayout llState = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llState == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TranslatableCompatTextView tvReward = (TranslatableCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvState;
      TranslatableCompatTextView tvState = (TranslatableCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all nine lookups succeed, so a wrong root type surfaces here
      // as a ClassCastException rather than as a missing-view error.
      return new LevelItemBinding((ConstraintLayout) rootView, cpiLevel, ivComplete, ivLevel,
          ivReward, ivTimer, llState, tvReward, tvState, tvTitle);
    }
    // id still holds the failed lookup's value when the block is left by break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
