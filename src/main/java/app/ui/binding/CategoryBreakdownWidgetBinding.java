/*
 * Inflates the item_widget_category_breakdown layout and exposes its title, see-all label,
 * PieChart, the two no-data texts and the category RecyclerView as final fields. Each inflate
 * overload goes through bind, which looks up every child by id in field order and throws on the
 * first one it cannot find, so a built binding never holds a null view. The class sets no text or
 * visibility itself; it only hands out these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.github.mikephil.charting.charts.PieChart;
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
 * Binds the views of item widget category breakdown (layout item_widget_category_breakdown).
 */
public final class CategoryBreakdownWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TranslatableCompatTextView seeAll;

  /**
   * The chart type comes from the MPAndroidChart library. The layout must declare that class under
   * this id, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TranslatableCompatTextView tvNoDataTitle;

  @NonNull
  public final TranslatableCompatTextView tvNoDataValue;

  @NonNull
  public final RecyclerView categoryList;

  private CategoryBreakdownWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TranslatableCompatTextView seeAll, @NonNull PieChart pieChart, @NonNull TranslatableCompatTextView tvNoDataTitle, @NonNull TranslatableCompatTextView tvNoDataValue, @NonNull RecyclerView categoryList) {
    this.rootView = rootView;
    this.title = title;
    this.seeAll = seeAll;
    this.pieChart = pieChart;
    this.tvNoDataTitle = tvNoDataTitle;
    this.tvNoDataValue = tvNoDataValue;
    this.categoryList = categoryList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBreakdownWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the layout_ attributes on the XML root are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBreakdownWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_widget_category_breakdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static CategoryBreakdownWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static CategoryBreakdownWidgetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with a single
    // break, while the success path returns from inside the block.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.seeAll;
      TranslatableCompatTextView seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.tvNoDataTitle;
      TranslatableCompatTextView tvNoDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataTitle == null) {
        break missingId;
      }

      id = R.id.tvNoDataValue;
      TranslatableCompatTextView tvNoDataValue = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDataValue == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      // All six children were found. The cast throws ClassCastException if the top view of the
      // layout is not a LinearLayout.
      return new CategoryBreakdownWidgetBinding((LinearLayout) rootView, title, seeAll, pieChart, tvNoDataTitle, tvNoDataValue, categoryList);
    }
    // Example: if pieChart is absent, the lookups for title and seeAll pass, id is left at
    // R.id.pieChart, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
