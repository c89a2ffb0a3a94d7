/*
 * Binds the item_search_preview layout to four required children, checked in a fixed order, and
 * returns them with the root as one object whose final fields never change. Both inflate overloads
 * create the tree, attach it only if asked, and then call bind, so every path shares the same
 * lookup and the same failure. A caller gets either a binding with all four views set or a
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * One category of the global search preview: its title, the see-all link with its arrow, and the container the first result rows are added to.
 */
public final class SearchResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout resultsParent;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView title;

  private SearchResultsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow, @NonNull LinearLayout resultsParent, @NonNull TextView seeAll, @NonNull TextView title) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.resultsParent = resultsParent;
    this.seeAll = seeAll;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, so the returned view is the layout root, which bind casts, and not
    // parent.
    View root = inflater.inflate(R.layout.item_search_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below. id is overwritten
    // before each lookup, so it always names the last id tried.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.results_parent;
      LinearLayout resultsParent = ViewBindings.findChildViewById(rootView, id);
      if (resultsParent == null) {
        break missingId;
      }

      // The check order decides what is reported. If see_all and title are both missing, the
      // exception names see_all, because title is never looked up.
      id = R.id.see_all;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four views were found. If rootView is not a LinearLayout, this cast throws
      // ClassCastException instead.
      return new SearchResultsBinding((LinearLayout) rootView, ivArrow, resultsParent, seeAll, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
