/*
 * Wraps the fragment_email_confirmation layout, exposing a cover image, a heading, the
 * email-to-proceed label, an open-mail-app button and a resend-email label. The inflate overloads
 * inflate the layout and pass its root to bind, which looks up the five ids in a fixed order and
 * builds the binding only if all are present. The snake_case ids in the layout map to camelCase
 * fields, e.g. heading_text to headingText.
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
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatButtonWhite;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the fragment_email_confirmation layout that EmailConfirmationFragment uses; bind throws naming the first
 * missing id.
 */
public final class EmailConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TranslatableCompatTextView headingText;

  @NonNull
  public final TranslatableCompatTextView emailToProceedLabel;

  /**
   * Typed as TranslatableCompatButtonWhite, so the view with R.id.open_mail_app_button must be of
   * that type for bind to succeed.
   */
  @NonNull
  public final TranslatableCompatButtonWhite openMailAppButton;

  @NonNull
  public final TranslatableCompatTextView resendEmailLabel;

  private EmailConfirmationBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TranslatableCompatTextView headingText, @NonNull TranslatableCompatTextView emailToProceedLabel, @NonNull TranslatableCompatButtonWhite openMailAppButton, @NonNull TranslatableCompatTextView resendEmailLabel) {
    this.rootView = rootView;
    this.cover = cover;
    this.headingText = headingText;
    this.emailToProceedLabel = emailToProceedLabel;
    this.openMailAppButton = openMailAppButton;
    this.resendEmailLabel = resendEmailLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root neither gets container layout params nor is attached.
   */
  @NonNull
  public static EmailConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static EmailConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the inflated root rather than parent, so bind gets the
    // LinearLayout it casts.
    View root = inflater.inflate(R.layout.fragment_email_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailConfirmationBinding bind(@NonNull View rootView) {
    // Holds the id most recently searched; because it is set before each lookup, the break leaves
    // it naming the view that was missing.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.heading_text;
      TranslatableCompatTextView headingText = ViewBindings.findChildViewById(rootView, id);
      if (headingText == null) {
        break missingId;
      }

      id = R.id.email_to_proceed_label;
      TranslatableCompatTextView emailToProceedLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailToProceedLabel == null) {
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

      return new EmailConfirmationBinding((LinearLayout) rootView, cover, headingText, emailToProceedLabel, openMailAppButton, resendEmailLabel);
    }
    // Turns the numeric id into its resource name, e.g. package:id/resend_email_label, for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
