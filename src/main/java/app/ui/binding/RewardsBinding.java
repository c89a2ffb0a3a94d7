/*
 * Creates or binds the fragment_rewards layout: a ConstraintLayout root holding six required views
 * found by ID, including a toolbar, an app bar and a recycler view. inflate builds the tree from
 * the layout resource and then calls bind. bind finds each child by ID in a fixed order and throws
 * on the first one that is absent, naming it by its resource name. A successful bind yields a
 * binding whose view fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Use the static factory methods to create instances of this class.
 */
public final class RewardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.app_bar_layout, so the layout ID and the field name differ in spelling. A
   * change to either side must keep the lookup in bind in step.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView tvSubtitle;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  private RewardsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView ivInfo, @NonNull RecyclerView rvRewards, @NonNull Toolbar toolbar,
      @NonNull TranslatableCompatTextView tvSubtitle,
      @NonNull TranslatableCompatTextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.ivInfo = ivInfo;
    this.rvRewards = rvRewards;
    this.toolbar = toolbar;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes false to the inflater and attaches by hand afterwards; a given parent still supplies
   * the layout params for the root. If attachToParent is true, parent must be non-null, since
   * parent.addView is called on it directly.
   */
  @NonNull
  public static RewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing child throws only after the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static RewardsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup. If rvRewards were missing, the break would leave id at
    // R.id.rvRewards, and toolbar, tvSubtitle and tvTitle would not be searched.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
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

      id = R.id.tvSubtitle;
      TranslatableCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup succeeds, so a root of
      // another type fails here with ClassCastException.
      return new RewardsBinding((ConstraintLayout) rootView, appBarLayout, ivInfo, rvRewards,
          toolbar, tvSubtitle, tvTitle);
    }
    // Converts the missing ID into a package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
