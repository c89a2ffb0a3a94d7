/*
 * Wraps a LinearLayout holding a Toolbar, a title text, a search icon and an allTasks text; the
 * only way in is bind, which finds the four views under the root in that order and throws with the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class TaskDetailsToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the androidx appcompat Toolbar, not the platform one; the layout element must be that
   * class or a subclass for the cast at the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TranslatableCompatTextView title;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final TranslatableCompatTextView allTasks;

  private TaskDetailsToolbarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TranslatableCompatTextView title, @NonNull ImageView searchIcon, @NonNull TranslatableCompatTextView allTasks) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.searchIcon = searchIcon;
    this.allTasks = allTasks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDetailsToolbarBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // title is searched for across the root's whole subtree, so it is found whether it is nested
      // inside the Toolbar or placed beside it.
      id = R.id.title;
      TranslatableCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.allTasks;
      TranslatableCompatTextView allTasks = ViewBindings.findChildViewById(rootView, id);
      if (allTasks == null) {
        break missingId;
      }

      // The root must be a LinearLayout; this cast is checked only after all four children have
      // been found.
      return new TaskDetailsToolbarBinding((LinearLayout) rootView, toolbar, title, searchIcon, allTasks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
