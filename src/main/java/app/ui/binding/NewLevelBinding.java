/*
 * Binds a widget that shows a title, a see-all text and a RecyclerView of levels. bind checks that
 * all three child IDs are present and that the root is a LinearLayout. It holds no data of its
 * own; filling the list and handling the see-all text are left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget new level (layout item_widget_new_level).
 */
public final class NewLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain TextView, whereas tvSeeAll below is a TranslatableCompatTextView. Swapping the view
   * classes in the layout would break the typed assignments in bind.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TranslatableCompatTextView tvSeeAll;

  /**
   * Only the view reference is bound here. No adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView levelsList;

  private NewLevelBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TranslatableCompatTextView tvSeeAll, @NonNull RecyclerView levelsList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.tvSeeAll = tvSeeAll;
    this.levelsList = levelsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root and any attaching happens
    // below.
    View root = inflater.inflate(R.layout.item_widget_new_level, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static NewLevelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static NewLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run as titleText, tvSeeAll, then levelsList, and stop at the first null. Each
      // found view must be an instance of its field's type.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvSeeAll;
      TranslatableCompatTextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.levelsList;
      RecyclerView levelsList = ViewBindings.findChildViewById(rootView, id);
      if (levelsList == null) {
        break missingId;
      }

      // Reached only when all three children exist. A non-LinearLayout root throws
      // ClassCastException here.
      return new NewLevelBinding((LinearLayout) rootView, titleText, tvSeeAll, levelsList);
    }
    // For example, a layout without levelsList yields a message ending in that ID's
    // package:id/levelsList name, after both earlier lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
