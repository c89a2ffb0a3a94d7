/*
 * Binds the level-achieved popup layout, which holds a card with cover, rays and reward images, a
 * close overlay, and two text views for the level. inflate inflates
 * R.layout.layout_popup_level_achieved and passes the root to bind, which resolves seven children
 * by ID and throws naming the first absent one. The root must be a FrameLayout. It is exposed
 * twice, through getRoot and through the public root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class LevelAchievedPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final ShapeableImageView ivCloseOverlay;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRays;

  @NonNull
  public final ShapeableImageView ivReward;

  /**
   * Refers to the same FrameLayout as rootView; bind fills both from the one view it receives.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TranslatableCompatTextView tvLevelReached;

  @NonNull
  public final TextView tvLevelTitle;

  private LevelAchievedPopupBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView cardLayout, @NonNull ShapeableImageView ivCloseOverlay,
      @NonNull ImageView ivCover, @NonNull ImageView ivRays,
      @NonNull ShapeableImageView ivReward, @NonNull FrameLayout root,
      @NonNull TranslatableCompatTextView tvLevelReached, @NonNull TextView tvLevelTitle) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.ivCloseOverlay = ivCloseOverlay;
    this.ivCover = ivCover;
    this.ivRays = ivRays;
    this.ivReward = ivReward;
    this.root = root;
    this.tvLevelReached = tvLevelReached;
    this.tvLevelTitle = tvLevelTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelAchievedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching below keeps root as the inflated view,
    // which bind needs.
    View root = inflater.inflate(R.layout.layout_popup_level_achieved, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelAchievedPopupBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up, so a break reports the first view not found.
    int id;
    missingId: {
      id = R.id.card_layout;
      MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.ivCloseOverlay;
      ShapeableImageView ivCloseOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOverlay == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivRays;
      ImageView ivRays = ViewBindings.findChildViewById(rootView, id);
      if (ivRays == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ShapeableImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so this step cannot hit a break. If the
      // root is not a FrameLayout, ClassCastException is thrown here, before tvLevelReached is
      // searched.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.tvLevelReached;
      TranslatableCompatTextView tvLevelReached = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelReached == null) {
        break missingId;
      }

      id = R.id.tvLevelTitle;
      TextView tvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelTitle == null) {
        break missingId;
      }

      // This cast repeats the one used for root on the same object, so rootView and root end up
      // identical.
      return new LevelAchievedPopupBinding((FrameLayout) rootView, cardLayout, ivCloseOverlay,
          ivCover, ivRays, ivReward, root, tvLevelReached, tvLevelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
