/*
 * Holds typed references to the views of a product detail layout: a ConstraintLayout root with
 * eight children, among them a TabLayout and a ViewPager2 for images. bind finds each child by id
 * and throws a NullPointerException naming the first id that is absent. Otherwise it builds the
 * binding through the private constructor, which stores the views as given.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class ProductDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is not itself looked up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llFeatures;

  /**
   * This binding only stores tabs; it does not connect it to vpImages.
   */
  @NonNull
  public final TabLayout tabs;

  /**
   * Must be a TranslatableCompatTextView, not just any TextView, or the cast in bind throws.
   */
  @NonNull
  public final TranslatableCompatTextView tvDescription;

  @NonNull
  public final TextView tvFeaturesTitle;

  @NonNull
  public final TextView tvManufacturer;

  @NonNull
  public final TextView tvSku;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpImages;

  /**
   * Private; only bind calls it, after each looked-up view has passed its null check.
   */
  private ProductDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llFeatures,
      @NonNull TabLayout tabs, @NonNull TranslatableCompatTextView tvDescription,
      @NonNull TextView tvFeaturesTitle, @NonNull TextView tvManufacturer, @NonNull TextView tvSku,
      @NonNull TextView tvTitle, @NonNull ViewPager2 vpImages) {
    this.rootView = rootView;
    this.llFeatures = llFeatures;
    this.tabs = tabs;
    this.tvDescription = tvDescription;
    this.tvFeaturesTitle = tvFeaturesTitle;
    this.tvManufacturer = tvManufacturer;
    this.tvSku = tvSku;
    this.tvTitle = tvTitle;
    this.vpImages = vpImages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    // Lookups run top to bottom and stop at the first null, so a layout lacking both tvSku and
    // vpImages reports tvSku.
    missingId: {
      id = R.id.llFeatures;
      LinearLayout llFeatures = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llFeatures == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TranslatableCompatTextView tvDescription = (TranslatableCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvFeaturesTitle;
      TextView tvFeaturesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeaturesTitle == null) {
        break missingId;
      }

      id = R.id.tvManufacturer;
      TextView tvManufacturer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvManufacturer == null) {
        break missingId;
      }

      id = R.id.tvSku;
      TextView tvSku = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpImages;
      ViewPager2 vpImages = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpImages == null) {
        break missingId;
      }

      // Reached only after all eight lookups found a view. The root cast here throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ProductDetailBinding((ConstraintLayout) rootView, llFeatures, tabs, tvDescription,
          tvFeaturesTitle, tvManufacturer, tvSku, tvTitle, vpImages);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
