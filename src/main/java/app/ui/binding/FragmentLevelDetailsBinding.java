package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment level details (layout fragment_level_details).
 */
public final class FragmentLevelDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLevelTitle;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final View cpiLevel;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final ProgressBar progressDetailsView;

  @NonNull
  public final View dueDateContainer;

  @NonNull
  public final TextView flDescription;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDaysLeft;

  @NonNull
  public final TranslatableCompatTextView tvDueDate;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TranslatableCompatTextView tvRewards;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView wvDescription;

  private FragmentLevelDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLevelTitle, @NonNull ImageView ivLevel, @NonNull View cpiLevel, @NonNull TextView tvProgress, @NonNull ImageView ivComplete, @NonNull RecyclerView rvRewards, @NonNull ProgressBar progressDetailsView, @NonNull View dueDateContainer, @NonNull TextView flDescription, @NonNull ImageView ivTimer, @NonNull TextView tvDate, @NonNull TextView tvDaysLeft, @NonNull TranslatableCompatTextView tvDueDate, @NonNull TextView tvProfileName, @NonNull TranslatableCompatTextView tvRewards, @NonNull TextView tvToolbarTitle, @NonNull TextView wvDescription) {
    this.rootView = rootView;
    this.tvLevelTitle = tvLevelTitle;
    this.ivLevel = ivLevel;
    this.cpiLevel = cpiLevel;
    this.tvProgress = tvProgress;
    this.ivComplete = ivComplete;
    this.rvRewards = rvRewards;
    this.progressDetailsView = progressDetailsView;
    this.dueDateContainer = dueDateContainer;
    this.flDescription = flDescription;
    this.ivTimer = ivTimer;
    this.tvDate = tvDate;
    this.tvDaysLeft = tvDaysLeft;
    this.tvDueDate = tvDueDate;
    this.tvProfileName = tvProfileName;
    this.tvRewards = tvRewards;
    this.tvToolbarTitle = tvToolbarTitle;
    this.wvDescription = wvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLevelDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLevelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_level_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentLevelDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentLevelDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvLevelTitle;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.cpiLevel;
      View cpiLevel = ViewBindings.findChildViewById(rootView, id);
      if (cpiLevel == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.progressDetailsView;
      ProgressBar progressDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (progressDetailsView == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      View dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.flDescription;
      TextView flDescription = ViewBindings.findChildViewById(rootView, id);
      if (flDescription == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDaysLeft;
      TextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TranslatableCompatTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvRewards;
      TranslatableCompatTextView tvRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvRewards == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.wvDescription;
      TextView wvDescription = ViewBindings.findChildViewById(rootView, id);
      if (wvDescription == null) {
        break missingId;
      }

      return new FragmentLevelDetailsBinding((LinearLayout) rootView, tvLevelTitle, ivLevel, cpiLevel, tvProgress, ivComplete, rvRewards, progressDetailsView, dueDateContainer, flDescription, ivTimer, tvDate, tvDaysLeft, tvDueDate, tvProfileName, tvRewards, tvToolbarTitle, wvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
