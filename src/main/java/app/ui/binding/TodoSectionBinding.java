package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.todos.compound.TodoCompoundItem;
import com.melaleuca.cn.R;

/**
 * Binds the views of item contact todo item (layout item_contact_todo_item).
 */
public final class TodoSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSeeAll;

  @NonNull
  public final TextView tvNextTodoTitle;

  @NonNull
  public final TodoCompoundItem vTodo;

  private TodoSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSeeAll, @NonNull TextView tvNextTodoTitle, @NonNull TodoCompoundItem vTodo) {
    this.rootView = rootView;
    this.tvSeeAll = tvSeeAll;
    this.tvNextTodoTitle = tvNextTodoTitle;
    this.vTodo = vTodo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvSeeAll;
      TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeAll == null) {
        break missingId;
      }

      id = R.id.tvNextTodoTitle;
      TextView tvNextTodoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTodoTitle == null) {
        break missingId;
      }

      id = R.id.vTodo;
      TodoCompoundItem vTodo = ViewBindings.findChildViewById(rootView, id);
      if (vTodo == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed.
      return new TodoSectionBinding((LinearLayout) rootView, tvSeeAll, tvNextTodoTitle, vTodo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
