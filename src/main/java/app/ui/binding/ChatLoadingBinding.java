/*
 * Wraps layout_chat_loading, whose root is a ShimmerFrameLayout from the Shimmer library and is
 * the only view this binding exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_chat_loading (res/layout/layout_chat_loading.xml); every field is set once, in bind.
 */
public final class ChatLoadingBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ChatLoadingBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    // Returned with its concrete type, so callers can use ShimmerFrameLayout methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static ChatLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the layout_ attributes on the root are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_chat_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLoadingBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the whole validation; the cast below throws if the
    // root of the layout is another class.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatLoadingBinding((ShimmerFrameLayout) rootView);
  }
}
