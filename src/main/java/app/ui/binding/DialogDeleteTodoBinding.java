/*
 * Inflates or wraps the dialog_delete_todo layout and keeps typed references to a ProgressButton,
 * two MaterialButtons and a title TextView under a LinearLayout root. Every inflate overload ends
 * in bind. bind looks up each required id in a fixed order and either builds the holder or throws,
 * so a returned instance never holds a null field.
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
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of dialog delete todo (layout dialog_delete_todo).
 */
public final class DialogDeleteTodoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressButton btnYes;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnDeleted;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only place an instance is created, and it passes in views it has
   * already checked for null.
   */
  private DialogDeleteTodoBinding(@NonNull LinearLayout rootView, @NonNull ProgressButton btnYes, @NonNull MaterialButton btnNo, @NonNull MaterialButton btnDeleted, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnYes = btnYes;
    this.btnNo = btnNo;
    this.btnDeleted = btnDeleted;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteTodoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params for the root, and inflate then returns the new view itself, not parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_delete_todo, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // The one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static DialogDeleteTodoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static DialogDeleteTodoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the view that was not
    // found. For example, if btnYes is found but btnNo is not, id holds R.id.btnNo when the block
    // exits.
    missingId: {
      id = R.id.btnYes;
      ProgressButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.btnNo;
      MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnDeleted;
      MaterialButton btnDeleted = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleted == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogDeleteTodoBinding((LinearLayout) rootView, btnYes, btnNo, btnDeleted, title);
    }
    // Reached only through a break. The numeric id is turned into its resource name so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
