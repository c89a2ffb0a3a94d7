/*
 * Gives typed access to a layout whose LinearLayout root holds a toolbar include, an ImageView, an
 * inner LinearLayout, a ShimmerFrameLayout and a second include. Unlike its neighbours it has no
 * inflate methods, so it can only wrap an already inflated view through bind. bind resolves the
 * five children in order, building nested bindings for the two includes, and throws naming the
 * first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

public final class AvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included toolbar layout, built by TaskDetailsToolbarBinding.bind from
   * the include's root view.
   */
  @NonNull
  public final TaskDetailsToolbarBinding toolbar;

  @NonNull
  public final ImageView ivUserTaskCover;

  @NonNull
  public final LinearLayout llGradient;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Nested binding for the second included layout, reached through its own fields rather than as a
   * plain View.
   */
  @NonNull
  public final ScrollableContentBinding scrollableContent;

  private AvailableBinding(@NonNull LinearLayout rootView, @NonNull TaskDetailsToolbarBinding toolbar, @NonNull ImageView ivUserTaskCover, @NonNull LinearLayout llGradient, @NonNull ShimmerFrameLayout shimmerViewContainer, @NonNull ScrollableContentBinding scrollableContent) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivUserTaskCover = ivUserTaskCover;
    this.llGradient = llGradient;
    this.shimmerViewContainer = shimmerViewContainer;
    this.scrollableContent = scrollableContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The only way to obtain an instance; the caller must supply a view tree that was inflated
   * elsewhere.
   */
  @NonNull
  public static AvailableBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The included layout's root view is handed to TaskDetailsToolbarBinding.bind, so it is
      // resolved before the remaining lookups run.
      TaskDetailsToolbarBinding toolbar = TaskDetailsToolbarBinding.bind(toolbarView);

      id = R.id.ivUserTaskCover;
      ImageView ivUserTaskCover = ViewBindings.findChildViewById(rootView, id);
      if (ivUserTaskCover == null) {
        break missingId;
      }

      id = R.id.llGradient;
      LinearLayout llGradient = ViewBindings.findChildViewById(rootView, id);
      if (llGradient == null) {
        break missingId;
      }

      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.scrollableContent;
      // Found as a plain View first so a null can be caught here before
      // ScrollableContentBinding.bind receives it.
      View scrollableContentView = ViewBindings.findChildViewById(rootView, id);
      if (scrollableContentView == null) {
        break missingId;
      }
      ScrollableContentBinding scrollableContent = ScrollableContentBinding.bind(scrollableContentView);

      // Throws ClassCastException if rootView is not a LinearLayout, for example when bind is
      // given another layout's root.
      return new AvailableBinding((LinearLayout) rootView, toolbar, ivUserTaskCover, llGradient, shimmerViewContainer, scrollableContent);
    }
    // getResourceName gives the full package:type/entry name of the id held when the block broke
    // out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
