/*
 * Gives typed access to the card-rooted view_todo_action_snackbar layout: a progress indicator, a
 * button, a text view and an image. All three inflate overloads lead to the three-argument one,
 * which inflates and passes the root to bind. bind resolves the children in the order progress,
 * undoButton, message, icon and builds the instance only when all four exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.card.MaterialCardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.melaleuca.cn.R;

/**
 * Binds the views of view todo action snackbar (layout view_todo_action_snackbar).
 */
public final class TodoActionSnackbarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialButton undoButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView icon;

  private TodoActionSnackbarBinding(@NonNull MaterialCardView rootView, @NonNull CircularProgressIndicator progress, @NonNull MaterialButton undoButton, @NonNull TextView message, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.progress = progress;
    this.undoButton = undoButton;
    this.message = message;
    this.icon = icon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoActionSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, so the
    // caller must supply params when it later adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoActionSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs. Attaching is done separately below.
    View root = inflater.inflate(R.layout.view_todo_action_snackbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TodoActionSnackbarBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TodoActionSnackbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.undoButton;
      MaterialButton undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new TodoActionSnackbarBinding((MaterialCardView) rootView, progress, undoButton, message, icon);
    }
    // Names the first id that was not found as a full resource name ending in id/ and the entry. A
    // layout that lost both undoButton and icon therefore reports undoButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
