package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment todo list (layout fragment_todo_list).
 */
public final class FragmentTodoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView checkLaterText;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final View emptyState;

  @NonNull
  public final TextView noTodosText;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final RecyclerView rvTodos;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTodoListBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView checkLaterText, @NonNull ImageView descriptionIcon, @NonNull View emptyState, @NonNull TextView noTodosText, @NonNull TextView profileName, @NonNull RecyclerView rvTodos, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.title = title;
    this.checkLaterText = checkLaterText;
    this.descriptionIcon = descriptionIcon;
    this.emptyState = emptyState;
    this.noTodosText = noTodosText;
    this.profileName = profileName;
    this.rvTodos = rvTodos;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_todo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static FragmentTodoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.checkLaterText;
      TextView checkLaterText = ViewBindings.findChildViewById(rootView, id);
      if (checkLaterText == null) {
        break missingId;
      }

      id = R.id.descriptionIcon;
      ImageView descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.noTodosText;
      TextView noTodosText = ViewBindings.findChildViewById(rootView, id);
      if (noTodosText == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.rvTodos;
      RecyclerView rvTodos = ViewBindings.findChildViewById(rootView, id);
      if (rvTodos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentTodoListBinding((LinearLayout) rootView, title, checkLaterText, descriptionIcon, emptyState, noTodosText, profileName, rvTodos, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
