/*
 * Wraps a FrameLayout root that holds one RewardCardView child. bind finds that single child and
 * throws a NullPointerException naming its id when it is absent. Otherwise it returns a holder
 * whose getRoot gives back the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.rewards.custom.RewardCardView;
import com.melaleuca.cn.R;

public final class ItemRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RewardCardView rewardCardView;

  private ItemRewardBinding(@NonNull FrameLayout rootView, @NonNull RewardCardView rewardCardView) {
    this.rootView = rootView;
    this.rewardCardView = rewardCardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rewardCardView;
      // The layout must put a RewardCardView, or a subclass, under this id below the root; a view
      // of another class with the same id throws ClassCastException because the lookup result is
      // cast unchecked.
      RewardCardView rewardCardView = ViewBindings.findChildViewById(rootView, id);
      if (rewardCardView == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; the lookup alone does not check the root's type.
      return new ItemRewardBinding((FrameLayout) rootView, rewardCardView);
    }
    // Only one id can be missing here, so the message always ends in id/rewardCardView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
