/*
 * Binds the toolbar, attribute list, pie chart and category labels of
 * fragment_category_widget_fullscreen, keeping the LinearLayout root for getRoot. The two inflate
 * overloads create the view tree and pass it to bind, which searches eight ids in a fixed order
 * and builds the binding only when all are found. Otherwise bind throws for the first missing id,
 * so a returned binding never holds a null view.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.github.mikephil.charting.charts.PieChart;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout fragment_category_widget_fullscreen.
 */
public final class FragmentCategoryWidgetFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView attributesList;

  /**
   * bind only finds the PieChart; this class applies no data or styling to it.
   */
  @NonNull
  public final PieChart pieChart;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView title;

  /**
   * An ImageView here, while FragmentAttributesBinding binds an infoButton of type MaterialButton,
   * so code shared between the two screens cannot treat this field as a button.
   */
  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final TranslatableCompatTextView categoryLabel;

  @NonNull
  public final TextView categoryAmount;

  private FragmentCategoryWidgetFullscreenBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView attributesList, @NonNull PieChart pieChart, @NonNull TextView userName, @NonNull TextView title, @NonNull ImageView infoButton, @NonNull TranslatableCompatTextView categoryLabel, @NonNull TextView categoryAmount) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.attributesList = attributesList;
    this.pieChart = pieChart;
    this.userName = userName;
    this.title = title;
    this.infoButton = infoButton;
    this.categoryLabel = categoryLabel;
    this.categoryAmount = categoryAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryWidgetFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryWidgetFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third inflater argument is fixed at false, so the inflater returns the new root itself.
    // Attaching is left to the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_category_widget_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryWidgetFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the view just searched. If categoryLabel were absent, the first six
    // lookups would pass, id would be R.id.categoryLabel, categoryAmount would be skipped, and the
    // message would name categoryLabel.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.attributesList;
      RecyclerView attributesList = ViewBindings.findChildViewById(rootView, id);
      if (attributesList == null) {
        break missingId;
      }

      id = R.id.pieChart;
      PieChart pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.categoryLabel;
      TranslatableCompatTextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.categoryAmount;
      TextView categoryAmount = ViewBindings.findChildViewById(rootView, id);
      if (categoryAmount == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new FragmentCategoryWidgetFullscreenBinding((LinearLayout) rootView, toolbar, attributesList, pieChart, userName, title, infoButton, categoryLabel, categoryAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
