/*
 * Turns the activity_messaging layout into typed references. inflate builds the tree and passes
 * its top view to bind, which finds editorRoot, messagesList, refreshLayout, shimmerViewContainer
 * and toolbarBinding in that order. The view under the last id is not stored itself but handed to
 * ToolbarBinding.bind, so this binding holds a nested binding for that part of the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of the activity_messaging layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ActivityMessagingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout editorRoot;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Nested binding made from the view under R.id.toolbarBinding, not that view itself.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private ActivityMessagingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout editorRoot, @NonNull RecyclerView messagesList, @NonNull SwipeRefreshLayout refreshLayout, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.editorRoot = editorRoot;
    this.messagesList = messagesList;
    this.refreshLayout = refreshLayout;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attach is false even when attachToParent is true, so root stays the layout's top view and
    // the manual addView does the attaching; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_messaging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editorRoot;
      LinearLayout editorRoot = ViewBindings.findChildViewById(rootView, id);
      if (editorRoot == null) {
        break missingId;
      }

      id = R.id.messagesList;
      RecyclerView messagesList = ViewBindings.findChildViewById(rootView, id);
      if (messagesList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      // Typed only as View, since just its presence is checked before it is wrapped.
      View toolbarBinding_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding_ == null) {
        break missingId;
      }
      // Runs only past the null check, so ToolbarBinding.bind never receives null from here.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbarBinding_);

      // Needs a LinearLayout root; any other root type throws ClassCastException once all lookups
      // pass.
      return new ActivityMessagingBinding((LinearLayout) rootView, editorRoot, messagesList, refreshLayout, shimmerViewContainer, toolbarBinding);
    }
    // Example: with refreshLayout missing, lookups stop there, shimmerViewContainer and
    // toolbarBinding are never tried, and the message names refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
