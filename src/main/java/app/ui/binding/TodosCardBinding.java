/*
 * Binds an inflated card, whose root must be a MaterialCardView, to its image and two text views.
 * The root itself fills card, and the three children are looked up by id. bind throws a
 * NullPointerException naming the first child not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;

public final class TodosCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ShapeableImageView ivTodos;

  @NonNull
  public final TextView tvNoTodos;

  @NonNull
  public final TextView tvRelated;

  private TodosCardBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView card,
      @NonNull ShapeableImageView ivTodos, @NonNull TextView tvNoTodos,
      @NonNull TextView tvRelated) {
    this.rootView = rootView;
    this.card = card;
    this.ivTodos = ivTodos;
    this.tvNoTodos = tvNoTodos;
    this.tvRelated = tvRelated;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TodosCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast rather than looked up, so card is always the same object as getRoot(). A
      // root of another type throws ClassCastException before any id is checked.
      MaterialCardView card = (MaterialCardView) rootView;

      id = R.id.ivTodos;
      ShapeableImageView ivTodos = ViewBindings.findChildViewById(rootView, R.id.ivTodos);
      if (ivTodos == null) {
        break missingId;
      }

      id = R.id.tvNoTodos;
      TextView tvNoTodos = ViewBindings.findChildViewById(rootView, R.id.tvNoTodos);
      if (tvNoTodos == null) {
        break missingId;
      }

      id = R.id.tvRelated;
      TextView tvRelated = ViewBindings.findChildViewById(rootView, R.id.tvRelated);
      if (tvRelated == null) {
        break missingId;
      }

      return new TodosCardBinding((MaterialCardView) rootView, card, ivTodos, tvNoTodos, tvRelated);
    }
    // Only a break reaches this line. The id stored by the failed step is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
