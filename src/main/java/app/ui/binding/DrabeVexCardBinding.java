/*
 * Inflates or binds the item_learning_program_card layout, whose root is a MaterialCardView, and
 * exposes seventeen required descendants as public final fields. inflate creates the view tree and
 * hands it to bind. bind searches the tree for each ID in the order the fields are declared,
 * leaves the labeled block at the first null result and throws with that view's resource name.
 * Otherwise it builds the binding through the private constructor, so every field of a returned
 * binding is non-null and is never reassigned.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.rewards.custom.RewardCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class DrabeVexCardBinding implements ViewBinding {
  /**
   * The MaterialCardView at the top of the tree, kept private and returned by getRoot typed as
   * MaterialCardView rather than plain View.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialCardView cardStack2;

  @NonNull
  public final MaterialCardView cardStack3;

  @NonNull
  public final ConstraintLayout clReward;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout llCompleted;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearProgressIndicator progressBar;

  /**
   * bind only checks that some view with this ID exists and assigns it to a RewardCardView
   * variable. A view of another type under this ID fails with ClassCastException rather than with
   * the missing-view error.
   */
  @NonNull
  public final RewardCardView rewardCard;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTimeStamp;

  @NonNull
  public final View vDividerStack2;

  @NonNull
  public final View vDividerStack3;

  private DrabeVexCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnAction, @NonNull MaterialCardView cardStack2,
      @NonNull MaterialCardView cardStack3, @NonNull ConstraintLayout clReward,
      @NonNull ImageView ivCheck, @NonNull ImageView ivCover, @NonNull LinearLayout llCompleted,
      @NonNull LinearLayout llProgress, @NonNull LinearProgressIndicator progressBar,
      @NonNull RewardCardView rewardCard, @NonNull TextView tvCompleted,
      @NonNull TextView tvDescription, @NonNull TextView tvProgramName,
      @NonNull TextView tvProgress, @NonNull TextView tvTimeStamp, @NonNull View vDividerStack2,
      @NonNull View vDividerStack3) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cardStack2 = cardStack2;
    this.cardStack3 = cardStack3;
    this.clReward = clReward;
    this.ivCheck = ivCheck;
    this.ivCover = ivCover;
    this.llCompleted = llCompleted;
    this.llProgress = llProgress;
    this.progressBar = progressBar;
    this.rewardCard = rewardCard;
    this.tvCompleted = tvCompleted;
    this.tvDescription = tvDescription;
    this.tvProgramName = tvProgramName;
    this.tvProgress = tvProgress;
    this.tvTimeStamp = tvTimeStamp;
    this.vDividerStack2 = vDividerStack2;
    this.vDividerStack3 = vDividerStack3;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attachToParent is true, then adds the root to
   * parent by hand; a given parent still lets the inflater build layout params for the root. When
   * attachToParent is true, parent must not be null, or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static DrabeVexCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_learning_program_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root has already been
    // added to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DrabeVexCardBinding bind(@NonNull View rootView) {
    // id tracks the ID being searched for, and each assignment comes before its lookup so that a
    // break leaves the missing view's ID in place. A layout missing both tvProgress and
    // tvTimeStamp reports only tvProgress, since the block stops at the first null.
    int id;
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cardStack2;
      MaterialCardView cardStack2 = ViewBindings.findChildViewById(rootView, id);
      if (cardStack2 == null) {
        break missingId;
      }

      id = R.id.cardStack3;
      MaterialCardView cardStack3 = ViewBindings.findChildViewById(rootView, id);
      if (cardStack3 == null) {
        break missingId;
      }

      id = R.id.clReward;
      ConstraintLayout clReward = ViewBindings.findChildViewById(rootView, id);
      if (clReward == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llCompleted;
      LinearLayout llCompleted = ViewBindings.findChildViewById(rootView, id);
      if (llCompleted == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rewardCard;
      RewardCardView rewardCard = ViewBindings.findChildViewById(rootView, id);
      if (rewardCard == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTimeStamp;
      TextView tvTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeStamp == null) {
        break missingId;
      }

      id = R.id.vDividerStack2;
      View vDividerStack2 = ViewBindings.findChildViewById(rootView, id);
      if (vDividerStack2 == null) {
        break missingId;
      }

      id = R.id.vDividerStack3;
      View vDividerStack3 = ViewBindings.findChildViewById(rootView, id);
      if (vDividerStack3 == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a MaterialCardView fails with
      // ClassCastException only after all seventeen lookups have succeeded.
      return new DrabeVexCardBinding((MaterialCardView) rootView, btnAction, cardStack2,
          cardStack3, clReward, ivCheck, ivCover, llCompleted, llProgress, progressBar, rewardCard,
          tvCompleted, tvDescription, tvProgramName, tvProgress, tvTimeStamp, vDividerStack2,
          vDividerStack3);
    }
    // getResourceName converts the int ID to a package:id/entry name, so the message identifies
    // the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
