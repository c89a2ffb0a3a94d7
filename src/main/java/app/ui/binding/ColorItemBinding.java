/*
 * Gives typed access to a row view made of a ConstraintLayout root that holds one image and two
 * text views. There is no inflate method, so callers pass an already built view to bind. bind
 * looks up each child and only then calls the private constructor, and getRoot hands back that
 * same root so it can be added to a parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melaleuca.cn.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ColorItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView colorImage;

  public final TextView titleText;

  public final TextView valueText;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private ColorItemBinding(ConstraintLayout rootView, ImageView colorImage,
      TextView titleText, TextView valueText) {
    this.rootView = rootView;
    this.colorImage = colorImage;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ColorItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id ends in the exception below.
    int id;
    missingId: {
      id = R.id.ivColor;
      ImageView colorImage = ViewBindings.findChildViewById(rootView, id);
      if (colorImage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all three lookups succeed.
      return new ColorItemBinding((ConstraintLayout) rootView, colorImage, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
