/*
 * Gives typed access to a RelativeLayout task row. The row holds a cover image, a status icon,
 * program and task name texts, a summary, a text view under task_transition_button, a divider, and
 * the nested containers that hold them. inflate creates the row from its layout and passes it to
 * bind; bind can also be used on a row inflated elsewhere. bind looks up ten children by id and
 * takes the root itself as the task container. Only then does it call the private constructor, so
 * no field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joooonho.SelectableRoundedImageView;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

public final class IncludeItemSearchUserTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView programName;

  /**
   * Not looked up: bind assigns the root itself here, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout taskContainer;

  @NonNull
  public final TextView summary;

  @NonNull
  public final SelectableRoundedImageView taskCover;

  @NonNull
  public final RelativeLayout taskImageContainer;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final ImageView taskStatusIcon;

  @NonNull
  public final RelativeLayout taskStatusIconContainer;

  @NonNull
  public final RelativeLayout taskTextContainer;

  @NonNull
  public final TranslatableCompatTextView taskTransitionButton;

  private IncludeItemSearchUserTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull TextView programName,
      @NonNull RelativeLayout taskContainer, @NonNull TextView summary,
      @NonNull SelectableRoundedImageView taskCover, @NonNull RelativeLayout taskImageContainer,
      @NonNull TextView taskName, @NonNull ImageView taskStatusIcon,
      @NonNull RelativeLayout taskStatusIconContainer,
      @NonNull RelativeLayout taskTextContainer,
      @NonNull TranslatableCompatTextView taskTransitionButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.programName = programName;
    this.taskContainer = taskContainer;
    this.summary = summary;
    this.taskCover = taskCover;
    this.taskImageContainer = taskImageContainer;
    this.taskName = taskName;
    this.taskStatusIcon = taskStatusIcon;
    this.taskStatusIconContainer = taskStatusIconContainer;
    this.taskTextContainer = taskTextContainer;
    this.taskTransitionButton = taskTransitionButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation never attaches, so parent, if given, only supplies layout params. The explicit
   * addView then attaches when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static IncludeItemSearchUserTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_item_search_user_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if divider and program_name are present but summary is absent, the block breaks
   * after the root cast has already run. id then holds R.id.summary, and the message ends with
   * that id's resource name.
   */
  @NonNull
  public static IncludeItemSearchUserTaskBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.program_name;
      TextView programName = ViewBindings.findChildViewById(rootView, id);
      if (programName == null) {
        break missingId;
      }

      // Casting here, midway, means a root that is not a RelativeLayout throws ClassCastException
      // after divider and program_name are found, but before any later id is checked.
      RelativeLayout taskContainer = (RelativeLayout) rootView;

      id = R.id.summary;
      TextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.task_cover;
      // The cover must be a SelectableRoundedImageView or a subclass; a view of another class
      // under task_cover makes this assignment throw ClassCastException.
      SelectableRoundedImageView taskCover = ViewBindings.findChildViewById(rootView, id);
      if (taskCover == null) {
        break missingId;
      }

      id = R.id.task_image_container;
      RelativeLayout taskImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskImageContainer == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = ViewBindings.findChildViewById(rootView, id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.task_status_icon;
      ImageView taskStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskStatusIcon == null) {
        break missingId;
      }

      id = R.id.task_status_icon_container;
      RelativeLayout taskStatusIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskStatusIconContainer == null) {
        break missingId;
      }

      id = R.id.task_text_container;
      RelativeLayout taskTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (taskTextContainer == null) {
        break missingId;
      }

      id = R.id.task_transition_button;
      TranslatableCompatTextView taskTransitionButton = ViewBindings.findChildViewById(rootView, id);
      if (taskTransitionButton == null) {
        break missingId;
      }

      // The root is cast a second time here, giving the same object for rootView and
      // taskContainer.
      return new IncludeItemSearchUserTaskBinding((RelativeLayout) rootView, divider, programName,
          taskContainer, summary, taskCover, taskImageContainer, taskName, taskStatusIcon,
          taskStatusIconContainer, taskTextContainer, taskTransitionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
