/*
 * Wraps an already inflated slider field row, giving typed access to its title, description,
 * Material Slider, value text and error text. With no inflate method, callers inflate the row
 * themselves and pass its root to bind. bind looks up the five ids in order, throws on the first
 * missing one, and only then casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.melaleuca.cn.R;

public final class SliderFieldBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; it is the same view object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvError;

  private SliderFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull Slider slider, @NonNull TextView tvValue, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.slider = slider;
    this.tvValue = tvValue;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderFieldBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.slider;
      // The generic lookup casts to Slider at this assignment, so an id that names another view
      // class throws ClassCastException instead of producing the message below.
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // Four of the five children are TextView, so the argument order must match the constructor's
      // parameter order for each field to get its own view.
      return new SliderFieldBinding((LinearLayout) rootView, tvTitle, tvDescription, slider, tvValue, tvError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
