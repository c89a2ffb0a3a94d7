/*
 * Holds typed references to a value row whose root is a ConstraintLayout containing a text view
 * and a divider. The static bind method looks up both children by id and builds the binding only
 * if both exist; getRoot then hands back that same root view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melaleuca.cn.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AboutValueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView aboutValueText;

  @NonNull
  public final View divider;

  private AboutValueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView aboutValueText, @NonNull View divider) {
    this.rootView = rootView;
    this.aboutValueText = aboutValueText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run tvAboutValue, then vDivider. The first one that returns null leaves the labelled
   * block, so only that id is named; a missing divider, for example, gives a message ending in
   * id/vDivider. rootView must be a ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static AboutValueBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvAboutValue;
      AppCompatTextView aboutValueText = ViewBindings.findChildViewById(rootView, id);
      if (aboutValueText == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AboutValueBinding((ConstraintLayout) rootView, aboutValueText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
