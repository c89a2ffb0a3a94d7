/*
 * Wraps dialog_image_preview and exposes a looping view pager, its pager indicator and a close
 * ImageView under a FrameLayout root. The inflate overloads inflate the layout detached, attach it
 * when asked, and pass the root to bind, which checks the three views in order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import com.melaleuca.cn.R;

/**
 * Holds the views of dialog_image_preview (res/layout/dialog_image_preview.xml): the full-screen image pager, its dot indicator and the close button.
 */
public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The pager and indicator are separate views. This binding only hands out both and does not
   * connect them.
   */
  @NonNull
  public final LoopingViewPager viewPager;

  @NonNull
  public final CustomShapePagerIndicator indicator;

  @NonNull
  public final ImageView btnClose;

  private ImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull LoopingViewPager viewPager, @NonNull CustomShapePagerIndicator indicator, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root is returned. A true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.dialog_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The order (viewPager, indicator, btnClose) sets which id is reported. With indicator and
    // btnClose both missing, the message names indicator.
    missingId: {
      id = R.id.viewPager;
      LoopingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      CustomShapePagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the root is another type.
      return new ImagePreviewBinding((FrameLayout) rootView, viewPager, indicator, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
