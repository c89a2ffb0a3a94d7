/*
 * Binds the fragment_company_sign_up layout. inflate builds the tree and may add it to a parent,
 * then bind looks up ten required children by id and stores them in public fields for callers. One
 * child, footer, is found as a plain View and handed to FooterBinding.bind, so that field holds a
 * nested binding rather than the view. The constructor is private and bind is its only caller, so
 * a returned binding has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the fragment_company_sign_up layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class CompanySignUpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnSignIn;

  /**
   * A nested binding built from the child view with id footer, rather than the view itself.
   */
  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Typed LinearLayout, so the view with id svContent must be a LinearLayout; otherwise the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout svContent;

  @NonNull
  public final TranslatableCompatTextView tvEmail;

  @NonNull
  public final TranslatableCompatTextView tvSubtitle;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  private CompanySignUpBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContinue, @NonNull MaterialButton btnSignIn, @NonNull FooterBinding footer, @NonNull ImageView ivCover, @NonNull ImageView ivLogo, @NonNull ProgressBar pbProgress, @NonNull LinearLayout svContent, @NonNull TranslatableCompatTextView tvEmail, @NonNull TranslatableCompatTextView tvSubtitle, @NonNull TranslatableCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnSignIn = btnSignIn;
    this.footer = footer;
    this.ivCover = ivCover;
    this.ivLogo = ivLogo;
    this.pbProgress = pbProgress;
    this.svContent = svContent;
    this.tvEmail = tvEmail;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanySignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached and adds the root manually when attachToParent is true, which then needs a
    // non-null parent; bind runs on the root either way.
    View root = inflater.inflate(R.layout.fragment_company_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanySignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnContinue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.footer;
      // Found as a plain View, so any view type with this id is accepted. Only after this check is
      // it passed to FooterBinding.bind.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws propagates out of
      // this bind before ivCover and the later ids are checked.
      FooterBinding binding_footer = FooterBinding.bind(footer);

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.svContent;
      LinearLayout svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TranslatableCompatTextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TranslatableCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Needs all ten lookups to have passed and the root to be a LinearLayout; binding_footer is
      // stored as the footer field.
      return new CompanySignUpBinding((LinearLayout) rootView, btnContinue, btnSignIn, binding_footer, ivCover, ivLogo, pbProgress, svContent, tvEmail, tvSubtitle, tvTitle);
    }
    // For example, with the footer view missing, id is R.id.footer at the break and the message
    // ends with ":id/footer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
