/*
 * Holds the views of a help screen under a LinearLayout root: a content container, a question
 * list, a search icon, a shimmer container and a nested toolbar holder. inflate produces the view
 * tree from the layout resource and always ends in bind. bind finds the five ids in order and
 * throws on the first absent one; otherwise it returns a holder with all references set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * The help (FAQ list) screen: toolbar with its title and search icon, the questions list, its loading shimmer and the content container.
 */
public final class LayoutFragmentHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView questionsList;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * A ToolbarBinding built from the view found under the toolbar id, so the toolbar's children are
   * reached through it rather than through this class.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private LayoutFragmentHelpBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentContainer, @NonNull RecyclerView questionsList, @NonNull ImageView searchIcon, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.questionsList = questionsList;
    this.searchIcon = searchIcon;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFragmentHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFragmentHelpBinding bind(@NonNull View rootView) {
    // Set before every lookup. After a break it holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.questionsList;
      RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbar_ == null) {
        break missingId;
      }
      // Built only after the include's root is known to be present; the null check above reports a
      // missing include under the toolbar id.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbar_);

      return new LayoutFragmentHelpBinding((LinearLayout) rootView, contentContainer, questionsList, searchIcon, shimmerViewContainer, toolbar);
    }
    // Reached only via a break. getResourceName turns the numeric id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
