/*
 * Wraps a LinearLayout whose only bound child is the rvTaskUnits RecyclerView; bind finds it or
 * throws naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

public final class TaskEventsBinding implements ViewBinding {
  /**
   * Returned by getRoot; with no inflate method in this class, it is whatever view the caller
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTaskUnits;

  private TaskEventsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTaskUnits) {
    this.rootView = rootView;
    this.rvTaskUnits = rvTaskUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskEventsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.rvTaskUnits;
      RecyclerView rvTaskUnits = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskUnits == null) {
        break missingId;
      }

      // With a single lookup, the exception below can only ever name rvTaskUnits; a root that is
      // not a LinearLayout fails at this cast instead.
      return new TaskEventsBinding((LinearLayout) rootView, rvTaskUnits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
