/*
 * Gives typed, final references to the four views of the dialog_complete_todo_item layout, whose
 * root is a ConstraintLayout. inflate creates the tree and hands it to bind. bind resolves each
 * child by id and throws a NullPointerException naming the first one that is absent, so a built
 * binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;

public final class CompleteTodoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCompleted;

  @NonNull
  public final MaterialButton btnNotYet;

  @NonNull
  public final ProgressButton btnYes;

  @NonNull
  public final TextView tvTitle;

  private CompleteTodoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCompleted, @NonNull MaterialButton btnNotYet,
      @NonNull ProgressButton btnYes, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCompleted = btnCompleted;
    this.btnNotYet = btnNotYet;
    this.btnYes = btnYes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteTodoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so bind gets the dialog root rather
    // than the parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_complete_todo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteTodoDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and id always names the view being searched, so a break reports
    // exactly the first missing one.
    missingId: {
      id = R.id.btnCompleted;
      MaterialButton btnCompleted = ViewBindings.findChildViewById(rootView, R.id.btnCompleted);
      if (btnCompleted == null) {
        break missingId;
      }

      id = R.id.btnNotYet;
      MaterialButton btnNotYet = ViewBindings.findChildViewById(rootView, R.id.btnNotYet);
      if (btnNotYet == null) {
        break missingId;
      }

      id = R.id.btnYes;
      // The lookup is generic, so a view with this id that is not a ProgressButton fails with
      // ClassCastException at this assignment, not with the missing-view error.
      ProgressButton btnYes = ViewBindings.findChildViewById(rootView, R.id.btnYes);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new CompleteTodoDialogBinding((ConstraintLayout) rootView, btnCompleted, btnNotYet,
          btnYes, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
