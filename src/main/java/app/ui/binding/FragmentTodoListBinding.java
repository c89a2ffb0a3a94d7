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
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView descriptionIcon;

  @NonNull
  public final RecyclerView rvTodos;

  @NonNull
  public final TodoListEmptyBinding emptyState;

  private FragmentTodoListBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView title, @NonNull TextView profileName, @NonNull ImageView descriptionIcon, @NonNull RecyclerView rvTodos, @NonNull TodoListEmptyBinding emptyState) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.profileName = profileName;
    this.descriptionIcon = descriptionIcon;
    this.rvTodos = rvTodos;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot stays false and the addView below
    // attaches when asked, so parent must be non-null whenever attachToParent is true.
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
    // Each null lookup breaks here with id set to the id just tried, so the throw after the block
    // can name it.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.descriptionIcon;
      ImageView descriptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (descriptionIcon == null) {
        break missingId;
      }

      id = R.id.rvTodos;
      RecyclerView rvTodos = ViewBindings.findChildViewById(rootView, id);
      if (rvTodos == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState_ = ViewBindings.findChildViewById(rootView, id);
      if (emptyState_ == null) {
        break missingId;
      }
      // Called only after emptyState_ was found, so a missing emptyState id is reported by this
      // method, while any exception from the nested bind passes straight out uncaught.
      TodoListEmptyBinding emptyState = TodoListEmptyBinding.bind(emptyState_);

      return new FragmentTodoListBinding((LinearLayout) rootView, toolbar, title, profileName, descriptionIcon, rvTodos, emptyState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
