/*
 * Creates the item_kpi views for callers, either by inflating the layout or by wrapping a root
 * that is already inflated. It exposes the icon, the tooltip text and the value text as final
 * fields. The no-parent inflate delegates to the overload that takes a parent, and that overload
 * always passes the result to bind. So the three lookups run whether the view is new or reused.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_kpi layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class KpiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivKpiIcon;

  @NonNull
  public final TranslatableCompatTextView tvKpiTooltip;

  @NonNull
  public final TranslatableCompatTextView tvKpiValue;

  private KpiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivKpiIcon, @NonNull TranslatableCompatTextView tvKpiTooltip, @NonNull TranslatableCompatTextView tvKpiValue) {
    this.rootView = rootView;
    this.ivKpiIcon = ivKpiIcon;
    this.tvKpiTooltip = tvKpiTooltip;
    this.tvKpiValue = tvKpiValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KpiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and adding the root afterwards still gives the root the
    // parent's LayoutParams. It also means the value handed to bind is the inflated root, not the
    // parent that LayoutInflater would return when attaching.
    View root = inflater.inflate(R.layout.item_kpi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The tooltip and value fields have the same type, so only their ids tell them apart. Swapping
   * those ids in the layout would bind each view to the other's field without any error.
   */
  @NonNull
  public static KpiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivKpiIcon;
      ImageView ivKpiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivKpiIcon == null) {
        break missingId;
      }

      id = R.id.tvKpiTooltip;
      TranslatableCompatTextView tvKpiTooltip = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiTooltip == null) {
        break missingId;
      }

      id = R.id.tvKpiValue;
      TranslatableCompatTextView tvKpiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKpiValue == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view. The cast requires the root itself to be
      // a LinearLayout.
      return new KpiBinding((LinearLayout) rootView, ivKpiIcon, tvKpiTooltip, tvKpiValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
