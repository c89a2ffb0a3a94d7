/*
 * Wraps one inflated item_widget_image_gallery view tree and exposes its title, description web
 * view, looping image pager with indicator, and previous and next image buttons as final fields.
 * Each inflate overload funnels into the three-argument form, which inflates without attaching,
 * attaches by hand if asked, and passes the new root to bind. bind looks up each required child in
 * a fixed order and either builds the instance or throws, naming the first id it could not find.
 * An instance therefore exists only when every field is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.asksira.loopingviewpager.indicator.CustomShapePagerIndicator;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget image gallery (layout item_widget_image_gallery).
 */
public final class GalleryBinding implements ViewBinding {
  /**
   * The inflated root itself. getRoot returns it typed as LinearLayout, so bind throws
   * ClassCastException if the layout's root is some other view type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final FrameLayout galleryContainer;

  @NonNull
  public final LoopingViewPager viewPager;

  @NonNull
  public final CustomShapePagerIndicator indicator;

  @NonNull
  public final ImageView previousImageButton;

  @NonNull
  public final ImageView nextImageButton;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private GalleryBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull FrameLayout descriptionContainer, @NonNull WebView descriptionWebView, @NonNull FrameLayout galleryContainer, @NonNull LoopingViewPager viewPager, @NonNull CustomShapePagerIndicator indicator, @NonNull ImageView previousImageButton, @NonNull ImageView nextImageButton) {
    this.rootView = rootView;
    this.title = title;
    this.descriptionContainer = descriptionContainer;
    this.descriptionWebView = descriptionWebView;
    this.galleryContainer = galleryContainer;
    this.viewPager = viewPager;
    this.indicator = indicator;
    this.previousImageButton = previousImageButton;
    this.nextImageButton = nextImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return the parent instead
    // of the new view, and bind needs the new view. Passing the parent still builds the root's
    // layout params for that parent type.
    View root = inflater.inflate(R.layout.item_widget_image_gallery, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static GalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id it is about to search for, so on a break id still names the view
    // that was not found. Lookups search below rootView, not rootView itself.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.galleryContainer;
      FrameLayout galleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainer == null) {
        break missingId;
      }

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

      return new GalleryBinding((LinearLayout) rootView, title, descriptionContainer, descriptionWebView, galleryContainer, viewPager, indicator, previousImageButton, nextImageButton);
    }
    // Example: if title and descriptionContainer are found but descriptionWebView is not, id holds
    // R.id.descriptionWebView and the message ends in its package-qualified name. Only the first
    // missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
