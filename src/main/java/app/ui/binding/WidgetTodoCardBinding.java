/*
 * Binds an existing card view rooted at a ConstraintLayout, giving typed access to its three
 * icons, six text views and the Flow helper. Only bind is offered, so the card must come from a
 * layout inflated elsewhere. bind looks up the ten children one by one in a fixed order: icons,
 * then text views, then the Flow. It returns a binding once all are found; the first absent child
 * stops the rest and is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the to-do card of the profile to-do widget (the todoItem block of layout
 * item_widget_todo): type, favourite and target icons, title, theme and the expiry and reminder
 * times laid out by flowTimes.
 */
public final class WidgetTodoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivTargetContact;

  @NonNull
  public final ImageView ivTodoType;

  @NonNull
  public final TextView tvActionTheme;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvExpireAt;

  @NonNull
  public final TextView tvRemindAt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * The Flow is a ConstraintLayout helper that arranges the views it references, and it is found
   * by id like the other children.
   */
  @NonNull
  public final Flow flowTimes;

  private WidgetTodoCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivFavorite, @NonNull ImageView ivTargetContact, @NonNull ImageView ivTodoType, @NonNull TextView tvActionTheme, @NonNull TextView tvCreatedAt, @NonNull TextView tvExpireAt, @NonNull TextView tvRemindAt, @NonNull TextView tvTitle, @NonNull TextView tvType, @NonNull Flow flowTimes) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivTargetContact = ivTargetContact;
    this.ivTodoType = ivTodoType;
    this.tvActionTheme = tvActionTheme;
    this.tvCreatedAt = tvCreatedAt;
    this.tvExpireAt = tvExpireAt;
    this.tvRemindAt = tvRemindAt;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
    this.flowTimes = flowTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTodoCardBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. Example: if ivTodoType is absent, the two icon lookups
    // before it have already succeeded, the break leaves id as R.id.ivTodoType, and none of the
    // text views are searched.
    int id;
    missingId: {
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

      id = R.id.flowTimes;
      // The generic result of findChildViewById is assigned to a Flow variable, so a view with
      // this id but of another type fails here with ClassCastException.
      Flow flowTimes = ViewBindings.findChildViewById(rootView, id);
      if (flowTimes == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new WidgetTodoCardBinding((ConstraintLayout) rootView, ivFavorite, ivTargetContact, ivTodoType, tvActionTheme, tvCreatedAt, tvExpireAt, tvRemindAt, tvTitle, tvType, flowTimes);
    }
    // Builds the message from the resource name of whichever id was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
