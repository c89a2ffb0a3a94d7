/*
 * Gives an item row's five child views (a cover image, three translatable text views and a points
 * icon) as typed fields under a LinearLayout root. bind checks them in a fixed order. It builds
 * the binding only when all five exist, and otherwise throws naming the first one it could not
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class TaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView taskCover;

  @NonNull
  public final TranslatableCompatTextView programName;

  @NonNull
  public final TranslatableCompatTextView taskName;

  @NonNull
  public final ImageView pointsIcon;

  @NonNull
  public final TranslatableCompatTextView points;

  private TaskItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView taskCover, @NonNull TranslatableCompatTextView programName, @NonNull TranslatableCompatTextView taskName, @NonNull ImageView pointsIcon, @NonNull TranslatableCompatTextView points) {
    this.rootView = rootView;
    this.taskCover = taskCover;
    this.programName = programName;
    this.taskName = taskName;
    this.pointsIcon = pointsIcon;
    this.points = points;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.taskCover;
      // The result is cast to the variable's type, so a view that has this id but is not an
      // ImageView raises ClassCastException rather than the missing-view error.
      ImageView taskCover = ViewBindings.findChildViewById(rootView, id);
      if (taskCover == null) {
        break missingId;
      }

      id = R.id.programName;
      TranslatableCompatTextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      id = R.id.taskName;
      TranslatableCompatTextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.pointsIcon;
      ImageView pointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointsIcon == null) {
        break missingId;
      }

      // Lookups stop at the first gap: if both taskName and points were absent, only taskName
      // would appear in the message.
      id = R.id.points;
      TranslatableCompatTextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      return new TaskItemBinding((LinearLayout) rootView, taskCover, programName, taskName, pointsIcon, points);
    }
    // Reached only by a break, with id still holding the failed lookup. getResourceName turns it
    // into a readable name ending in id/ and the entry, e.g. id/points.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
