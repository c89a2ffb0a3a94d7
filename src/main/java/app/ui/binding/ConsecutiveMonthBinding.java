/*
 * Binds the item_consecutive_month_widget layout. inflate builds the tree and hands its root to
 * bind, which requires eight children by id and keeps them in public fields; getRoot returns the
 * LinearLayout root. The description is bound twice, as a WebView and as a TextView, so both ids
 * must exist. Instances are built only by bind through the private constructor, so every field is
 * non-null once a binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item consecutive month widget (layout item_consecutive_month_widget).
 */
public final class ConsecutiveMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WebView descriptionWebView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView summaryValue;

  @NonNull
  public final ProgressBar customAttributeProgressBar;

  /**
   * Declared as a plain View, so any view type carrying this id satisfies bind.
   */
  @NonNull
  public final View attrIconContainer;

  @NonNull
  public final ImageView attrIcon;

  @NonNull
  public final RecyclerView attributesList;

  private ConsecutiveMonthBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull WebView descriptionWebView, @NonNull TextView descriptionText, @NonNull TextView summaryValue, @NonNull ProgressBar customAttributeProgressBar, @NonNull View attrIconContainer, @NonNull ImageView attrIcon, @NonNull RecyclerView attributesList) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descriptionWebView = descriptionWebView;
    this.descriptionText = descriptionText;
    this.summaryValue = summaryValue;
    this.customAttributeProgressBar = customAttributeProgressBar;
    this.attrIconContainer = attrIconContainer;
    this.attrIcon = attrIcon;
    this.attributesList = attributesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsecutiveMonthBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent supplies layout params and nothing is added, so the caller
    // attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsecutiveMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching and makes it return the layout root.
    // Attaching happens afterwards through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_consecutive_month_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ConsecutiveMonthBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ConsecutiveMonthBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error path below knows which view was missing.
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.descriptionWebView;
      // Each typed lookup also checks the type: if the view with this id is not a WebView, the
      // assignment throws ClassCastException instead of breaking to the missing-id path.
      WebView descriptionWebView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionWebView == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.summaryValue;
      TextView summaryValue = ViewBindings.findChildViewById(rootView, id);
      if (summaryValue == null) {
        break missingId;
      }

      id = R.id.customAttributeProgressBar;
      ProgressBar customAttributeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (customAttributeProgressBar == null) {
        break missingId;
      }

      id = R.id.attrIconContainer;
      // attrIconContainer is checked before attrIcon, so a layout missing both reports the
      // container.
      View attrIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (attrIconContainer == null) {
        break missingId;
      }

      id = R.id.attrIcon;
      ImageView attrIcon = ViewBindings.findChildViewById(rootView, id);
      if (attrIcon == null) {
        break missingId;
      }

      id = R.id.attributesList;
      RecyclerView attributesList = ViewBindings.findChildViewById(rootView, id);
      if (attributesList == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a LinearLayout for the cast.
      return new ConsecutiveMonthBinding((LinearLayout) rootView, titleText, descriptionWebView, descriptionText, summaryValue, customAttributeProgressBar, attrIconContainer, attrIcon, attributesList);
    }
    // For example, with attributesList absent, the first seven lookups pass and the message ends
    // with ":id/attributesList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
