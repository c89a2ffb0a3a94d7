/*
 * Turns the activity_program_completed layout into typed references. inflate builds the tree and
 * passes its top view to bind, which finds ivCompleted, tvTitle, tvRewardsMessage, llRewards and
 * btnAction in that order inside a labeled block. The private constructor runs only when all five
 * are present, so each public field is non-null on any instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

public final class ActivityProgramCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCompleted;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvRewardsMessage;

  @NonNull
  public final LinearLayout llRewards;

  @NonNull
  public final MaterialButton btnAction;

  /**
   * tvTitle and tvRewardsMessage are both TextView, so swapping those two arguments compiles and
   * stores each view in the other's field.
   */
  private ActivityProgramCompletedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCompleted, @NonNull TextView tvTitle, @NonNull TextView tvRewardsMessage, @NonNull LinearLayout llRewards, @NonNull MaterialButton btnAction) {
    this.rootView = rootView;
    this.ivCompleted = ivCompleted;
    this.tvTitle = tvTitle;
    this.tvRewardsMessage = tvRewardsMessage;
    this.llRewards = llRewards;
    this.btnAction = btnAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand so root stays the layout's top view; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_program_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramCompletedBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivCompleted;
      ImageView ivCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivCompleted == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvRewardsMessage;
      TextView tvRewardsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsMessage == null) {
        break missingId;
      }

      id = R.id.llRewards;
      LinearLayout llRewards = ViewBindings.findChildViewById(rootView, id);
      if (llRewards == null) {
        break missingId;
      }

      id = R.id.btnAction;
      // A view under this id that is not a MaterialButton throws ClassCastException here, since
      // the generic return type is cast to the variable's type.
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      // Needs a LinearLayout root; another root type throws ClassCastException.
      return new ActivityProgramCompletedBinding((LinearLayout) rootView, ivCompleted, tvTitle, tvRewardsMessage, llRewards, btnAction);
    }
    // Example: with only llRewards missing, id holds R.id.llRewards when the block breaks, so
    // btnAction is never looked up and the message names llRewards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
