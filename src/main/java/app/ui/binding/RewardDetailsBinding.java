/*
 * Collects typed references to the twenty-eight named views of the reward details layout, whose
 * root is a CoordinatorLayout. Besides an AppBarLayout with a CollapsingToolbarLayout and Toolbar,
 * they include image views, text views, a LinearProgressIndicator, a ConditionsView and a
 * RecyclerView. inflate creates the view tree and passes it to bind, which looks up each ID in a
 * fixed order. The binding is created only once all of them are present. Any missing ID aborts
 * bind with a NullPointerException naming it, so a returned binding has every field set.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleDrabeVex.lesson.custom.RichTextView;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.conditions.view.ConditionsView;

public final class RewardDetailsBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as CoordinatorLayout, the class that the cast in bind
   * requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout clDescription;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * A custom view type that is required like every other field, so the layout must contain it
   * under conditionsView.
   */
  @NonNull
  public final ConditionsView conditionsView;

  /**
   * Declared as plain View, so bind accepts any view class for this ID and callers get only View
   * methods on it.
   */
  @NonNull
  public final View dueDateContainer;

  @NonNull
  public final ImageView ivArrowImage;

  @NonNull
  public final ImageView ivClose;

  /**
   * ivCloseOverlay, ivCompany and ivReward are ShapeableImageView while the other images are plain
   * ImageView. If the layout swaps these classes, the field types must change too, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivCloseOverlay;

  @NonNull
  public final ShapeableImageView ivCompany;

  @NonNull
  public final ImageView ivComplete;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ShapeableImageView ivReward;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llShowMore;

  /**
   * Must be a LinearProgressIndicator or a subclass under lpiProgress, since the lookup result is
   * assigned to that type.
   */
  @NonNull
  public final LinearProgressIndicator lpiProgress;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TranslatableCompatTextView tvDaysLeft;

  /**
   * Typed as RichTextView rather than TextView, so the view under this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final RichTextView tvDescription;

  @NonNull
  public final TranslatableCompatTextView tvDueDate;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TranslatableCompatTextView tvRelated;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * An AppCompatTextView, distinct from the plain TextView tvTitle; both IDs are required.
   */
  @NonNull
  public final AppCompatTextView tvTitleTop;

  /**
   * Private: only bind calls it, after every lookup has succeeded, so no field can hold null.
   */
  private RewardDetailsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout clDescription,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ConditionsView conditionsView,
      @NonNull View dueDateContainer, @NonNull ImageView ivArrowImage, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivCloseOverlay, @NonNull ShapeableImageView ivCompany,
      @NonNull ImageView ivComplete, @NonNull ImageView ivCover,
      @NonNull ShapeableImageView ivReward, @NonNull ImageView ivTimer,
      @NonNull LinearLayout llCompany, @NonNull LinearLayout llShowMore,
      @NonNull LinearProgressIndicator lpiProgress, @NonNull RecyclerView rvRewards,
      @NonNull Toolbar toolbar, @NonNull TextView tvCompany, @NonNull TextView tvDate,
      @NonNull TranslatableCompatTextView tvDaysLeft, @NonNull RichTextView tvDescription,
      @NonNull TranslatableCompatTextView tvDueDate, @NonNull TextView tvProgress,
      @NonNull TranslatableCompatTextView tvRelated, @NonNull TextView tvShowMore,
      @NonNull TextView tvTitle, @NonNull AppCompatTextView tvTitleTop) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.clDescription = clDescription;
    this.collapsingToolbar = collapsingToolbar;
    this.conditionsView = conditionsView;
    this.dueDateContainer = dueDateContainer;
    this.ivArrowImage = ivArrowImage;
    this.ivClose = ivClose;
    this.ivCloseOverlay = ivCloseOverlay;
    this.ivCompany = ivCompany;
    this.ivComplete = ivComplete;
    this.ivCover = ivCover;
    this.ivReward = ivReward;
    this.ivTimer = ivTimer;
    this.llCompany = llCompany;
    this.llShowMore = llShowMore;
    this.lpiProgress = lpiProgress;
    this.rvRewards = rvRewards;
    this.toolbar = toolbar;
    this.tvCompany = tvCompany;
    this.tvDate = tvDate;
    this.tvDaysLeft = tvDaysLeft;
    this.tvDescription = tvDescription;
    this.tvDueDate = tvDueDate;
    this.tvProgress = tvProgress;
    this.tvRelated = tvRelated;
    this.tvShowMore = tvShowMore;
    this.tvTitle = tvTitle;
    this.tvTitleTop = tvTitleTop;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never adds the root itself, and parent, if given, only shapes its layout
    // params. addView then attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_reward_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so both paths validate the same
    // IDs.
    return bind(root);
  }

  @NonNull
  public static RewardDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; after a break it names the view that was missing.
    int id;
    // Labeled block: each failed lookup leaves it with break, which skips the return and falls
    // through to the throw below, so one exit path serves all twenty-eight checks.
    missingId: {
      // The order matters only for the error, because the first absent ID in this sequence is the
      // one reported. For example, if both ivTimer and tvTitle were absent, the scan stops at
      // ivTimer, the thirteenth lookup, and tvTitle is never looked up.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.clDescription;
      ConstraintLayout clDescription = ViewBindings.findChildViewById(rootView, id);
      if (clDescription == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.conditionsView;
      ConditionsView conditionsView = ViewBindings.findChildViewById(rootView, id);
      if (conditionsView == null) {
        break missingId;
      }

      id = R.id.dueDateContainer;
      // The only lookup typed as View, so any non-null match passes whatever its class.
      View dueDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dueDateContainer == null) {
        break missingId;
      }

      id = R.id.ivArrowImage;
      ImageView ivArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowImage == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCloseOverlay;
      ShapeableImageView ivCloseOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOverlay == null) {
        break missingId;
      }

      id = R.id.ivCompany;
      ShapeableImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.ivComplete;
      ImageView ivComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivComplete == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivReward;
      ShapeableImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.llCompany;
      LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.llShowMore;
      LinearLayout llShowMore = ViewBindings.findChildViewById(rootView, id);
      if (llShowMore == null) {
        break missingId;
      }

      id = R.id.lpiProgress;
      LinearProgressIndicator lpiProgress = ViewBindings.findChildViewById(rootView, id);
      if (lpiProgress == null) {
        break missingId;
      }

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDaysLeft;
      TranslatableCompatTextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      // The result is cast to RichTextView on assignment; a different class under this ID throws
      // ClassCastException here instead of breaking out.
      RichTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDueDate;
      TranslatableCompatTextView tvDueDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDueDate == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvRelated;
      TranslatableCompatTextView tvRelated = ViewBindings.findChildViewById(rootView, id);
      if (tvRelated == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleTop;
      AppCompatTextView tvTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTop == null) {
        break missingId;
      }

      // Reached only after all twenty-eight lookups returned non-null; the cast of rootView throws
      // ClassCastException if the layout root is not a CoordinatorLayout.
      return new RewardDetailsBinding((CoordinatorLayout) rootView, appBarLayout, clDescription,
          collapsingToolbar, conditionsView, dueDateContainer, ivArrowImage, ivClose, ivCloseOverlay,
          ivCompany, ivComplete, ivCover, ivReward, ivTimer, llCompany, llShowMore, lpiProgress,
          rvRewards, toolbar, tvCompany, tvDate, tvDaysLeft, tvDescription, tvDueDate, tvProgress,
          tvRelated, tvShowMore, tvTitle, tvTitleTop);
    }
    // getResourceName gives the package, type and entry of the ID, so for a missing tvDueDate the
    // message ends in id/tvDueDate. It throws Resources.NotFoundException if these resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
