/*
 * Gives typed access to the five child views of the item_widget_banner layout. inflate builds the
 * tree from the layout and hands it to bind. bind can also be called on a tree that already
 * exists. It returns a binding only when all five lookups succeed, and it casts the root to
 * LinearLayout.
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
import com.asksira.loopingviewpager.LoopingViewPager;
import com.evrinex.evrinex.core.common.customs.views.loop.ProgressIndicator;
import com.melaleuca.cn.R;

/**
 * Holds the views of item_widget_banner (res/layout/item_widget_banner.xml): the looping banner pager, its progress indicator and the previous / next / play-pause buttons.
 */
public final class BannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoopingViewPager bannerViewPager;

  @NonNull
  public final ProgressIndicator indicator;

  @NonNull
  public final ImageView previousImageButton;

  @NonNull
  public final ImageView nextImageButton;

  @NonNull
  public final ImageView buttonPlayPause;

  private BannerLayoutBinding(@NonNull LinearLayout rootView, @NonNull LoopingViewPager bannerViewPager, @NonNull ProgressIndicator indicator, @NonNull ImageView previousImageButton, @NonNull ImageView nextImageButton, @NonNull ImageView buttonPlayPause) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.indicator = indicator;
    this.previousImageButton = previousImageButton;
    this.nextImageButton = nextImageButton;
    this.buttonPlayPause = buttonPlayPause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the value returned is the layout root and not the parent,
    // then attaches by hand if asked. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_widget_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried.
    // Leaving the block this way is the only route to the throw below. For example, if indicator
    // is absent, id equals R.id.indicator and the three image buttons are never looked up.
    missingId: {
      id = R.id.bannerViewPager;
      LoopingViewPager bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      ProgressIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.previousImageButton;
      ImageView previousImageButton = ViewBindings.findChildViewById(rootView, id);
      if (previousImageButton == null) {
        break missingId;
      }

      id = R.id.nextImageButton;
      ImageView nextImageButton = ViewBindings.findChildViewById(rootView, id);
      if (nextImageButton == null) {
        break missingId;
      }

      id = R.id.buttonPlayPause;
      ImageView buttonPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayPause == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires the layout's root to be a
      // LinearLayout, and any other type fails with ClassCastException.
      return new BannerLayoutBinding((LinearLayout) rootView, bannerViewPager, indicator, previousImageButton, nextImageButton, buttonPlayPause);
    }
    // getResourceName converts the numeric id of the failed lookup into its package-qualified
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
