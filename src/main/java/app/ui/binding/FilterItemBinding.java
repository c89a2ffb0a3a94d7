/*
 * Gives typed access to the icon and title inside a small ConstraintLayout-rooted item layout.
 * bind is the only entry point: it finds both views under the given root and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class FilterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final TranslatableCompatTextView filterTitle;

  private FilterItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView filterIcon,
      @NonNull final TranslatableCompatTextView filterTitle) {
    this.rootView = rootView;
    this.filterIcon = filterIcon;
    this.filterTitle = filterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * filter_icon is checked before filter_title, so if both are absent the message names
   * filter_icon.
   */
  @NonNull
  public static FilterItemBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      id = R.id.filter_icon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TranslatableCompatTextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both lookups succeed, and any other root
      // type throws ClassCastException here.
      return new FilterItemBinding((ConstraintLayout) rootView, filterIcon, filterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
