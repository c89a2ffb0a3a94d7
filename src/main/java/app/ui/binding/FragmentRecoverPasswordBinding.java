/*
 * Gives typed access to the fragment_recover_password layout. The two inflate overloads build the
 * view tree and hand it to bind, which looks up thirteen child views by id and returns a binding
 * holding them with the root. Lookups run in a fixed order and stop at the first one that finds
 * nothing, so a layout lacking several ids reports only the earliest. The root must be a
 * LinearLayout because bind casts it. Fields are final and set once in the private constructor, so
 * a binding never changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;

/**
 * Holds the views of the fragment_recover_password layout that ForgotPasswordFragment uses; bind throws naming the first
 * missing id.
 */
public final class FragmentRecoverPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout that bind
   * cast from its argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final TranslatableCompatTextView titleText;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TranslatableCompatTextView forgotPasswordText;

  @NonNull
  public final TranslatableCompatTextView confirmEmailText;

  @NonNull
  public final RWTextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final FrameLayout submitButton;

  @NonNull
  public final TranslatableCompatTextView submitButtonText;

  @NonNull
  public final LinearLayout recoverSentRoot;

  @NonNull
  public final ImageView recoverSentImage;

  @NonNull
  public final TextView recoverSentMessage;

  /**
   * Private so every instance comes from bind, which has already checked that each argument was
   * found; the constructor just stores them.
   */
  private FragmentRecoverPasswordBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout header, @NonNull TranslatableCompatTextView titleText, @NonNull LinearLayout contentRoot, @NonNull ImageView contentImage, @NonNull TranslatableCompatTextView forgotPasswordText, @NonNull TranslatableCompatTextView confirmEmailText, @NonNull RWTextInputLayout emailInputLayout, @NonNull TextInputEditText emailInput, @NonNull FrameLayout submitButton, @NonNull TranslatableCompatTextView submitButtonText, @NonNull LinearLayout recoverSentRoot, @NonNull ImageView recoverSentImage, @NonNull TextView recoverSentMessage) {
    this.rootView = rootView;
    this.header = header;
    this.titleText = titleText;
    this.contentRoot = contentRoot;
    this.contentImage = contentImage;
    this.forgotPasswordText = forgotPasswordText;
    this.confirmEmailText = confirmEmailText;
    this.emailInputLayout = emailInputLayout;
    this.emailInput = emailInput;
    this.submitButton = submitButton;
    this.submitButtonText = submitButtonText;
    this.recoverSentRoot = recoverSentRoot;
    this.recoverSentImage = recoverSentImage;
    this.recoverSentMessage = recoverSentMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a parent and the
   * caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed so the root's layout params can be built from it, but attachToRoot is
    // always false here; any attaching is done by the addView below instead.
    View root = inflater.inflate(R.layout.fragment_recover_password, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view from any source, not only from inflate; each id is searched for among the views
   * below rootView, and a match at any depth counts.
   */
  @NonNull
  public static FragmentRecoverPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried,
    // skipping the return and landing on the throw below.
    missingId: {
      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.title_text;
      TranslatableCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_root;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.forgot_password_text;
      TranslatableCompatTextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.confirm_email_text;
      TranslatableCompatTextView confirmEmailText = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailText == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      RWTextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.submit_button;
      FrameLayout submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submit_button_text;
      TranslatableCompatTextView submitButtonText = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonText == null) {
        break missingId;
      }

      id = R.id.recover_sent_root;
      LinearLayout recoverSentRoot = ViewBindings.findChildViewById(rootView, id);
      if (recoverSentRoot == null) {
        break missingId;
      }

      id = R.id.recover_sent_image;
      ImageView recoverSentImage = ViewBindings.findChildViewById(rootView, id);
      if (recoverSentImage == null) {
        break missingId;
      }

      id = R.id.recover_sent_message;
      TextView recoverSentMessage = ViewBindings.findChildViewById(rootView, id);
      if (recoverSentMessage == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new FragmentRecoverPasswordBinding((LinearLayout) rootView, header, titleText, contentRoot, contentImage, forgotPasswordText, confirmEmailText, emailInputLayout, emailInput, submitButton, submitButtonText, recoverSentRoot, recoverSentImage, recoverSentMessage);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry; for example, a
    // missing title_text gives a name ending in id/title_text, so the message reads Missing
    // required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
