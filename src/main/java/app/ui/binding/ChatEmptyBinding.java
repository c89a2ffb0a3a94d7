/*
 * Wraps the layout_chat_empty layout, whose only bound view is its LinearLayout root, so binding
 * is just a null check and a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_chat_empty (res/layout/layout_chat_empty.xml); every field is set once, in bind.
 */
public final class ChatEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChatEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterwards; a true flag needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_chat_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEmptyBinding bind(@NonNull View rootView) {
    // No child ids are looked up here, so the only early failure is a null root. A root that is
    // not a LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatEmptyBinding((LinearLayout) rootView);
  }
}
