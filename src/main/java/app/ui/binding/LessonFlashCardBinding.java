/*
 * Inflates or binds a flash-card layout made of front and back faces, each with a cover image and
 * a description, inside a card, a frame and a ConstraintLayout root. inflate builds the layout
 * from item_lesson_unit_flash_card and hands it to bind. bind resolves nine child views in a fixed
 * order and returns a filled instance, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

public final class LessonFlashCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackCover;

  @NonNull
  public final LinearLayout backView;

  @NonNull
  public final AppCompatTextView tvBackDescription;

  /**
   * This field is bound from the id cvAnimContainer, not from an id matching its own name.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView ivFrontCover;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final LinearLayout frontView;

  @NonNull
  public final AppCompatTextView tvFrontDescription;

  /**
   * This field is bound from the id tvInfo.
   */
  @NonNull
  public final AppCompatTextView info;

  /**
   * Parameters follow the lookup order in bind, not the order in which the fields are declared.
   * Several parameters share a type (two LinearLayouts, two ImageViews, three AppCompatTextViews),
   * so swapping two arguments of the same type still compiles but binds the wrong views.
   */
  private LessonFlashCardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout backView,
      @NonNull MaterialCardView cardView, @NonNull FrameLayout flRoot,
      @NonNull LinearLayout frontView, @NonNull ImageView ivBackCover, @NonNull ImageView ivFrontCover,
      @NonNull AppCompatTextView tvBackDescription, @NonNull AppCompatTextView tvFrontDescription,
      @NonNull AppCompatTextView info) {
    this.rootView = rootView;
    this.backView = backView;
    this.cardView = cardView;
    this.flRoot = flRoot;
    this.frontView = frontView;
    this.ivBackCover = ivBackCover;
    this.ivFrontCover = ivFrontCover;
    this.tvBackDescription = tvBackDescription;
    this.tvFrontDescription = tvFrontDescription;
    this.info = info;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonFlashCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is added to parent before bind runs. If bind then throws because a child is absent,
    // the inflated view stays attached to parent.
    View root = inflater.inflate(R.layout.item_lesson_unit_flash_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonFlashCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Lookups stop at the first absent view, so only one id is ever reported. If both frontView
    // and tvInfo are absent, the message names frontView, because it is checked earlier.
    missingId: {
      id = R.id.backView;
      LinearLayout backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.cvAnimContainer;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.frontView;
      LinearLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.ivBackCover;
      ImageView ivBackCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBackCover == null) {
        break missingId;
      }

      id = R.id.ivFrontCover;
      ImageView ivFrontCover = ViewBindings.findChildViewById(rootView, id);
      if (ivFrontCover == null) {
        break missingId;
      }

      id = R.id.tvBackDescription;
      AppCompatTextView tvBackDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBackDescription == null) {
        break missingId;
      }

      id = R.id.tvFrontDescription;
      AppCompatTextView tvFrontDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvFrontDescription == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all nine lookups succeed, so a wrong root
      // type shows up as ClassCastException only when every child was found.
      return new LessonFlashCardBinding((ConstraintLayout) rootView, backView, cardView, flRoot,
          frontView, ivBackCover, ivFrontCover, tvBackDescription, tvFrontDescription, info);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
