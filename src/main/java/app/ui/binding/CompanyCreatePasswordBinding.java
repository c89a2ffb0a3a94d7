/*
 * Binds the create-password fragment layout, whose root is a ConstraintLayout, to 26 typed public
 * fields. One of these fields, footer, is a nested LabelsFooterBinding. inflate builds the tree
 * from the layout resource and hands it to bind. bind looks up each view by id in alphabetical
 * field order and returns a new instance only when all of them are present. If any lookup fails,
 * control leaves the labelled block and a NullPointerException names the first missing id. Callers
 * then read the public final fields, which never change after construction, and getRoot returns
 * the top view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleMultitenancy.auth.createPassword.ValidatableTextView;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;

/**
 * Utility class that inflates views and bind them with the required fields and values
 * based on the XML layout
 */
public final class CompanyCreatePasswordBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final ProgressButton btnUpdate;

  @NonNull
  public final ConstraintLayout clError;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final FrameLayout flLoader;

  /**
   * A nested binding built by LabelsFooterBinding.bind from the included footer view, so callers
   * reach the footer's children through this object.
   */
  @NonNull
  public final LabelsFooterBinding footer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llFirstValidation;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final LinearLayout llSecondValidation;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final Space space;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TorveFenToastableLayout swipeToast;

  @NonNull
  public final RWTextInputLayout tilPassword;

  /**
   * One of four fields typed ValidatableTextView; bind finds them like any other view and does no
   * checks of its own on them.
   */
  @NonNull
  public final ValidatableTextView tvEightChars;

  @NonNull
  public final TranslatableCompatTextView tvError;

  @NonNull
  public final TextView tvExpiredMessage;

  @NonNull
  public final TranslatableCompatTextView tvLabel;

  @NonNull
  public final TextView tvMustContain;

  @NonNull
  public final ValidatableTextView tvOneDigit;

  @NonNull
  public final ValidatableTextView tvOneLower;

  @NonNull
  public final ValidatableTextView tvOneUpper;

  @NonNull
  public final TranslatableCompatTextView tvPassword;

  /**
   * Private, so bind is the only way in. Many parameters share a type: three ImageView, three
   * LinearLayout, two TextView, three TranslatableCompatTextView and four ValidatableTextView.
   * Swapping two same-typed arguments here or in the call in bind would still compile but would
   * put the wrong view in a field. Argument order must therefore match the order of the call
   * exactly.
   */
  private CompanyCreatePasswordBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull MaterialButton btnSignIn,
                                       @NonNull ProgressButton btnUpdate,
                                       @NonNull ConstraintLayout clError,
                                       @NonNull TextInputEditText etPassword,
                                       @NonNull FrameLayout flLoader,
                                       @NonNull LabelsFooterBinding footer,
                                       @NonNull ImageView ivCover, @NonNull ImageView ivError,
                                       @NonNull ImageView ivLogo,
                                       @NonNull LinearLayout llFirstValidation,
                                       @NonNull LinearLayout llRoot,
                                       @NonNull LinearLayout llSecondValidation,
                                       @NonNull ProgressBar pbProgress, @NonNull Space space,
                                       @NonNull NestedScrollView svContent,
                                       @NonNull TorveFenToastableLayout swipeToast,
                                       @NonNull RWTextInputLayout tilPassword,
                                       @NonNull ValidatableTextView tvEightChars,
                                       @NonNull TranslatableCompatTextView tvError,
                                       @NonNull TextView tvExpiredMessage,
                                       @NonNull TranslatableCompatTextView tvLabel,
                                       @NonNull TextView tvMustContain,
                                       @NonNull ValidatableTextView tvOneDigit,
                                       @NonNull ValidatableTextView tvOneLower,
                                       @NonNull ValidatableTextView tvOneUpper,
                                       @NonNull TranslatableCompatTextView tvPassword) {
    this.rootView = rootView;
    this.btnSignIn = btnSignIn;
    this.btnUpdate = btnUpdate;
    this.clError = clError;
    this.etPassword = etPassword;
    this.flLoader = flLoader;
    this.footer = footer;
    this.ivCover = ivCover;
    this.ivError = ivError;
    this.ivLogo = ivLogo;
    this.llFirstValidation = llFirstValidation;
    this.llRoot = llRoot;
    this.llSecondValidation = llSecondValidation;
    this.pbProgress = pbProgress;
    this.space = space;
    this.svContent = svContent;
    this.swipeToast = swipeToast;
    this.tilPassword = tilPassword;
    this.tvEightChars = tvEightChars;
    this.tvError = tvError;
    this.tvExpiredMessage = tvExpiredMessage;
    this.tvLabel = tvLabel;
    this.tvMustContain = tvMustContain;
    this.tvOneDigit = tvOneDigit;
    this.tvOneLower = tvOneLower;
    this.tvOneUpper = tvOneUpper;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching is done on the next
    // lines, so the view is never added twice.
    View root = inflater.inflate(R.layout.fragment_company_create_password, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same lookups whether or not the view was attached, so a freshly inflated tree
    // gets the same missing-view checks as one bound later.
    return bind(root);
  }

  @NonNull
  public static CompanyCreatePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding that view's id.
    int id;
    missingId: {
      // Lookups run in the same alphabetical order as the fields, so when several views are absent
      // the one reported is the earliest in that order; for example, if both tvError and
      // tvPassword are missing, tvError is named.
      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      ProgressButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.clError;
      ConstraintLayout clError = ViewBindings.findChildViewById(rootView, id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.flLoader;
      FrameLayout flLoader = ViewBindings.findChildViewById(rootView, id);
      if (flLoader == null) {
        break missingId;
      }

      // Looked up as a plain View because only its root is needed here; its children are resolved
      // by LabelsFooterBinding.bind below.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view.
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

      id = R.id.llFirstValidation;
      LinearLayout llFirstValidation = ViewBindings.findChildViewById(rootView, id);
      if (llFirstValidation == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.llSecondValidation;
      LinearLayout llSecondValidation = ViewBindings.findChildViewById(rootView, id);
      if (llSecondValidation == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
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

      id = R.id.swipeToast;
      TorveFenToastableLayout swipeToast = ViewBindings.findChildViewById(rootView, id);
      if (swipeToast == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      RWTextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.tvEightChars;
      ValidatableTextView tvEightChars = ViewBindings.findChildViewById(rootView, id);
      if (tvEightChars == null) {
        break missingId;
      }

      id = R.id.tvError;
      TranslatableCompatTextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvExpiredMessage;
      TextView tvExpiredMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiredMessage == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TranslatableCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvMustContain;
      TextView tvMustContain = ViewBindings.findChildViewById(rootView, id);
      if (tvMustContain == null) {
        break missingId;
      }

      id = R.id.tvOneDigit;
      ValidatableTextView tvOneDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvOneDigit == null) {
        break missingId;
      }

      id = R.id.tvOneLower;
      ValidatableTextView tvOneLower = ViewBindings.findChildViewById(rootView, id);
      if (tvOneLower == null) {
        break missingId;
      }

      id = R.id.tvOneUpper;
      ValidatableTextView tvOneUpper = ViewBindings.findChildViewById(rootView, id);
      if (tvOneUpper == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TranslatableCompatTextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast assumes the layout's root is a
      // ConstraintLayout; a root of another type throws ClassCastException here.
      return new CompanyCreatePasswordBinding((ConstraintLayout) rootView, btnSignIn, btnUpdate,
          clError, etPassword, flLoader, binding_footer, ivCover, ivError, ivLogo, llFirstValidation,
          llRoot, llSecondValidation, pbProgress, space, svContent, swipeToast, tilPassword,
          tvEightChars, tvError, tvExpiredMessage, tvLabel, tvMustContain, tvOneDigit, tvOneLower,
          tvOneUpper, tvPassword);
    }
    // Only a break reaches this line, so id holds the first missing view's id; the thrown message
    // combines the fixed prefix with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
