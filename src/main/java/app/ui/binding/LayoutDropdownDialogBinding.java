/*
 * Inflates or wraps layout_dropdown_dialog and resolves a cancel button, a confirm button, a
 * prompt text and a RecyclerView into final fields. Each inflate overload ends in bind, which
 * checks the four ids in that order and throws on the first one that is absent. Callers therefore
 * get either a binding whose fields are all non-null or an exception. getRoot returns the
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_dropdown_dialog layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class LayoutDropdownDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton cancelButton;

  @NonNull
  public final TranslatableCompatButton confirmButton;

  @NonNull
  public final TranslatableCompatTextView promptView;

  @NonNull
  public final RecyclerView recyclerView;

  private LayoutDropdownDialogBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton cancelButton, @NonNull TranslatableCompatButton confirmButton, @NonNull TranslatableCompatTextView promptView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.promptView = promptView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching, so the root is detached.
   */
  @NonNull
  public static LayoutDropdownDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false gives the root the parent's LayoutParams without adding
   * it. addView then attaches it only when asked, and parent must be non-null in that case.
   */
  @NonNull
  public static LayoutDropdownDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dropdown_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * cancelButton and confirmButton share one type, so only their ids tell them apart. Each lookup
   * sets id first so the throw below can name whichever view is missing.
   */
  @NonNull
  public static LayoutDropdownDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      TranslatableCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TranslatableCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.promptView;
      TranslatableCompatTextView promptView = ViewBindings.findChildViewById(rootView, id);
      if (promptView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LayoutDropdownDialogBinding((LinearLayout) rootView, cancelButton, confirmButton, promptView, recyclerView);
    }
    // For example, if promptView is absent, both button lookups succeed, id is left at promptView,
    // and recyclerView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
