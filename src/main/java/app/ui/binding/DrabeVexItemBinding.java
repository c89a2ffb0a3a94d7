/*
 * Gives typed access to the views of the item_drabevex_search layout: a title, a see-all label
 * with arrow, an icon, a divider and a LinearLayout named resultsParent. The inflate overloads
 * inflate that layout and hand its root to bind, which finds six ids in turn and builds the
 * binding only if every one exists. A missing id ends the search at that point and raises a
 * NullPointerException carrying that id's resource name.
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
 * Holds the views of item_drabevex_search (res/layout/item_drabevex_search.xml); every field is set once, in bind.
 */
public final class DrabeVexItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Typed as LinearLayout, so the view bind finds under R.id.resultsParent must be a LinearLayout;
   * a view of another type there throws ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout resultsParent;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Declared as a plain View, so any view type carrying R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  private DrabeVexItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvSeeAll, @NonNull ImageView ivArrow, @NonNull LinearLayout resultsParent, @NonNull ImageView ivIcon, @NonNull View divider) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSeeAll = tvSeeAll;
    this.ivArrow = ivArrow;
    this.resultsParent = resultsParent;
    this.ivIcon = ivIcon;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrabeVexItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrabeVexItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drabevex_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrabeVexItemBinding bind(@NonNull View rootView) {
    // Set before each lookup; when the block is left through break it still holds the id that
    // failed, and later ids are never searched.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.resultsParent;
      LinearLayout resultsParent = ViewBindings.findChildViewById(rootView, id);
      if (resultsParent == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Runs only when all six views were found; the cast requires the root passed to bind to be a
      // LinearLayout.
      return new DrabeVexItemBinding((LinearLayout) rootView, tvTitle, tvSeeAll, ivArrow, resultsParent, ivIcon, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
