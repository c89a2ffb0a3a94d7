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
import com.melaleuca.cn.R;

/**
 * Binds the views of item widget todo (layout item_widget_todo).
 */
public final class ProfileTodoWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View todoItem;

  @NonNull
  public final View emptyState;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivTargetContact;

  @NonNull
  public final ImageView ivTodoType;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvActionTheme;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvExpireAt;

  @NonNull
  public final TextView tvNoTodos;

  @NonNull
  public final TextView tvRelated;

  @NonNull
  public final TextView tvRemindAt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ProfileTodoWidgetBinding(@NonNull LinearLayout rootView, @NonNull View todoItem, @NonNull View emptyState, @NonNull ImageView ivFavorite, @NonNull ImageView ivTargetContact, @NonNull ImageView ivTodoType, @NonNull TextView title, @NonNull TextView tvActionTheme, @NonNull TextView tvCreatedAt, @NonNull TextView tvExpireAt, @NonNull TextView tvNoTodos, @NonNull TextView tvRelated, @NonNull TextView tvRemindAt, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.todoItem = todoItem;
    this.emptyState = emptyState;
    this.ivFavorite = ivFavorite;
    this.ivTargetContact = ivTargetContact;
    this.ivTodoType = ivTodoType;
    this.title = title;
    this.tvActionTheme = tvActionTheme;
    this.tvCreatedAt = tvCreatedAt;
    this.tvExpireAt = tvExpireAt;
    this.tvNoTodos = tvNoTodos;
    this.tvRelated = tvRelated;
    this.tvRemindAt = tvRemindAt;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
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
    View root = inflater.inflate(R.layout.item_widget_todo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ProfileTodoWidgetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ProfileTodoWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.todoItem;
      View todoItem = ViewBindings.findChildViewById(rootView, id);
      if (todoItem == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivTargetContact;
      ImageView ivTargetContact = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetContact == null) {
        break missingId;
      }

      id = R.id.ivTodoType;
      ImageView ivTodoType = ViewBindings.findChildViewById(rootView, id);
      if (ivTodoType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvActionTheme;
      TextView tvActionTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTheme == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvExpireAt;
      TextView tvExpireAt = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireAt == null) {
        break missingId;
      }

      id = R.id.tvNoTodos;
      TextView tvNoTodos = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTodos == null) {
        break missingId;
      }

      id = R.id.tvRelated;
      TextView tvRelated = ViewBindings.findChildViewById(rootView, id);
      if (tvRelated == null) {
        break missingId;
      }

      id = R.id.tvRemindAt;
      TextView tvRemindAt = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindAt == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ProfileTodoWidgetBinding((LinearLayout) rootView, todoItem, emptyState, ivFavorite, ivTargetContact, ivTodoType, title, tvActionTheme, tvCreatedAt, tvExpireAt, tvNoTodos, tvRelated, tvRemindAt, tvTitle, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
