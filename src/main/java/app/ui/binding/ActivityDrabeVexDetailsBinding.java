/*
 * Gives typed access to the 23 child views of the activity_drabe_vex_details layout under its
 * FrameLayout root. inflate turns the layout into a view tree and passes it to bind. bind looks up
 * each view by id in declaration order and builds the binding only when every lookup succeeds; the
 * first missing id ends the search and is named in a NullPointerException. Callers then reach the
 * views through the public final fields and the tree through getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melaleuca.cn.R;

/**
 * Every field is assigned once by the private constructor, which only bind calls after all 23
 * lookups found views, so none of them is null on a constructed binding.
 */
public final class ActivityDrabeVexDetailsBinding implements ViewBinding {
  /**
   * The root bind received, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout clHeader;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final TextView tvProgramTop;

  @NonNull
  public final TextView tvCollapsedTitle;

  @NonNull
  public final LinearLayout clProgramInfo;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final LinearLayout llShowMore;

  @NonNull
  public final TextView tvShowMore;

  @NonNull
  public final ImageView ivArrowImage;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final TextView tvLessonsLabel;

  @NonNull
  public final RecyclerView rvLessons;

  @NonNull
  public final LinearLayout clBottomInfo;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final TextView tvProgressCount;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final FrameLayout flLoader;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; its argument list follows field order, and bind passes its locals in the same order.
   */
  private ActivityDrabeVexDetailsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout clHeader, @NonNull ImageView ivCover, @NonNull ImageView ivBackButton, @NonNull TextView tvProgramTop, @NonNull TextView tvCollapsedTitle, @NonNull LinearLayout clProgramInfo, @NonNull TextView tvProgramTitle, @NonNull TextView tvDescription, @NonNull LinearLayout llShowMore, @NonNull TextView tvShowMore, @NonNull ImageView ivArrowImage, @NonNull RecyclerView rvRewards, @NonNull TextView tvLessonsLabel, @NonNull RecyclerView rvLessons, @NonNull LinearLayout clBottomInfo, @NonNull LinearLayout llProgress, @NonNull TextView tvProgressCount, @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialButton btnAction, @NonNull FrameLayout flLoader, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.clHeader = clHeader;
    this.ivCover = ivCover;
    this.ivBackButton = ivBackButton;
    this.tvProgramTop = tvProgramTop;
    this.tvCollapsedTitle = tvCollapsedTitle;
    this.clProgramInfo = clProgramInfo;
    this.tvProgramTitle = tvProgramTitle;
    this.tvDescription = tvDescription;
    this.llShowMore = llShowMore;
    this.tvShowMore = tvShowMore;
    this.ivArrowImage = ivArrowImage;
    this.rvRewards = rvRewards;
    this.tvLessonsLabel = tvLessonsLabel;
    this.rvLessons = rvLessons;
    this.clBottomInfo = clBottomInfo;
    this.llProgress = llProgress;
    this.tvProgressCount = tvProgressCount;
    this.progressIndicator = progressIndicator;
    this.btnAction = btnAction;
    this.flLoader = flLoader;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrabeVexDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied and the tree is not
    // attached; the caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrabeVexDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false to the inflater, so it never attaches by itself; parent only lends layout
    // params. The addView below does the attaching and throws NullPointerException if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.activity_drabe_vex_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so inflating fails the same way as calling bind directly on an
    // already inflated view.
    return bind(root);
  }

  @NonNull
  public static ActivityDrabeVexDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor call so no partly
    // found binding is made, and control drops to the throw after the block.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic, so the cast to each declared type happens at the assignment.
      // A view of another class under that id throws ClassCastException right there instead of
      // breaking to the missingId throw.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.clHeader;
      LinearLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      id = R.id.tvProgramTop;
      TextView tvProgramTop = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTop == null) {
        break missingId;
      }

      id = R.id.tvCollapsedTitle;
      TextView tvCollapsedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapsedTitle == null) {
        break missingId;
      }

      id = R.id.clProgramInfo;
      LinearLayout clProgramInfo = ViewBindings.findChildViewById(rootView, id);
      if (clProgramInfo == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // If both llShowMore and progressBar were absent, the exception names llShowMore, since the
      // search stops at the first failure and later ids are never tried.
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

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.tvLessonsLabel;
      TextView tvLessonsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonsLabel == null) {
        break missingId;
      }

      id = R.id.rvLessons;
      RecyclerView rvLessons = ViewBindings.findChildViewById(rootView, id);
      if (rvLessons == null) {
        break missingId;
      }

      id = R.id.clBottomInfo;
      LinearLayout clBottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBottomInfo == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.tvProgressCount;
      TextView tvProgressCount = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressCount == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.flLoader;
      FrameLayout flLoader = ViewBindings.findChildViewById(rootView, id);
      if (flLoader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed. The cast throws ClassCastException if rootView
      // is not a FrameLayout, e.g. when a child view is passed instead of the layout root.
      return new ActivityDrabeVexDetailsBinding((FrameLayout) rootView, appBarLayout, collapsingToolbar, clHeader, ivCover, ivBackButton, tvProgramTop, tvCollapsedTitle, clProgramInfo, tvProgramTitle, tvDescription, llShowMore, tvShowMore, ivArrowImage, rvRewards, tvLessonsLabel, rvLessons, clBottomInfo, llProgress, tvProgressCount, progressIndicator, btnAction, flLoader, progressBar);
    }
    // Resolves the failed id to its full resource name, e.g. "<package>:id/progressBar" for a
    // missing progressBar; getResourceName itself throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing required view as this NullPointerException, whose message is the fixed
    // prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
