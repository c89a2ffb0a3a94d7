/*
 * Binds the fragment_company_sign_in layout. inflate builds the tree and, when asked, adds it to a
 * parent, then bind looks up seven required children by id in a fixed order and stores them in
 * public fields. The constructor is private, so instances come only from bind and carry no null
 * field. Callers read the sign-in button, the password input and its layout, the progress bar and
 * the text views from the fields, and the container from getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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
 * Holds the views of the fragment_company_sign_in layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class CompanySignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatButton btnSignIn;

  /**
   * Bound by its own id, separately from tilPassword; bind fails if either id is absent from the
   * layout.
   */
  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RWTextInputLayout tilPassword;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  private CompanySignInBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatButton btnSignIn, @NonNull TextInputEditText etPassword, @NonNull ProgressBar pbProgress, @NonNull RWTextInputLayout tilPassword, @NonNull TextView tvEmail, @NonNull TextView tvForgotPassword, @NonNull TranslatableCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.etPassword = etPassword;
    this.pbProgress = pbProgress;
    this.tilPassword = tilPassword;
    this.tvEmail = tvEmail;
    this.tvForgotPassword = tvForgotPassword;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached; the
    // caller adds getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanySignInBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so the result is the layout root itself. Attaching goes through
    // addView below, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_company_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanySignInBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnSignIn;
      // Lookup order matches field order. If btnSignIn is present but etPassword is missing, the
      // break occurs with id equal to R.id.etPassword and the next five lookups never run.
      TranslatableCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      RWTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CompanySignInBinding((LinearLayout) rootView, btnSignIn, etPassword, pbProgress, tilPassword, tvEmail, tvForgotPassword, tvTitle);
    }
    // Resolves the number to its package:id/name form for the message. The NullPointerException
    // reports only that first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
