/*
 * Wraps the layout_fragment_progres tree, whose one required child is an included layout exposed
 * as a nested ToolbarBinding rather than as a plain view. The three inflate overloads differ only
 * in the parent and whether to attach, and all of them end in bind. bind checks that the include's
 * root exists before handing it to ToolbarBinding.bind.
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
 * Binds the views of layout fragment progres (layout layout_fragment_progres).
 */
public final class FragmentMenuProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  private FragmentMenuProgressBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params are used; false keeps the inflater from
    // attaching, and the addView below attaches when asked, throwing NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.layout_fragment_progres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentMenuProgressBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentMenuProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The include is looked up as a plain View, because only its root is needed here; the views
      // inside it are resolved by ToolbarBinding.bind in the next step.
      id = R.id.toolbarLayout;
      View toolbar_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbar_ == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbar_);

      return new FragmentMenuProgressBinding((LinearLayout) rootView, toolbar);
    }
    // Reached only by the break, when R.id.toolbarLayout was not found; getResourceName turns the
    // int id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
