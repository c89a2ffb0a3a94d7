/*
 * Wraps a view that is already inflated, with a LinearLayout root, and holds its two TextViews.
 * There is no inflate method here, so a caller inflates the layout elsewhere and passes the root
 * to bind. bind looks up each id in turn and either builds the binding or throws, naming the
 * missing id. getRoot hands back that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melaleuca.cn.R;

/**
 * Binds the views of layout crm empty todos (layout layout_crm_empty_todos).
 */
public final class EmptyTodosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView message;

  private EmptyTodosBinding(@NonNull LinearLayout rootView, @NonNull TextView textTitle, @NonNull TextView message) {
    this.rootView = rootView;
    this.textTitle = textTitle;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyTodosBinding bind(@NonNull View rootView) {
    int id;
    // The label lets a failed lookup jump straight to the error path while id still holds the id
    // that failed.
    missingId: {
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new EmptyTodosBinding((LinearLayout) rootView, textTitle, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
