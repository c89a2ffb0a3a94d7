/*
 * Binds the activity_access_app layout, whose only bound view is its FrameLayout root; inflate
 * builds that tree and bind wraps it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Views of the sign-in screen: the host of the sign-in flow's fragments.
 */
public final class AccessAppBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private AccessAppBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false means parent only sets the root's layout params; attaching, when asked, is the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_access_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessAppBinding bind(@NonNull View rootView) {
    // No children are looked up, so this cannot report a missing view; it only throws
    // ClassCastException if rootView is not a FrameLayout.
    return new AccessAppBinding((FrameLayout) rootView);
  }
}
