/*
 * Binds a program group row: a header with a clickable program area (image, title, active and
 * completed counts split by a dot image), an arrow in its own frame, and a frame holding the tasks
 * RecyclerView. Only bind is offered, so callers inflate the layout themselves and pass its
 * LinearLayout root. bind resolves the eleven child views in field order and either returns a
 * binding holding all of them or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

public final class ProgramGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout clickableProgramContainer;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final TranslatableCompatTextView programTitle;

  @NonNull
  public final TranslatableCompatTextView activeCount;

  @NonNull
  public final ImageView dotImage;

  @NonNull
  public final TranslatableCompatTextView completedCount;

  @NonNull
  public final FrameLayout arrowContainer;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final FrameLayout tasksContainer;

  @NonNull
  public final RecyclerView tasksRecyclerView;

  private ProgramGroupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerContainer, @NonNull LinearLayout clickableProgramContainer, @NonNull ImageView programImage, @NonNull TranslatableCompatTextView programTitle, @NonNull TranslatableCompatTextView activeCount, @NonNull ImageView dotImage, @NonNull TranslatableCompatTextView completedCount, @NonNull FrameLayout arrowContainer, @NonNull ImageView arrowImage, @NonNull FrameLayout tasksContainer, @NonNull RecyclerView tasksRecyclerView) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.clickableProgramContainer = clickableProgramContainer;
    this.programImage = programImage;
    this.programTitle = programTitle;
    this.activeCount = activeCount;
    this.dotImage = dotImage;
    this.completedCount = completedCount;
    this.arrowContainer = arrowContainer;
    this.arrowImage = arrowImage;
    this.tasksContainer = tasksContainer;
    this.tasksRecyclerView = tasksRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramGroupBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    // Leaving this block by break skips the constructor and falls through to the throw. A normal
    // exit only happens through the return at its end, after every lookup has succeeded.
    missingId: {
      id = R.id.headerContainer;
      // findChildViewById searches below the root but not the root itself, so a root that carries
      // this id does not satisfy the lookup.
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.clickableProgramContainer;
      LinearLayout clickableProgramContainer = ViewBindings.findChildViewById(rootView, id);
      if (clickableProgramContainer == null) {
        break missingId;
      }

      id = R.id.programImage;
      ImageView programImage = ViewBindings.findChildViewById(rootView, id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.programTitle;
      // The generic return is cast to the declared type at this assignment. A plain TextView under
      // programTitle throws ClassCastException here instead of reporting a missing id.
      TranslatableCompatTextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.activeCount;
      TranslatableCompatTextView activeCount = ViewBindings.findChildViewById(rootView, id);
      if (activeCount == null) {
        break missingId;
      }

      id = R.id.dotImage;
      ImageView dotImage = ViewBindings.findChildViewById(rootView, id);
      if (dotImage == null) {
        break missingId;
      }

      id = R.id.completedCount;
      TranslatableCompatTextView completedCount = ViewBindings.findChildViewById(rootView, id);
      if (completedCount == null) {
        break missingId;
      }

      id = R.id.arrowContainer;
      FrameLayout arrowContainer = ViewBindings.findChildViewById(rootView, id);
      if (arrowContainer == null) {
        break missingId;
      }

      // Example: if the layout has everything up to arrowContainer but no arrowImage, eight
      // lookups succeed, id becomes arrowImage, and the break leads to a message naming it.
      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.tasksContainer;
      FrameLayout tasksContainer = ViewBindings.findChildViewById(rootView, id);
      if (tasksContainer == null) {
        break missingId;
      }

      id = R.id.tasksRecyclerView;
      RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tasksRecyclerView == null) {
        break missingId;
      }

      // Arguments follow the lookup order, and the root must be a LinearLayout or this cast
      // throws.
      return new ProgramGroupBinding((LinearLayout) rootView, headerContainer, clickableProgramContainer, programImage, programTitle, activeCount, dotImage, completedCount, arrowContainer, arrowImage, tasksContainer, tasksRecyclerView);
    }
    // getResourceName yields the package:type/entry name, so the message reads like the prefix
    // followed by something ending in id/tasksRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
