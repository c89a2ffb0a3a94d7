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

/**
 * Holds the views of fragment_company_forgot_password, with the footer kept as its own nested
 * binding. All fields are non-null once bind returns.
 */
public final class CompanyForgotPasswordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnOpenEmailApp;

  public final ProgressButton btnResetPassword;

  public final MaterialButton btnSignIn;

  public final ConstraintLayout clError;

  public final FrameLayout flLoader;

  public final LabelsFooterBinding footer;

  public final ImageView ivCover;

  public final ImageView ivError;

  public final ImageView ivLogo;

  public final LinearLayout llEmail;

  public final LinearLayout llRoot;

  public final Space space;

  public final NestedScrollView svContent;

  public final AppCompatTextView tvChange;

  public final AppCompatTextView tvEmail;

  public final TranslatableCompatTextView tvError;

  public final TextView tvForgotPasswordMessage;

  public final TranslatableCompatTextView tvLabel;

  private CompanyForgotPasswordBinding(ConstraintLayout rootView,
      MaterialButton btnOpenEmailApp, ProgressButton btnResetPassword,
      MaterialButton btnSignIn, ConstraintLayout clError,
      FrameLayout flLoader, LabelsFooterBinding footer, ImageView ivCover,
      ImageView ivError, ImageView ivLogo, LinearLayout llEmail,
      LinearLayout llRoot, Space space, NestedScrollView svContent,
      AppCompatTextView tvChange, AppCompatTextView tvEmail,
      TranslatableCompatTextView tvError, TextView tvForgotPasswordMessage,
      TranslatableCompatTextView tvLabel) {
    this.rootView = rootView;
    this.btnOpenEmailApp = btnOpenEmailApp;
    this.btnResetPassword = btnResetPassword;
    this.btnSignIn = btnSignIn;
    this.clError = clError;
    this.flLoader = flLoader;
    this.footer = footer;
    this.ivCover = ivCover;
    this.ivError = ivError;
    this.ivLogo = ivLogo;
    this.llEmail = llEmail;
    this.llRoot = llRoot;
    this.space = space;
    this.svContent = svContent;
    this.tvChange = tvChange;
    this.tvEmail = tvEmail;
    this.tvError = tvError;
    this.tvForgotPasswordMessage = tvForgotPasswordMessage;
    this.tvLabel = tvLabel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot stays false so the returned view is the inflated root that bind expects; adding
   * to parent is done by hand afterwards. A true attachToParent with a null parent fails at
   * addView.
   */
  public static CompanyForgotPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_company_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that is already inflated and whose root is this layout's root. Children are
   * checked in a fixed order, so the first absent one is the one reported.
   */
  public static CompanyForgotPasswordBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing id ends in the exception below.
    int id;
    // Only a break leaves this block without returning, and id then holds the lookup that came
    // back null.
    missingId: {
      id = R.id.btnOpenEmailApp;
      MaterialButton btnOpenEmailApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenEmailApp == null) {
        break missingId;
      }

      id = R.id.btnResetPassword;
      ProgressButton btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.clError;
      ConstraintLayout clError = ViewBindings.findChildViewById(rootView, id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.flLoader;
      FrameLayout flLoader = ViewBindings.findChildViewById(rootView, id);
      if (flLoader == null) {
        break missingId;
      }

      // Only the footer's presence is checked here; its inner views are resolved separately.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // This runs before ivCover and the later lookups, so anything LabelsFooterBinding.bind
      // throws surfaces before those ids are checked.
      LabelsFooterBinding binding_footer = LabelsFooterBinding.bind(footer);

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.llEmail;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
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
      AppCompatTextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      AppCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvError;
      TranslatableCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvForgotPasswordMessage;
      TextView tvForgotPasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPasswordMessage == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TranslatableCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new CompanyForgotPasswordBinding((ConstraintLayout) rootView, btnOpenEmailApp,
          btnResetPassword, btnSignIn, clError, flLoader, binding_footer, ivCover, ivError, ivLogo,
          llEmail, llRoot, space, svContent, tvChange, tvEmail, tvError, tvForgotPasswordMessage,
          tvLabel);
    }
    // The error names the id by resource name, for example package:id/btnSignIn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
