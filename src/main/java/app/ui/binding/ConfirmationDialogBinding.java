/*
 * Binds the dialog_dl_confirmation layout. inflate creates the tree, may add it to a parent, and
 * passes the root to bind, which requires four children (title, tvAction, cancel and the CardView
 * cvCancel) and stores them in public fields. The private constructor is reached only from bind,
 * so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of dialog dl confirmation (layout dialog_dl_confirmation).
 */
public final class ConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TranslatableCompatButton cancel;

  /**
   * cancel and cvCancel are looked up independently by their own ids; if either is removed from
   * the layout, bind throws.
   */
  @NonNull
  public final CardView cvCancel;

  private ConfirmationDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView tvAction, @NonNull TranslatableCompatButton cancel, @NonNull CardView cvCancel) {
    this.rootView = rootView;
    this.title = title;
    this.tvAction = tvAction;
    this.cancel = cancel;
    this.cvCancel = cvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, and addView below does it instead. This keeps the returned root
    // the dialog layout's LinearLayout rather than the parent; an attachToParent of true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_dl_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ConfirmationDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order title, tvAction, cancel, cvCancel. A break at any step skips the
    // rest, so if title and cancel are both missing, only title is reported.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.cancel;
      TranslatableCompatButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cvCancel;
      CardView cvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      return new ConfirmationDialogBinding((LinearLayout) rootView, title, tvAction, cancel, cvCancel);
    }
    // getResourceName expands the id, for example R.id.cvCancel to a name ending ":id/cvCancel",
    // which is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
