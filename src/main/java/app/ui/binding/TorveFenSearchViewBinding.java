/*
 * Binds a search layout made of a text input and a clear icon. Its only inflate method always adds
 * the new view to the given parent before binding it. bind resolves the two children in order and
 * throws, naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Holds the views of layout_torvefen_search_view (res/layout/layout_torvefen_search_view.xml); every field is set once, in bind.
 */
public final class TorveFenSearchViewBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  private TorveFenSearchViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull ImageView ivClear) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TorveFenSearchViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail before any inflation, with a message that names
    // the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with false and then calling addView attaches the view exactly once, while the
    // inflater still builds the root's layout params from parent.
    View root = inflater.inflate(R.layout.layout_torvefen_search_view, parent, false);
    parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static TorveFenSearchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // etSearch is looked up before ivClear, so if both are absent only etSearch is reported.
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast needs the layout's root to be a LinearLayout.
      return new TorveFenSearchViewBinding((LinearLayout) rootView, etSearch, ivClear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full name in package:type/entry form, so the message shows which
    // entry the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
