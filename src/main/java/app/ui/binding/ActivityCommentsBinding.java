/*
 * Gives typed access to the comments list, editor, shimmer container and included toolbar of
 * activity_comments under its LinearLayout root. inflate builds the tree and hands it to bind,
 * which finds each view by id in order and throws naming the first that is missing. The toolbar is
 * a nested binding created from the included layout's root view, so its own views are reached
 * through toolbarLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the activity_comments layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ActivityCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commentsList;

  @NonNull
  public final LinearLayout editorRoot;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * A nested binding for the included toolbar layout, not a view; its root is the view found under
   * R.id.toolbarLayout.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  private ActivityCommentsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView commentsList, @NonNull LinearLayout editorRoot, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.commentsList = commentsList;
    this.editorRoot = editorRoot;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only sets layout params; the addView below attaches when
    // attachToParent is true, and parent must be non-null then.
    View root = inflater.inflate(R.layout.activity_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.commentsList;
      RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.editorRoot;
      LinearLayout editorRoot = ViewBindings.findChildViewById(rootView, id);
      if (editorRoot == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Only the include's root is checked here. The views inside it are handled by
      // ToolbarBinding.bind, so whatever that does on a missing view happens there, not through
      // the missingId throw.
      View toolbarLayout_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout_ == null) {
        break missingId;
      }
      ToolbarBinding toolbarLayout = ToolbarBinding.bind(toolbarLayout_);

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityCommentsBinding((LinearLayout) rootView, commentsList, editorRoot, shimmerViewContainer, toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
