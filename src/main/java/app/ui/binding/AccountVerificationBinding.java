/*
 * Holds typed references to the seventeen child views of one layout, plus its ConstraintLayout
 * root, so callers can use fields instead of repeated id lookups. The static bind method is the
 * only way to build an instance. It resolves each id under a given root and stops at the first one
 * it cannot find. Otherwise it passes every view to the private constructor. There is no inflate
 * method, so the caller must inflate or otherwise obtain the root view first and hand it to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButtonWhite;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot without knowing this
 * layout's type; every public field is final and set once, in the constructor.
 */
public final class AccountVerificationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TranslatableCompatTextView backToSignInLabel;

  @NonNull
  public final RelativeLayout checkBoxEmail;

  @NonNull
  public final ImageView checkBoxIconEmail;

  @NonNull
  public final ImageView checkBoxIconUser;

  @NonNull
  public final RelativeLayout checkBoxUser;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final View emailDivider;

  @NonNull
  public final TranslatableCompatTextView emailStatusLabel;

  @NonNull
  public final RelativeLayout emailStatusLabelRoot;

  @NonNull
  public final RelativeLayout emailStatusRoot;

  @NonNull
  public final TranslatableCompatTextView headingText;

  @NonNull
  public final TranslatableCompatButtonWhite openMailAppButton;

  @NonNull
  public final TranslatableCompatTextView resendEmailLabel;

  @NonNull
  public final View userDivider;

  @NonNull
  public final TranslatableCompatTextView userStatusLabel;

  @NonNull
  public final RelativeLayout userStatusLabelRoot;

  @NonNull
  public final RelativeLayout userStatusRoot;

  /**
   * Private, so every instance comes from bind, which has already checked that no view is null;
   * the constructor itself does no checks and only stores the references.
   */
  private AccountVerificationBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TranslatableCompatTextView backToSignInLabel,
      @NonNull final RelativeLayout checkBoxEmail,
      @NonNull final ImageView checkBoxIconEmail,
      @NonNull final ImageView checkBoxIconUser,
      @NonNull final RelativeLayout checkBoxUser, @NonNull final ImageView cover,
      @NonNull final View emailDivider, @NonNull final TranslatableCompatTextView emailStatusLabel,
      @NonNull final RelativeLayout emailStatusLabelRoot,
      @NonNull final RelativeLayout emailStatusRoot,
      @NonNull final TranslatableCompatTextView headingText,
      @NonNull final TranslatableCompatButtonWhite openMailAppButton,
      @NonNull final TranslatableCompatTextView resendEmailLabel, @NonNull final View userDivider,
      @NonNull final TranslatableCompatTextView userStatusLabel,
      @NonNull final RelativeLayout userStatusLabelRoot,
      @NonNull final RelativeLayout userStatusRoot) {
    this.rootView = rootView;
    this.backToSignInLabel = backToSignInLabel;
    this.checkBoxEmail = checkBoxEmail;
    this.checkBoxIconEmail = checkBoxIconEmail;
    this.checkBoxIconUser = checkBoxIconUser;
    this.checkBoxUser = checkBoxUser;
    this.cover = cover;
    this.emailDivider = emailDivider;
    this.emailStatusLabel = emailStatusLabel;
    this.emailStatusLabelRoot = emailStatusLabelRoot;
    this.emailStatusRoot = emailStatusRoot;
    this.headingText = headingText;
    this.openMailAppButton = openMailAppButton;
    this.resendEmailLabel = resendEmailLabel;
    this.userDivider = userDivider;
    this.userStatusLabel = userStatusLabel;
    this.userStatusLabelRoot = userStatusLabelRoot;
    this.userStatusRoot = userStatusRoot;
  }

  /**
   * Returns the same view object that was passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the ids in a fixed order, so when several views are absent only the first one in this
   * order is reported; the ConstraintLayout cast on the root happens only after all seventeen
   * lookups succeed, and a root of another type then throws ClassCastException.
   */
  @NonNull
  public static AccountVerificationBinding bind(@NonNull final View rootView) {
    // A missing child view breaks out of the block, leaving its id in `id`.
    int id;
    missingId: {
      id = R.id.back_to_sign_in_label;
      // findChildViewById is generic, so a view that has the right id but a different class fails
      // at this assignment with ClassCastException, not with the NullPointerException below.
      TranslatableCompatTextView backToSignInLabel = ViewBindings.findChildViewById(rootView, id);
      if (backToSignInLabel == null) {
        break missingId;
      }

      id = R.id.check_box_email;
      RelativeLayout checkBoxEmail = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxEmail == null) {
        break missingId;
      }

      id = R.id.check_box_icon_email;
      ImageView checkBoxIconEmail = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxIconEmail == null) {
        break missingId;
      }

      id = R.id.check_box_icon_user;
      ImageView checkBoxIconUser = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxIconUser == null) {
        break missingId;
      }

      id = R.id.check_box_user;
      RelativeLayout checkBoxUser = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxUser == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.email_divider;
      View emailDivider = ViewBindings.findChildViewById(rootView, id);
      if (emailDivider == null) {
        break missingId;
      }

      id = R.id.email_status_label;
      TranslatableCompatTextView emailStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailStatusLabel == null) {
        break missingId;
      }

      id = R.id.email_status_label_root;
      RelativeLayout emailStatusLabelRoot = ViewBindings.findChildViewById(rootView, id);
      if (emailStatusLabelRoot == null) {
        break missingId;
      }

      id = R.id.email_status_root;
      RelativeLayout emailStatusRoot = ViewBindings.findChildViewById(rootView, id);
      if (emailStatusRoot == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TranslatableCompatTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.open_mail_app_button;
      TranslatableCompatButtonWhite openMailAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openMailAppButton == null) {
        break missingId;
      }

      id = R.id.resend_email_label;
      TranslatableCompatTextView resendEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailLabel == null) {
        break missingId;
      }

      id = R.id.user_divider;
      View userDivider = ViewBindings.findChildViewById(rootView, id);
      if (userDivider == null) {
        break missingId;
      }

      id = R.id.user_status_label;
      TranslatableCompatTextView userStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (userStatusLabel == null) {
        break missingId;
      }

      id = R.id.user_status_label_root;
      RelativeLayout userStatusLabelRoot = ViewBindings.findChildViewById(rootView, id);
      if (userStatusLabelRoot == null) {
        break missingId;
      }

      id = R.id.user_status_root;
      RelativeLayout userStatusRoot = ViewBindings.findChildViewById(rootView, id);
      if (userStatusRoot == null) {
        break missingId;
      }

      // Reached only when every lookup found a view, so every argument passed to the constructor
      // is non-null.
      return new AccountVerificationBinding((ConstraintLayout) rootView, backToSignInLabel,
          checkBoxEmail, checkBoxIconEmail, checkBoxIconUser, checkBoxUser, cover, emailDivider,
          emailStatusLabel, emailStatusLabelRoot, emailStatusRoot, headingText, openMailAppButton,
          resendEmailLabel, userDivider, userStatusLabel, userStatusLabelRoot, userStatusRoot);
    }
    // Turns the numeric id back into its full resource name so the message names the view. For
    // example, if back_to_sign_in_label is found but check_box_email is not, id still holds
    // R.id.check_box_email and the message ends with "...:id/check_box_email".
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null; a caller that wants to tolerate an absent view has to catch this
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
