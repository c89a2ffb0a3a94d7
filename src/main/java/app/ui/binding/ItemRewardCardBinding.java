/*
 * Inflates or wraps a card layout whose root is a MaterialCardView holding a background view, an
 * image and a title text. Both inflate overloads end in bind, which finds the three children in
 * order and throws on the first one missing. The short overload inflates with no parent; the long
 * one can also add the new root to a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.google.android.material.card.MaterialCardView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

public final class ItemRewardCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View vRewardBackground;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final TextView tvRewardTitle;

  private ItemRewardCardBinding(@NonNull MaterialCardView rootView, @NonNull View vRewardBackground, @NonNull ImageView ivReward, @NonNull TextView tvRewardTitle) {
    this.rootView = rootView;
    this.vRewardBackground = vRewardBackground;
    this.ivReward = ivReward;
    this.tvRewardTitle = tvRewardTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from, and the new root is
    // not added to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while attachToRoot is false lets the inflater build the root's layout
    // params from parent without adding the root; it returns the inflated root, not parent.
    View root = inflater.inflate(R.layout.item_reward_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since it is dereferenced here; the
      // root is added before bind runs, so a bind failure leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardCardBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.vRewardBackground;
      // Typed as plain View, so any view class under this id is accepted; the other two lookups
      // require an ImageView and a TextView.
      View vRewardBackground = ViewBindings.findChildViewById(rootView, id);
      if (vRewardBackground == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.tvRewardTitle;
      TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, which holds when it comes from inflate with this
      // layout's root; a root from elsewhere passed straight to bind is cast here unchecked.
      return new ItemRewardCardBinding((MaterialCardView) rootView, vRewardBackground, ivReward, tvRewardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
