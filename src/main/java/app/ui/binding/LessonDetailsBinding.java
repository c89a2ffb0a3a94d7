/*
 * Binds the activity_lesson_details layout, which has nineteen required children under a
 * FrameLayout root. They are an app bar with collapsing toolbar and header, a loader, a units
 * list, a bottom bar with progress and an action button, a progress bar and a full-screen
 * container. inflate builds the tree and delegates to bind, which resolves the children one by one
 * and stops at the first absent one. Every field is final and is checked non-null before the
 * constructor runs, so a returned binding never has a missing view.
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.melaleuca.cn.R;

public final class LessonDetailsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout headerContent;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvProgramTitle;

  @NonNull
  public final TextView tvLessonTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView ivBackButton;

  @NonNull
  public final ImageView ivBackButtonOverlay;

  @NonNull
  public final TextView tvLessonTitleTop;

  @NonNull
  public final ShimmerFrameLayout sflLoader;

  @NonNull
  public final RecyclerView rvUnits;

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
  public final ProgressBar pbProgress;

  /**
   * A FrameLayout found by id; bind checks only that it exists, nothing about its contents.
   */
  @NonNull
  public final FrameLayout webViewFullScreen;

  /**
   * Only bind calls this constructor, after every argument has passed its null check.
   */
  private LessonDetailsBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout headerContent, @NonNull ImageView ivCover, @NonNull TextView tvProgramTitle, @NonNull TextView tvLessonTitle, @NonNull Toolbar toolbar, @NonNull ImageView ivBackButton, @NonNull ImageView ivBackButtonOverlay, @NonNull TextView tvLessonTitleTop, @NonNull ShimmerFrameLayout sflLoader, @NonNull RecyclerView rvUnits, @NonNull LinearLayout clBottomInfo, @NonNull LinearLayout llProgress, @NonNull TextView tvProgressCount, @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialButton btnAction, @NonNull ProgressBar pbProgress, @NonNull FrameLayout webViewFullScreen) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.headerContent = headerContent;
    this.ivCover = ivCover;
    this.tvProgramTitle = tvProgramTitle;
    this.tvLessonTitle = tvLessonTitle;
    this.toolbar = toolbar;
    this.ivBackButton = ivBackButton;
    this.ivBackButtonOverlay = ivBackButtonOverlay;
    this.tvLessonTitleTop = tvLessonTitleTop;
    this.sflLoader = sflLoader;
    this.rvUnits = rvUnits;
    this.clBottomInfo = clBottomInfo;
    this.llProgress = llProgress;
    this.tvProgressCount = tvProgressCount;
    this.progressIndicator = progressIndicator;
    this.btnAction = btnAction;
    this.pbProgress = pbProgress;
    this.webViewFullScreen = webViewFullScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A parentless inflate: no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent, when given, only provides layout parameters to the
    // root.
    View root = inflater.inflate(R.layout.activity_lesson_details, parent, false);
    // addView runs only on request and needs a non-null parent; with a null parent and a true flag
    // it throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom and stop at the first absent view. With two views missing, only
    // the earlier one is reported, for example appBarLayout before toolbar.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches below rootView and skips rootView itself, so an id placed on
      // the root would not satisfy a lookup.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.headerContent;
      LinearLayout headerContent = ViewBindings.findChildViewById(rootView, id);
      if (headerContent == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvProgramTitle;
      TextView tvProgramTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramTitle == null) {
        break missingId;
      }

      id = R.id.tvLessonTitle;
      TextView tvLessonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ivBackButton;
      ImageView ivBackButton = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButton == null) {
        break missingId;
      }

      // The overlay back button is a separate required view with its own id, so both back buttons
      // must exist in the layout.
      id = R.id.ivBackButtonOverlay;
      ImageView ivBackButtonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivBackButtonOverlay == null) {
        break missingId;
      }

      id = R.id.tvLessonTitleTop;
      TextView tvLessonTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tvLessonTitleTop == null) {
        break missingId;
      }

      id = R.id.sflLoader;
      ShimmerFrameLayout sflLoader = ViewBindings.findChildViewById(rootView, id);
      if (sflLoader == null) {
        break missingId;
      }

      id = R.id.rvUnits;
      RecyclerView rvUnits = ViewBindings.findChildViewById(rootView, id);
      if (rvUnits == null) {
        break missingId;
      }

      // The local's type fixes what the view must be: if the view with this id is not a
      // LinearLayout, the assignment throws ClassCastException rather than breaking out.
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

      // Typed as MaterialButton here; the same id name is resolved only within this layout's tree,
      // so other layouts may give it a different view type.
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.webViewFullScreen;
      FrameLayout webViewFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (webViewFullScreen == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; another root type fails here with ClassCastException.
      return new LessonDetailsBinding((FrameLayout) rootView, appBarLayout, collapsingToolbar, headerContent, ivCover, tvProgramTitle, tvLessonTitle, toolbar, ivBackButton, ivBackButtonOverlay, tvLessonTitleTop, sflLoader, rvUnits, clBottomInfo, llProgress, tvProgressCount, progressIndicator, btnAction, pbProgress, webViewFullScreen);
    }
    // Reached only by a break; the numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
