/*
 * Binds fragment_discussions, whose two children, content and toolbar, are layouts with their own
 * binding classes. bind finds each child by id and passes it to that class's bind before the outer
 * holder is built. Any exception thrown inside those nested binds propagates out of this one
 * unchanged.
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
 * Holds the views of the fragment_discussions layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class FragmentDiscussionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DiscussionsContentBinding content;

  @NonNull
  public final DiscussionsToolbarBinding toolbar;

  private FragmentDiscussionsBinding(@NonNull LinearLayout rootView, @NonNull DiscussionsContentBinding content, @NonNull DiscussionsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscussionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_discussions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is found and bound before toolbar is searched. A failure inside
      // DiscussionsContentBinding.bind therefore surfaces first, even when toolbar is also
      // missing.
      id = R.id.content;
      View content_ = ViewBindings.findChildViewById(rootView, id);
      if (content_ == null) {
        break missingId;
      }
      DiscussionsContentBinding content = DiscussionsContentBinding.bind(content_);

      id = R.id.toolbar;
      View toolbar_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbar_ == null) {
        break missingId;
      }
      DiscussionsToolbarBinding toolbar = DiscussionsToolbarBinding.bind(toolbar_);

      return new FragmentDiscussionsBinding((LinearLayout) rootView, content, toolbar);
    }
    // id still holds whichever of the two ids was being searched when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
