/*
 * Wraps the forgot-password screen layout in typed fields. inflate builds the view tree from
 * fragment_company_forgot_password without attaching it, adds it to the parent if asked, and
 * passes the root to bind. bind fetches eighteen children by id in a fixed order and binds the
 * footer include through LabelsFooterBinding. Only when every lookup succeeds does it call the
 * private constructor, and getRoot returns the ConstraintLayout root the tree was bound from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompanyForgotPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding method to
   * ConstraintLayout so callers need no cast.
   */
  private final ConstraintLayout rootView;

  public final MaterialButton openEmailAppButton;

  public final ProgressButton resetPasswordButton;

  public final MaterialButton signInButton;

  public final ConstraintLayout errorLayout;

  public final FrameLayout loaderLayout;

  /**
   * A nested binding for the included footer layout rather than a raw view; it is built from the
   * view found under R.id.footer.
   */
  public final LabelsFooterBinding footer;

  public final ImageView coverImage;

  public final ImageView errorImage;

  public final ImageView logoImage;

  public final LinearLayout emailLayout;

  /**
   * A child looked up by R.id.llRoot, separate from the rootView field that getRoot returns.
   */
  public final LinearLayout llRoot;

  public final Space space;

  public final NestedScrollView svContent;

  public final AppCompatTextView changeText;

  public final AppCompatTextView emailText;

  public final TranslatableCompatTextView errorText;

  public final TextView forgotPasswordMessage;

  public final TranslatableCompatTextView labelText;

  /**
   * Private: only bind creates instances, so every field is non-null once construction completes.
   */
  private CompanyForgotPasswordBinding(ConstraintLayout rootView,
      MaterialButton openEmailAppButton, ProgressButton resetPasswordButton,
      MaterialButton signInButton, ConstraintLayout errorLayout,
      FrameLayout loaderLayout, LabelsFooterBinding footer, ImageView coverImage,
      ImageView errorImage, ImageView logoImage, LinearLayout emailLayout,
      LinearLayout llRoot, Space space, NestedScrollView svContent,
      AppCompatTextView changeText, AppCompatTextView emailText,
      TranslatableCompatTextView errorText, TextView forgotPasswordMessage,
      TranslatableCompatTextView labelText) {
    this.rootView = rootView;
    this.openEmailAppButton = openEmailAppButton;
    this.resetPasswordButton = resetPasswordButton;
    this.signInButton = signInButton;
    this.errorLayout = errorLayout;
    this.loaderLayout = loaderLayout;
    this.footer = footer;
    this.coverImage = coverImage;
    this.errorImage = errorImage;
    this.logoImage = logoImage;
    this.emailLayout = emailLayout;
    this.llRoot = llRoot;
    this.space = space;
    this.svContent = svContent;
    this.changeText = changeText;
    this.emailText = emailText;
    this.errorText = errorText;
    this.forgotPasswordMessage = forgotPasswordMessage;
    this.labelText = labelText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent while attachToRoot is false lets the inflater build layout params from the
   * parent without adding the view. The view is then added by hand only when attachToParent is
   * true, and with attachToParent true and a null parent, parent.addView throws
   * NullPointerException.
   */
  public static CompanyForgotPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_company_forgot_password, parent, false);
    if (attachToParent) {
      // Adding happens before bind, so the view stays attached to the parent even when bind then
      // throws for a missing child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's root, because ViewBindings.findChildViewById searches its
   * descendants and returns null for an absent id. On success the result holds the same view
   * objects found here, so changes made through the fields affect the displayed tree.
   */
  public static CompanyForgotPasswordBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id ends in the exception below.
    int id;
    // Leaving this labeled block by break skips the return, and id still holds the id whose lookup
    // failed; for example, if btnSignIn is absent, id equals R.id.btnSignIn when control reaches
    // the message below.
    missingId: {
      id = R.id.btnOpenEmailApp;
      MaterialButton openEmailAppButton = ViewBindings.findChildViewById(rootView, id);
      if (openEmailAppButton == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      ProgressButton resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.clError;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.flLoader;
      FrameLayout loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      // Typed as plain View because only its presence is checked here; it is handed to
      // LabelsFooterBinding.bind rather than stored directly.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // This runs before coverImage and the later lookups, so anything LabelsFooterBinding.bind
      // throws surfaces before those ids are checked.
      LabelsFooterBinding binding_footer = LabelsFooterBinding.bind(footer);

      id = R.id.ivCover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.llEmail;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.svContent;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvChange;
      AppCompatTextView changeText = ViewBindings.findChildViewById(rootView, id);
      if (changeText == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      AppCompatTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tvError;
      TranslatableCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.tvForgotPasswordMessage;
      TextView forgotPasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordMessage == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TranslatableCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all eighteen lookups, and throws
      // ClassCastException if the root is another view type.
      return new CompanyForgotPasswordBinding((ConstraintLayout) rootView, openEmailAppButton,
          resetPasswordButton, signInButton, errorLayout, loaderLayout, binding_footer, coverImage, errorImage, logoImage,
          emailLayout, llRoot, space, svContent, changeText, emailText, errorText, forgotPasswordMessage,
          labelText);
    }
    // The error names the id by resource name, for example package:id/signInButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers such as inflate
    // do not declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
