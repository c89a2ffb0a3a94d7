/*
 * Holds typed references to the views of an attribute row whose root is a ConstraintLayout. The
 * row has an icon in its own container, a name and a title text, a progress bar with a text for
 * its value, a divider, and a description shown in a WebView inside a frame. An instance can only
 * be obtained through bind, which searches an already inflated view for every child and fails fast
 * on the first one it cannot find. No inflate method exists here, so the caller must supply the
 * inflated layout.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once in the private constructor, so a rebuilt view tree needs a
 * fresh bind call rather than an update of this object.
 */
public final class AttributeViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is typed ConstraintLayout because bind casts
   * the root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final RelativeLayout iconContainer;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout attributeData;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView progressValue;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so each instance passes through the lookups in bind; it only stores the references it
   * is given and checks none of them.
   */
  private AttributeViewBinding(@NonNull ConstraintLayout rootView, @NonNull CircleImageView icon,
      @NonNull RelativeLayout iconContainer, @NonNull TextView name,
      @NonNull ConstraintLayout attributeData, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout descriptionContainer, @NonNull WebView descriptionWebView,
      @NonNull View divider, @NonNull TextView progressValue, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconContainer = iconContainer;
    this.name = name;
    this.attributeData = attributeData;
    this.progressBar = progressBar;
    this.descriptionContainer = descriptionContainer;
    this.descriptionWebView = descriptionWebView;
    this.divider = divider;
    this.progressValue = progressValue;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in a fixed order and writes each id into id before its lookup. A break
   * out of the labeled block therefore leaves id naming the first view that was not found, and no
   * later view is searched.
   */
  @NonNull
  public static AttributeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attr_icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      // For example, if attr_name is absent, icon and iconContainer are found, the break jumps to
      // the throw with id equal to R.id.attr_name, and attribute_data and the views after it are
      // never looked up.
      if (icon == null) {
        break missingId;
      }

      id = R.id.attr_icon_container;
      RelativeLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.attr_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.attribute_data;
      ConstraintLayout attributeData = ViewBindings.findChildViewById(rootView, id);
      if (attributeData == null) {
        break missingId;
      }

      id = R.id.custom_attribute_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.description_container;
      FrameLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.description_web_view;
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progress_value;
      TextView progressValue = ViewBindings.findChildViewById(rootView, id);
      if (progressValue == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, even though all ten children were found.
      return new AttributeViewBinding((ConstraintLayout) rootView, icon, iconContainer, name,
          attributeData, progressBar, descriptionContainer, descriptionWebView, divider,
          progressValue, titleText);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // exact view. An id unknown to these resources makes this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
