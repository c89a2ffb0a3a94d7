/*
 * Wraps an already inflated view that holds a title and a see-all button. Only bind is offered, so
 * the caller inflates the layout elsewhere and passes its root in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class SeeAllProgramsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final TranslatableCompatTextView seeAllButton;

  private SeeAllProgramsBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView title, @NonNull TranslatableCompatTextView seeAllButton) {
    this.rootView = rootView;
    this.title = title;
    this.seeAllButton = seeAllButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeAllProgramsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.title;
      // The search runs beneath rootView. A null result means the layout has no view with this id.
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      TranslatableCompatTextView seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      // Both views were found. The root must be a LinearLayout, or this cast throws.
      return new SeeAllProgramsBinding((LinearLayout) rootView, title, seeAllButton);
    }
    // id still holds the id of the lookup that failed, either title or seeAllButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
