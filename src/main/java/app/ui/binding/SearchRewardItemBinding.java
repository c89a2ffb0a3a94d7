/*
 * Inflates or binds the include_item_search_reward layout, a ConstraintLayout root containing a
 * divider, an icon and a reward text view. inflate builds the tree and passes its root to bind.
 * bind looks up the three children by ID and throws with the first missing one's resource name. It
 * stores the root twice: as the private rootView behind getRoot and as the public root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.melaleuca.cn.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class SearchRewardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ShapeableImageView ivIcon;

  /**
   * Not a separate child: bind sets this to the root view itself, so root and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvReward;

  private SearchRewardItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ShapeableImageView ivIcon, @NonNull ConstraintLayout root,
      @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivIcon = ivIcon;
    this.root = root;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds to parent only when attachToParent is true; in that
    // case parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.include_item_search_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child throws with the root already
    // attached.
    return bind(root);
  }

  @NonNull
  public static SearchRewardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ShapeableImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // This cast runs after divider and ivIcon are found but before tvReward is looked up, so a
      // root that is not a ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      return new SearchRewardItemBinding((ConstraintLayout) rootView, divider, ivIcon, root,
          tvReward);
    }
    // id still holds the ID whose lookup returned null; for example, R.id.tvReward when only the
    // text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
