/*
 * Turns the activity_learning_programs_list layout into typed references to 25 views under a
 * FrameLayout root. inflate builds the tree and hands its top view to bind. bind walks a labeled
 * block of 25 lookups in a fixed order, breaks out at the first null, and builds an instance
 * through the private constructor only when every lookup succeeds. There are only two outcomes: a
 * binding with every field set, or a NullPointerException naming one missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.melaleuca.cn.R;

public final class ActivityLearningProgramsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivCover;

  /**
   * Typed as plain View, so its lookup accepts a view of any class under this id; only its
   * presence is checked.
   */
  @NonNull
  public final View headerOverlay;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final TextView tvChannelTop;

  @NonNull
  public final LinearLayout clChannelInfo;

  @NonNull
  public final ImageView ivCompany;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvChannelName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final LinearLayout llShowMore;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final ImageView ivArrowImage;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final Chip chipStatus;

  @NonNull
  public final Chip chipCompany;

  @NonNull
  public final Chip chipRewardsOnly;

  @NonNull
  public final RecyclerView rvPrograms;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final TextView tvEmptyStateTitle;

  @NonNull
  public final TextView tvNoProgramsMessage;

  /**
   * Takes the root and then the 25 views in bind's lookup order. Many share a type, such as the
   * TextViews and the three Chips, so swapping two of those arguments still compiles and silently
   * stores the wrong view in a field.
   */
  private ActivityLearningProgramsListBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull ImageView ivCover, @NonNull View headerOverlay, @NonNull ImageView ivBackButton, @NonNull TextView tvChannelTop, @NonNull LinearLayout clChannelInfo, @NonNull ImageView ivCompany, @NonNull TextView tvCompanyName, @NonNull TextView tvChannelName, @NonNull TextView tvDescription, @NonNull LinearLayout llShowMore, @NonNull TextView tvShowMore, @NonNull ImageView ivArrowImage, @NonNull LinearLayout filterContainer, @NonNull Chip chipStatus, @NonNull Chip chipCompany, @NonNull Chip chipRewardsOnly, @NonNull RecyclerView rvPrograms, @NonNull ProgressBar pbProgress, @NonNull LinearLayout llEmptyState, @NonNull ImageView ivEmptyState, @NonNull TextView tvEmptyStateTitle, @NonNull TextView tvNoProgramsMessage) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.ivCover = ivCover;
    this.headerOverlay = headerOverlay;
    this.ivBackButton = ivBackButton;
    this.tvChannelTop = tvChannelTop;
    this.clChannelInfo = clChannelInfo;
    this.ivCompany = ivCompany;
    this.tvCompanyName = tvCompanyName;
    this.tvChannelName = tvChannelName;
    this.tvDescription = tvDescription;
    this.llShowMore = llShowMore;
    this.tvShowMore = tvShowMore;
    this.ivArrowImage = ivArrowImage;
    this.filterContainer = filterContainer;
    this.chipStatus = chipStatus;
    this.chipCompany = chipCompany;
    this.chipRewardsOnly = chipRewardsOnly;
    this.rvPrograms = rvPrograms;
    this.pbProgress = pbProgress;
    this.llEmptyState = llEmptyState;
    this.ivEmptyState = ivEmptyState;
    this.tvEmptyStateTitle = tvEmptyStateTitle;
    this.tvNoProgramsMessage = tvNoProgramsMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout given to bind, which after inflate is the layout's own top view,
    // never the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityLearningProgramsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into LayoutParams, so adding
    // it to a container later gives it that container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLearningProgramsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true. parent only supplies LayoutParams,
    // and the manual addView below keeps root as the layout's top view; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_learning_programs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so with attachToParent true a missing id throws while the view
    // is already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLearningProgramsListBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks to the code after this block; the block never ends by falling
    // through, since its last statement returns.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById takes its return type from the variable, so a view of another class
      // under this id throws ClassCastException on this line instead of breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This is the androidx.appcompat Toolbar, so the view under this id must be that class or a
      // subclass; a platform android.widget.Toolbar would fail the cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.headerOverlay;
      View headerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (headerOverlay == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.tvChannelTop;
      TextView tvChannelTop = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelTop == null) {
        break missingId;
      }

      id = R.id.clChannelInfo;
      LinearLayout clChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (clChannelInfo == null) {
        break missingId;
      }

      id = R.id.ivCompany;
      ImageView ivCompany = ViewBindings.findChildViewById(rootView, id);
      if (ivCompany == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvChannelName;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.llShowMore;
      LinearLayout llShowMore = ViewBindings.findChildViewById(rootView, id);
      if (llShowMore == null) {
        break missingId;
      }

      id = R.id.tvShowMore;
      TextView tvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMore == null) {
        break missingId;
      }

      id = R.id.ivArrowImage;
      ImageView ivArrowImage = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowImage == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.chipStatus;
      // The three chips are checked in status, company, rewards-only order, which decides which id
      // the message names when several are missing.
      Chip chipStatus = ViewBindings.findChildViewById(rootView, id);
      if (chipStatus == null) {
        break missingId;
      }

      id = R.id.chipCompany;
      Chip chipCompany = ViewBindings.findChildViewById(rootView, id);
      if (chipCompany == null) {
        break missingId;
      }

      id = R.id.chipRewardsOnly;
      Chip chipRewardsOnly = ViewBindings.findChildViewById(rootView, id);
      if (chipRewardsOnly == null) {
        break missingId;
      }

      id = R.id.rvPrograms;
      RecyclerView rvPrograms = ViewBindings.findChildViewById(rootView, id);
      if (rvPrograms == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.llEmptyState;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.tvEmptyStateTitle;
      TextView tvEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStateTitle == null) {
        break missingId;
      }

      id = R.id.tvNoProgramsMessage;
      TextView tvNoProgramsMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNoProgramsMessage == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a FrameLayout and runs only after all 25
      // lookups pass; any other root type throws ClassCastException.
      return new ActivityLearningProgramsListBinding((FrameLayout) rootView, appBarLayout, collapsingToolbar, toolbar, ivCover, headerOverlay, ivBackButton, tvChannelTop, clChannelInfo, ivCompany, tvCompanyName, tvChannelName, tvDescription, llShowMore, tvShowMore, ivArrowImage, filterContainer, chipStatus, chipCompany, chipRewardsOnly, rvPrograms, pbProgress, llEmptyState, ivEmptyState, tvEmptyStateTitle, tvNoProgramsMessage);
    }
    // Example: with tvShowMore and rvPrograms both absent, the break at tvShowMore leaves id on
    // R.id.tvShowMore. The message then reads Missing required view with ID: followed by a name in
    // package:id/tvShowMore form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so nothing forces a caller of bind or
    // inflate to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
