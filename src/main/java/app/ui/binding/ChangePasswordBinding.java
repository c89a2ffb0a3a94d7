/*
 * Binds the change_password screen: a back arrow, a toolbar title, three password inputs each
 * paired with an RWTextInputLayout, a submit button, the forgotLabel button and the
 * recoverPasswordLabel text. Inflation and binding share one path. inflate creates the view tree,
 * and bind finds all eleven children by id in a fixed order before the private constructor stores
 * them. The fields are final and non-null, so code holding a binding from bind can use any of
 * these views without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of the change_password layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  /**
   * Each password has two bound views, the TextInputEditText under the Input name and the
   * RWTextInputLayout under the Layout name. They are separate objects, so text is read through
   * the first and anything on the layout goes through the second.
   */
  @NonNull
  public final TextInputEditText confirmPasswordInput;

  @NonNull
  public final RWTextInputLayout confirmPasswordLayout;

  /**
   * Typed as a TranslatableCompatButton, not a text view, so the layout must declare that class
   * for this id.
   */
  @NonNull
  public final TranslatableCompatButton forgotLabel;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final RWTextInputLayout newPasswordLayout;

  @NonNull
  public final TextInputEditText oldPasswordInput;

  @NonNull
  public final RWTextInputLayout oldPasswordLayout;

  @NonNull
  public final TranslatableCompatTextView recoverPasswordLabel;

  @NonNull
  public final TranslatableCompatButton submitButton;

  @NonNull
  public final TranslatableCompatTextView toolbarTitle;

  /**
   * Stores references only; it does no lookups or checks of its own.
   */
  private ChangePasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowBack, @NonNull TextInputEditText confirmPasswordInput, @NonNull RWTextInputLayout confirmPasswordLayout, @NonNull TranslatableCompatButton forgotLabel, @NonNull TextInputEditText newPasswordInput, @NonNull RWTextInputLayout newPasswordLayout, @NonNull TextInputEditText oldPasswordInput, @NonNull RWTextInputLayout oldPasswordLayout, @NonNull TranslatableCompatTextView recoverPasswordLabel, @NonNull TranslatableCompatButton submitButton, @NonNull TranslatableCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.confirmPasswordInput = confirmPasswordInput;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.forgotLabel = forgotLabel;
    this.newPasswordInput = newPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.oldPasswordInput = oldPasswordInput;
    this.oldPasswordLayout = oldPasswordLayout;
    this.recoverPasswordLabel = recoverPasswordLabel;
    this.submitButton = submitButton;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller decides later where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false, so LayoutInflater returns the inflated root itself and not the
    // parent, and bind needs that root to search.
    View root = inflater.inflate(R.layout.change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; after a break it holds the first of the eleven ids whose
    // view was absent.
    int id;
    missingId: {
      id = R.id.arrowBack;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInput;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      RWTextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.forgotLabel;
      TranslatableCompatButton forgotLabel = ViewBindings.findChildViewById(rootView, id);
      if (forgotLabel == null) {
        break missingId;
      }

      id = R.id.newPasswordInput;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.newPasswordLayout;
      RWTextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.oldPasswordInput;
      TextInputEditText oldPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordInput == null) {
        break missingId;
      }

      id = R.id.oldPasswordLayout;
      RWTextInputLayout oldPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      id = R.id.recoverPasswordLabel;
      TranslatableCompatTextView recoverPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (recoverPasswordLabel == null) {
        break missingId;
      }

      id = R.id.submitButton;
      TranslatableCompatButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TranslatableCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Several neighbouring
      // arguments share a type (three TextInputEditText, three RWTextInputLayout), so a swap would
      // still compile and bind the wrong views.
      return new ChangePasswordBinding((LinearLayout) rootView, arrowBack, confirmPasswordInput, confirmPasswordLayout, forgotLabel, newPasswordInput, newPasswordLayout, oldPasswordInput, oldPasswordLayout, recoverPasswordLabel, submitButton, toolbarTitle);
    }
    // getResourceName gives the full resource name, so a missing submitButton produces a message
    // ending in id/submitButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
