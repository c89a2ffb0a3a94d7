/*
 * Wraps the item_edit_profile_email layout, exposing an email TextInputEditText and an
 * RWTextInputLayout. The inflate overloads inflate the layout and pass its root to bind, which
 * finds emailEditor then emailInputLayout and constructs the binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of the item_edit_profile_email layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class EmailItemBinding implements ViewBinding {
  /**
   * The layout's outer view, also what getRoot returns; bind casts its argument to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText emailEditor;

  @NonNull
  public final RWTextInputLayout emailInputLayout;

  private EmailItemBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText emailEditor, @NonNull RWTextInputLayout emailInputLayout) {
    this.rootView = rootView;
    this.emailEditor = emailEditor;
    this.emailInputLayout = emailInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the caller must add the returned root itself.
   */
  @NonNull
  public static EmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps root as the inflated view rather than parent; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.item_edit_profile_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it is the id not found, e.g. R.id.emailEditor
    // if that view is absent, in which case emailInputLayout is never searched.
    int id;
    missingId: {
      id = R.id.emailEditor;
      TextInputEditText emailEditor = ViewBindings.findChildViewById(rootView, id);
      if (emailEditor == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      RWTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      return new EmailItemBinding((LinearLayout) rootView, emailEditor, emailInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
