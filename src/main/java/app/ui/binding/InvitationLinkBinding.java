/*
 * Binds an inflated invitation-link view, whose root must be a LinearLayout, to typed references
 * for its action button, link card, copy and delete controls, enrollment header and text fields.
 * bind looks up each child by id in a fixed order, throws a NullPointerException naming the first
 * one not found, and otherwise passes all views to the private constructor. The root also serves
 * as the llEnrollment field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.melaleuca.cn.R;

public final class InvitationLinkBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, and always the same object as llEnrollment.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAction;

  @NonNull
  public final MaterialCardView cvInvitationLink;

  @NonNull
  public final FrameLayout flCopyLink;

  @NonNull
  public final FrameLayout flDeleteLink;

  @NonNull
  public final ImageView ivCopyLink;

  @NonNull
  public final ImageView ivDeleteLink;

  @NonNull
  public final LinearLayout llEnrollment;

  @NonNull
  public final LinearLayout llEnrollmentHeader;

  @NonNull
  public final TextView tvEnrollment;

  @NonNull
  public final TextView tvInvitationLink;

  @NonNull
  public final AppCompatTextView tvLinkReminder;

  @NonNull
  public final TextView tvValidUntil;

  private InvitationLinkBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAction, @NonNull MaterialCardView cvInvitationLink,
      @NonNull FrameLayout flCopyLink, @NonNull FrameLayout flDeleteLink,
      @NonNull ImageView ivCopyLink, @NonNull ImageView ivDeleteLink,
      @NonNull LinearLayout llEnrollment, @NonNull LinearLayout llEnrollmentHeader,
      @NonNull TextView tvEnrollment, @NonNull TextView tvInvitationLink,
      @NonNull AppCompatTextView tvLinkReminder, @NonNull TextView tvValidUntil) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cvInvitationLink = cvInvitationLink;
    this.flCopyLink = flCopyLink;
    this.flDeleteLink = flDeleteLink;
    this.ivCopyLink = ivCopyLink;
    this.ivDeleteLink = ivDeleteLink;
    this.llEnrollment = llEnrollment;
    this.llEnrollmentHeader = llEnrollmentHeader;
    this.tvEnrollment = tvEnrollment;
    this.tvInvitationLink = tvInvitationLink;
    this.tvLinkReminder = tvLinkReminder;
    this.tvValidUntil = tvValidUntil;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvitationLinkBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // id is reassigned ahead of each lookup so a break carries the id that failed. Because the
    // order is fixed, btnAction is reported first when several views are absent.
    missingId: {
      id = R.id.btnAction;
      MaterialButton btnAction = ViewBindings.findChildViewById(rootView, R.id.btnAction);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cvInvitationLink;
      MaterialCardView cvInvitationLink = ViewBindings.findChildViewById(rootView, R.id.cvInvitationLink);
      if (cvInvitationLink == null) {
        break missingId;
      }

      id = R.id.flCopyLink;
      FrameLayout flCopyLink = ViewBindings.findChildViewById(rootView, R.id.flCopyLink);
      if (flCopyLink == null) {
        break missingId;
      }

      id = R.id.flDeleteLink;
      FrameLayout flDeleteLink = ViewBindings.findChildViewById(rootView, R.id.flDeleteLink);
      if (flDeleteLink == null) {
        break missingId;
      }

      id = R.id.ivCopyLink;
      ImageView ivCopyLink = ViewBindings.findChildViewById(rootView, R.id.ivCopyLink);
      if (ivCopyLink == null) {
        break missingId;
      }

      id = R.id.ivDeleteLink;
      ImageView ivDeleteLink = ViewBindings.findChildViewById(rootView, R.id.ivDeleteLink);
      if (ivDeleteLink == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so llEnrollment is not checked for null, and a
      // root of another type throws ClassCastException at this line.
      LinearLayout llEnrollment = (LinearLayout) rootView;

      id = R.id.llEnrollmentHeader;
      // This header is a descendant found by id, unlike llEnrollment, which is the root.
      LinearLayout llEnrollmentHeader = ViewBindings.findChildViewById(rootView, R.id.llEnrollmentHeader);
      if (llEnrollmentHeader == null) {
        break missingId;
      }

      id = R.id.tvEnrollment;
      TextView tvEnrollment = ViewBindings.findChildViewById(rootView, R.id.tvEnrollment);
      if (tvEnrollment == null) {
        break missingId;
      }

      id = R.id.tvInvitationLink;
      TextView tvInvitationLink = ViewBindings.findChildViewById(rootView, R.id.tvInvitationLink);
      if (tvInvitationLink == null) {
        break missingId;
      }

      id = R.id.tvLinkReminder;
      // The lookup is generic, so a view with this id that is not an AppCompatTextView fails with
      // ClassCastException at this assignment.
      AppCompatTextView tvLinkReminder = ViewBindings.findChildViewById(rootView, R.id.tvLinkReminder);
      if (tvLinkReminder == null) {
        break missingId;
      }

      id = R.id.tvValidUntil;
      TextView tvValidUntil = ViewBindings.findChildViewById(rootView, R.id.tvValidUntil);
      if (tvValidUntil == null) {
        break missingId;
      }

      return new InvitationLinkBinding((LinearLayout) rootView, btnAction, cvInvitationLink,
          flCopyLink, flDeleteLink, ivCopyLink, ivDeleteLink, llEnrollment, llEnrollmentHeader,
          tvEnrollment, tvInvitationLink, tvLinkReminder, tvValidUntil);
    }
    // Reached only through a break. getResourceName gives the full name, for example one ending in
    // ":id/tvValidUntil", which appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
