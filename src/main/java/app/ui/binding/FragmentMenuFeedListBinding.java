/*
 * Binds fragment_menu_feed_list. Its fields are a company chip, a filter container, a feed
 * RecyclerView with its progress bar, an empty-state image with two texts, and an included toolbar
 * layout wrapped in ToolbarBinding. bind checks the eight ids in alphabetical order of their field
 * names, and that order decides which id a failure reports. Both inflate overloads inflate the
 * layout and then delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.google.android.material.chip.Chip;
import com.melaleuca.cn.R;

/**
 * Holds the views of the fragment_menu_feed_list layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class FragmentMenuFeedListBinding implements ViewBinding {
  /**
   * Private root, reached through getRoot as the LinearLayout that bind cast it to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipCompany;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final ImageView ivEmptyState;

  @NonNull
  public final ProgressBar pbLoader;

  @NonNull
  public final RecyclerView rvFeed;

  /**
   * Unlike the other fields this is a binding, not a view. It is built by ToolbarBinding.bind on
   * the found child, and the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TranslatableCompatTextView tvEmptySubtitle;

  @NonNull
  public final TranslatableCompatTextView tvEmptyTitle;

  private FragmentMenuFeedListBinding(@NonNull LinearLayout rootView, @NonNull Chip chipCompany, @NonNull LinearLayout filterContainer, @NonNull ImageView ivEmptyState, @NonNull ProgressBar pbLoader, @NonNull RecyclerView rvFeed, @NonNull ToolbarBinding toolbarLayout, @NonNull TranslatableCompatTextView tvEmptySubtitle, @NonNull TranslatableCompatTextView tvEmptyTitle) {
    this.rootView = rootView;
    this.chipCompany = chipCompany;
    this.filterContainer = filterContainer;
    this.ivEmptyState = ivEmptyState;
    this.pbLoader = pbLoader;
    this.rvFeed = rvFeed;
    this.toolbarLayout = toolbarLayout;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentMenuFeedListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true, in which case addView
   * attaches the root. A null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static FragmentMenuFeedListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_feed_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuFeedListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still naming the id that failed. The code
    // after the block turns that id into a resource name for the exception.
    missingId: {
      id = R.id.chipCompany;
      Chip chipCompany = ViewBindings.findChildViewById(rootView, id);
      if (chipCompany == null) {
        break missingId;
      }

      id = R.id.filterContainer;
      LinearLayout filterContainer = ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.ivEmptyState;
      ImageView ivEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyState == null) {
        break missingId;
      }

      id = R.id.pbLoader;
      ProgressBar pbLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbLoader == null) {
        break missingId;
      }

      id = R.id.rvFeed;
      RecyclerView rvFeed = ViewBindings.findChildViewById(rootView, id);
      if (rvFeed == null) {
        break missingId;
      }

      // The included toolbar is found as a plain View and then wrapped. If ToolbarBinding.bind
      // throws, that exception escapes directly and does not go through the missingId path below.
      id = R.id.toolbarLayout;
      View toolbarLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout_ == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayout_);

      id = R.id.tvEmptySubtitle;
      TranslatableCompatTextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TranslatableCompatTextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast assumes a LinearLayout root.
      return new FragmentMenuFeedListBinding((LinearLayout) rootView, chipCompany, filterContainer, ivEmptyState, pbLoader, rvFeed, toolbarLayout, tvEmptySubtitle, tvEmptyTitle);
    }
    // For example, with pbLoader absent, id is R.id.pbLoader here, and rvFeed and every later id
    // were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
