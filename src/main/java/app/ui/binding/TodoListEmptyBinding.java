/*
 * Binds the empty-list item layout, whose root is a LinearLayout holding two text views. Inflate
 * builds the root, and bind fetches checkLaterText then noTodosText and fails with the first
 * missing id. Callers therefore get either a complete binding or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of item todo list empty (layout item_todo_list_empty).
 */
public final class TodoListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkLaterText;

  @NonNull
  public final TextView noTodosText;

  private TodoListEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView checkLaterText, @NonNull TextView noTodosText) {
    this.rootView = rootView;
    this.checkLaterText = checkLaterText;
    this.noTodosText = noTodosText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the caller to add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root itself because attachToRoot is false. Attachment, when requested, is
    // the next step.
    View root = inflater.inflate(R.layout.item_todo_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TodoListEmptyBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TodoListEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkLaterText;
      TextView checkLaterText = ViewBindings.findChildViewById(rootView, id);
      if (checkLaterText == null) {
        break missingId;
      }

      id = R.id.noTodosText;
      TextView noTodosText = ViewBindings.findChildViewById(rootView, id);
      if (noTodosText == null) {
        break missingId;
      }

      // getRoot later returns this same cast root, so it must be a LinearLayout or this cast
      // throws.
      return new TodoListEmptyBinding((LinearLayout) rootView, checkLaterText, noTodosText);
    }
    // With checkLaterText present but noTodosText absent, id is R.id.noTodosText and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
