/*
 * Binds a task row: a LinearLayout root holding a SwipeLayout, the task content with its image,
 * texts, points and status icons, and delete and mark-as-read buttons with their labels. Callers
 * get a binding from inflate, which inflates the row layout and passes its root to bind, or call
 * bind directly on an existing view. bind looks up all sixteen children in a fixed order and
 * throws on the first one not found, so every public field of a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.view.ui.SwipeLayout;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item ncenter task (layout item_ncenter_task).
 */
public final class TaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwipeLayout swipeLayout;

  /**
   * Typed as plain View, so callers can use only View methods on it without a cast; bind finds it
   * by R.id.notification_container, not by an id named after the field.
   */
  @NonNull
  public final View taskContent;

  /**
   * Found by R.id.delete_button, while readButton below is found by R.id.mark_as_read_button, so
   * renaming either id in the layout means changing bind, not these field names.
   */
  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final MaterialButton readButton;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final TextView readText;

  @NonNull
  public final TextView pointsCount;

  @NonNull
  public final ImageView pointsIcon;

  @NonNull
  public final View taskBackground;

  @NonNull
  public final ImageView taskImage;

  @NonNull
  public final TextView taskLabel;

  @NonNull
  public final ImageView taskReadMarkIcon;

  @NonNull
  public final ImageView taskStatusIcon;

  @NonNull
  public final TextView taskTimeStamp;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView taskSubtitle;

  private TaskBinding(@NonNull LinearLayout rootView, @NonNull SwipeLayout swipeLayout, @NonNull View taskContent, @NonNull MaterialButton deleteButton, @NonNull MaterialButton readButton, @NonNull TextView deleteText, @NonNull TextView readText, @NonNull TextView pointsCount, @NonNull ImageView pointsIcon, @NonNull View taskBackground, @NonNull ImageView taskImage, @NonNull TextView taskLabel, @NonNull ImageView taskReadMarkIcon, @NonNull ImageView taskStatusIcon, @NonNull TextView taskTimeStamp, @NonNull TextView taskTitle, @NonNull TextView taskSubtitle) {
    this.rootView = rootView;
    this.swipeLayout = swipeLayout;
    this.taskContent = taskContent;
    this.deleteButton = deleteButton;
    this.readButton = readButton;
    this.deleteText = deleteText;
    this.readText = readText;
    this.pointsCount = pointsCount;
    this.pointsIcon = pointsIcon;
    this.taskBackground = taskBackground;
    this.taskImage = taskImage;
    this.taskLabel = taskLabel;
    this.taskReadMarkIcon = taskReadMarkIcon;
    this.taskStatusIcon = taskStatusIcon;
    this.taskTimeStamp = taskTimeStamp;
    this.taskTitle = taskTitle;
    this.taskSubtitle = taskSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is inflated without layout params from any parent
   * and is not attached anywhere.
   */
  @NonNull
  public static TaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches through the inflater; the row is added with addView only when
   * attachToParent is true, and that case needs a non-null parent or addView throws.
   */
  @NonNull
  public static TaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ncenter_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TaskBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TaskBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the labeled block, skipping the constructor call, and lands
    // on the throw below with id naming the view that was not found.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order; if both swipeLayout and delete_button are
      // absent, only swipeLayout is reported, because the first failure ends the search.
      id = R.id.swipeLayout;
      SwipeLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.notification_container;
      View taskContent = ViewBindings.findChildViewById(rootView, id);
      if (taskContent == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.mark_as_read_button;
      MaterialButton readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.deleteText;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.readText;
      TextView readText = ViewBindings.findChildViewById(rootView, id);
      if (readText == null) {
        break missingId;
      }

      id = R.id.pointsCount;
      TextView pointsCount = ViewBindings.findChildViewById(rootView, id);
      if (pointsCount == null) {
        break missingId;
      }

      id = R.id.pointsIcon;
      ImageView pointsIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointsIcon == null) {
        break missingId;
      }

      id = R.id.taskBackground;
      View taskBackground = ViewBindings.findChildViewById(rootView, id);
      if (taskBackground == null) {
        break missingId;
      }

      id = R.id.taskImage;
      ImageView taskImage = ViewBindings.findChildViewById(rootView, id);
      if (taskImage == null) {
        break missingId;
      }

      id = R.id.taskLabel;
      TextView taskLabel = ViewBindings.findChildViewById(rootView, id);
      if (taskLabel == null) {
        break missingId;
      }

      id = R.id.taskReadMarkIcon;
      ImageView taskReadMarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskReadMarkIcon == null) {
        break missingId;
      }

      id = R.id.taskStatusIcon;
      ImageView taskStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskStatusIcon == null) {
        break missingId;
      }

      id = R.id.taskTimeStamp;
      TextView taskTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (taskTimeStamp == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.taskSubtitle;
      TextView taskSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (taskSubtitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after all sixteen lookups succeed, so a wrongly
      // typed root with every child present fails here with ClassCastException rather than the
      // missing-view message.
      return new TaskBinding((LinearLayout) rootView, swipeLayout, taskContent, deleteButton, readButton, deleteText, readText, pointsCount, pointsIcon, taskBackground, taskImage, taskLabel, taskReadMarkIcon, taskStatusIcon, taskTimeStamp, taskTitle, taskSubtitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // ends in something like id/taskTitle rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
