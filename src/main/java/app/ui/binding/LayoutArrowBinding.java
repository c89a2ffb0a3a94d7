package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.melaleuca.cn.R;

/**
 * The scroll-down arrow included in the task lists: its root (arrowContainer).
 */
public final class LayoutArrowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The layout's root, shown or hidden as a whole. */
  @NonNull
  public final FrameLayout arrowContainer;

  private LayoutArrowBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout arrowContainer) {
    this.rootView = rootView;
    this.arrowContainer = arrowContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArrowBinding bind(@NonNull View rootView) {
    // The root carries the include's id once included, so it is taken as is.
    FrameLayout arrowContainer = (FrameLayout) rootView;
    return new LayoutArrowBinding((FrameLayout) rootView, arrowContainer);
  }
}
