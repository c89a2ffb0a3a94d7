/*
 * Binds a LinearLayout-rooted panel that contains a radio group, three text views and a divider.
 * bind is the only factory: it resolves each id in turn and throws a NullPointerException naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

public final class SortOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup sortOptionsGroup;

  @NonNull
  public final TextView applyFilters;

  @NonNull
  public final TextView seeAll;

  @NonNull
  public final TextView title;

  @NonNull
  public final View divider;

  /**
   * Private; the only caller is bind, which passes views it has already checked are non-null.
   */
  private SortOptionsBinding(@NonNull final LinearLayout rootView,
      @NonNull final RadioGroup sortOptionsGroup, @NonNull final TextView applyFilters,
      @NonNull final TextView seeAll, @NonNull final TextView title, @NonNull final View divider) {
    this.rootView = rootView;
    this.sortOptionsGroup = sortOptionsGroup;
    this.applyFilters = applyFilters;
    this.seeAll = seeAll;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must already be inflated, since this class offers no inflate method.
   */
  @NonNull
  public static SortOptionsBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    // The field names drop the id prefixes: rgSortOptions fills sortOptionsGroup, tvApplyFilters
    // fills applyFilters, tvSeeAll fills seeAll, tvTitle fills title and vDivider fills divider.
    missingId: {
      id = R.id.rgSortOptions;
      RadioGroup sortOptionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortOptionsGroup == null) {
        break missingId;
      }

      id = R.id.tvApplyFilters;
      TextView applyFilters = ViewBindings.findChildViewById(rootView, id);
      if (applyFilters == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups succeed, and another root
      // type throws ClassCastException.
      return new SortOptionsBinding((LinearLayout) rootView, sortOptionsGroup, applyFilters, seeAll,
          title, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
