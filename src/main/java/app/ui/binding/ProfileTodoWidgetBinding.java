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
import com.evrinex.evrinex.core.common.customs.views.TranslatableMaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget todo (layout item_widget_todo).
 */
public final class ProfileTodoWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TranslatableMaterialButton seeAll;

  @NonNull
  public final View cardStack2;

  @NonNull
  public final View cardStack3;

  @NonNull
  public final WidgetTodoCardBinding todoItem;

  @NonNull
  public final TodosCardBinding emptyState;

  private ProfileTodoWidgetBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TranslatableMaterialButton seeAll, @NonNull View cardStack2, @NonNull View cardStack3, @NonNull WidgetTodoCardBinding todoItem, @NonNull TodosCardBinding emptyState) {
    this.rootView = rootView;
    this.title = title;
    this.seeAll = seeAll;
    this.cardStack2 = cardStack2;
    this.cardStack3 = cardStack3;
    this.todoItem = todoItem;
    this.emptyState = emptyState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileTodoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileTodoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is returned rather than parent while still getting
    // parent's layout params. The two-argument overload below always takes the attach path.
    View root = inflater.inflate(R.layout.item_widget_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ProfileTodoWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // parent must be non-null here, since addView is called on it unconditionally.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ProfileTodoWidgetBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception after the block names the first of the
    // six ids that was not found.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.seeAll;
      TranslatableMaterialButton seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.cardStack2;
      // Typed as View, this lookup can only fail on absence, never on class mismatch.
      View cardStack2 = ViewBindings.findChildViewById(rootView, id);
      if (cardStack2 == null) {
        break missingId;
      }

      id = R.id.cardStack3;
      View cardStack3 = ViewBindings.findChildViewById(rootView, id);
      if (cardStack3 == null) {
        break missingId;
      }

      id = R.id.todoItem;
      View todoItemView = ViewBindings.findChildViewById(rootView, id);
      if (todoItemView == null) {
        break missingId;
      }
      WidgetTodoCardBinding todoItem = WidgetTodoCardBinding.bind(todoItemView);

      id = R.id.emptyState;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      TodosCardBinding emptyState = TodosCardBinding.bind(emptyStateView);

      return new ProfileTodoWidgetBinding((LinearLayout) rootView, title, seeAll, cardStack2, cardStack3, todoItem, emptyState);
    }
    // For example, a layout lacking cardStack3 leaves id at cardStack3, and the message ends in
    // id/cardStack3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
