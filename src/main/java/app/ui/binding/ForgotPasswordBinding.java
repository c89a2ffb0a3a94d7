/*
 * Holds the title, email input, recover and cancel views of dialog_forgot_password. inflate
 * creates the tree and calls bind, which treats the root itself as the container and looks up the
 * remaining seven views beneath it in order. Any missing view stops binding with an exception
 * naming its id, so every field of a returned binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of dialog_forgot_password (res/layout/dialog_forgot_password.xml); every field is set once, in bind.
 */
public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly under this name; it is not found by id.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * title and subtitle are typed as TranslatableCompatButton. A view of another class under these
   * ids fails with ClassCastException at the assignment in bind, not with the missing-id message.
   */
  @NonNull
  public final TranslatableCompatButton title;

  @NonNull
  public final TranslatableCompatButton subtitle;

  @NonNull
  public final TorveFenTextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText email;

  @NonNull
  public final FrameLayout recoverButtonContainer;

  @NonNull
  public final TranslatableCompatButton recoverButton;

  @NonNull
  public final TranslatableCompatButton cancelButton;

  private ForgotPasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TranslatableCompatButton title, @NonNull TranslatableCompatButton subtitle, @NonNull TorveFenTextInputLayout emailLayout, @NonNull TextInputEditText email, @NonNull FrameLayout recoverButtonContainer, @NonNull TranslatableCompatButton recoverButton, @NonNull TranslatableCompatButton cancelButton) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
    this.emailLayout = emailLayout;
    this.email = email;
    this.recoverButtonContainer = recoverButtonContainer;
    this.recoverButton = recoverButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so the throw after the block names the view that failed.
    // The container cast sets no id, because it cannot break.
    missingId: {
      // The root is cast directly instead of searched for, because findChildViewById only looks
      // below rootView and would not match the root's own id. A root that is not a LinearLayout
      // throws ClassCastException here, before any lookup.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      TranslatableCompatButton title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TranslatableCompatButton subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TorveFenTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.recoverButtonContainer;
      FrameLayout recoverButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (recoverButtonContainer == null) {
        break missingId;
      }

      // recoverButton is searched from rootView, not from recoverButtonContainer, so it is found
      // wherever it sits beneath the root.
      id = R.id.recoverButton;
      TranslatableCompatButton recoverButton = ViewBindings.findChildViewById(rootView, id);
      if (recoverButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TranslatableCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // rootView is cast again here, giving the same instance as container.
      return new ForgotPasswordBinding((LinearLayout) rootView, container, title, subtitle, emailLayout, email, recoverButtonContainer, recoverButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
