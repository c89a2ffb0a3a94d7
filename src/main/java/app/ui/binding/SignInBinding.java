/*
 * Gives typed access to a sign-in screen under a ConstraintLayout root: email and password editors
 * with their RWTextInputLayout wrappers, an RWCheckBoxLayout and its container, a sign-in button,
 * a cover image, a ShimmerFrameLayout, a ScrollView and several text labels. bind resolves
 * seventeen descendants one by one and returns a filled instance, or throws naming the first id it
 * could not find. Each field keeps the exact view found, so callers may change these views without
 * searching again.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWCheckBoxLayout;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;

public final class SignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is bound from the id check_box_layout. The checkboxContainer field holds a
   * different view with its own id.
   */
  @NonNull
  public final RWCheckBoxLayout checkBox;

  @NonNull
  public final FrameLayout checkboxContainer;

  @NonNull
  public final TranslatableCompatTextView copyrightLabel;

  @NonNull
  public final ScrollView defaultSignInRoot;

  @NonNull
  public final ShimmerFrameLayout disabledScreen;

  @NonNull
  public final TextInputEditText emailEditor;

  @NonNull
  public final RWTextInputLayout emailHint;

  @NonNull
  public final LinearLayout footerLabels;

  @NonNull
  public final TranslatableCompatTextView forgotPasswordLabel;

  @NonNull
  public final TranslatableCompatTextView noAccountLabel;

  @NonNull
  public final TextInputEditText passwordEditor;

  @NonNull
  public final RWTextInputLayout passwordHint;

  @NonNull
  public final TranslatableCompatTextView privacyPolicyLabel;

  @NonNull
  public final TranslatableCompatButton signInButton;

  @NonNull
  public final ImageView signInCover;

  @NonNull
  public final TranslatableCompatTextView signInLabel;

  @NonNull
  public final TranslatableCompatTextView termsLabel;

  /**
   * There are eighteen parameters, six of them TranslatableCompatTextView, two TextInputEditText
   * and two RWTextInputLayout. An argument swapped between two parameters of the same type still
   * compiles but binds the wrong label or editor. The call in bind relies on this exact order.
   */
  private SignInBinding(@NonNull ConstraintLayout rootView, @NonNull RWCheckBoxLayout checkBox,
      @NonNull FrameLayout checkboxContainer, @NonNull TranslatableCompatTextView copyrightLabel,
      @NonNull ScrollView defaultSignInRoot, @NonNull ShimmerFrameLayout disabledScreen,
      @NonNull TextInputEditText emailEditor, @NonNull RWTextInputLayout emailHint,
      @NonNull LinearLayout footerLabels, @NonNull TranslatableCompatTextView forgotPasswordLabel,
      @NonNull TranslatableCompatTextView noAccountLabel, @NonNull TextInputEditText passwordEditor,
      @NonNull RWTextInputLayout passwordHint,
      @NonNull TranslatableCompatTextView privacyPolicyLabel,
      @NonNull TranslatableCompatButton signInButton, @NonNull ImageView signInCover,
      @NonNull TranslatableCompatTextView signInLabel, @NonNull TranslatableCompatTextView termsLabel) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkboxContainer = checkboxContainer;
    this.copyrightLabel = copyrightLabel;
    this.defaultSignInRoot = defaultSignInRoot;
    this.disabledScreen = disabledScreen;
    this.emailEditor = emailEditor;
    this.emailHint = emailHint;
    this.footerLabels = footerLabels;
    this.forgotPasswordLabel = forgotPasswordLabel;
    this.noAccountLabel = noAccountLabel;
    this.passwordEditor = passwordEditor;
    this.passwordHint = passwordHint;
    this.privacyPolicyLabel = privacyPolicyLabel;
    this.signInButton = signInButton;
    this.signInCover = signInCover;
    this.signInLabel = signInLabel;
    this.termsLabel = termsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // check_box_layout and checkboxContainer are separate lookups. Finding one does not imply
      // the other exists, and each can be the reported id on its own.
      id = R.id.check_box_layout;
      RWCheckBoxLayout checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkboxContainer;
      FrameLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.copyright_label;
      TranslatableCompatTextView copyrightLabel = ViewBindings.findChildViewById(rootView, id);
      if (copyrightLabel == null) {
        break missingId;
      }

      // findChildViewById searches the whole subtree below the root. Views placed inside this
      // ScrollView are still found by their own ids later in bind.
      id = R.id.default_sign_in_root;
      ScrollView defaultSignInRoot = ViewBindings.findChildViewById(rootView, id);
      if (defaultSignInRoot == null) {
        break missingId;
      }

      // The lookup requires the view under disabled_screen to be a ShimmerFrameLayout. A view of
      // another type under that id would fail on the cast, not with the missing-view message.
      id = R.id.disabled_screen;
      ShimmerFrameLayout disabledScreen = ViewBindings.findChildViewById(rootView, id);
      if (disabledScreen == null) {
        break missingId;
      }

      // Each editor and its input layout are looked up by separate ids rather than derived from
      // one another. A layout must therefore give both an id, or bind throws at whichever comes
      // first; here email_editor is checked before email_hint.
      id = R.id.email_editor;
      TextInputEditText emailEditor = ViewBindings.findChildViewById(rootView, id);
      if (emailEditor == null) {
        break missingId;
      }

      id = R.id.email_hint;
      RWTextInputLayout emailHint = ViewBindings.findChildViewById(rootView, id);
      if (emailHint == null) {
        break missingId;
      }

      id = R.id.footer_labels;
      LinearLayout footerLabels = ViewBindings.findChildViewById(rootView, id);
      if (footerLabels == null) {
        break missingId;
      }

      id = R.id.forgot_password_label;
      TranslatableCompatTextView forgotPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordLabel == null) {
        break missingId;
      }

      id = R.id.no_account_label;
      TranslatableCompatTextView noAccountLabel = ViewBindings.findChildViewById(rootView, id);
      if (noAccountLabel == null) {
        break missingId;
      }

      // The password pair is resolved the same way as the email pair. If only password_hint is
      // absent, every view up to password_editor has been found and the message names
      // password_hint.
      id = R.id.password_editor;
      TextInputEditText passwordEditor = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditor == null) {
        break missingId;
      }

      id = R.id.password_hint;
      RWTextInputLayout passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.privacy_policy_label;
      TranslatableCompatTextView privacyPolicyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyLabel == null) {
        break missingId;
      }

      // The button must be a TranslatableCompatButton. Any other widget type under this id fails
      // on the cast rather than with the missing-view message.
      id = R.id.sign_in_button;
      TranslatableCompatButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.sign_in_cover;
      ImageView signInCover = ViewBindings.findChildViewById(rootView, id);
      if (signInCover == null) {
        break missingId;
      }

      id = R.id.sign_in_label;
      TranslatableCompatTextView signInLabel = ViewBindings.findChildViewById(rootView, id);
      if (signInLabel == null) {
        break missingId;
      }

      id = R.id.terms_label;
      TranslatableCompatTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed, so a root that is not a
      // ConstraintLayout is reported only once every child was found.
      return new SignInBinding((ConstraintLayout) rootView, checkBox, checkboxContainer,
          copyrightLabel, defaultSignInRoot, disabledScreen, emailEditor, emailHint, footerLabels,
          forgotPasswordLabel, noAccountLabel, passwordEditor, passwordHint, privacyPolicyLabel,
          signInButton, signInCover, signInLabel, termsLabel);
    }
    // id still holds the last id assigned before the break. For example, if only terms_label is
    // absent, the message names terms_label after sixteen successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
