/*
 * Wraps the dialog_invite_to_app layout so callers reach its views through typed fields instead of
 * repeated ID lookups. Callers either call inflate, which builds the layout and then delegates to
 * bind, or call bind directly on a view that was already inflated. bind looks up every required
 * child by resource ID in a fixed order and stops at the first one it cannot find, throwing an
 * exception that names that ID. The nested rootPresenter view is wrapped in its own
 * RootPresenterBinding rather than kept as a plain view. Instances are immutable once built, and
 * getRoot hands back the top-level ConstraintLayout that holds the whole hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenCheckBox;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenRadioButton;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;

/**
 * Implements ViewBinding, so generic code can ask for getRoot without knowing this concrete
 * layout. The only way to get an instance is through inflate or bind.
 */
public final class DialogInviteToAppBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout.
   * bind casts the incoming root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and assigned exactly once in the constructor. Because bind
   * refuses to build an instance while any lookup returns null, none of them can be null on a
   * constructed binding.
   */
  @NonNull
  public final MaterialAutoCompleteTextView actvMembership;

  @NonNull
  public final MaterialAutoCompleteTextView actvRegion;

  @NonNull
  public final MaterialButton btnOk;

  /**
   * Typed as ProgressButton rather than a plain button, so callers get that component's own API. A
   * layout that uses a different view class under this ID makes the cast in bind fail.
   */
  @NonNull
  public final ProgressButton btnSubmit;

  @NonNull
  public final TorveFenCheckBox cbApproved;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final MaterialCardView cvEnrollmentExist;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final ShapeableImageView ivEnrollmentExist;

  @NonNull
  public final ImageView ivHasComplete;

  @NonNull
  public final ImageView ivHasInvited;

  @NonNull
  public final ImageView ivUnderstands;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TorveFenRadioButton rbCategory1;

  @NonNull
  public final TorveFenRadioButton rbCategory2;

  @NonNull
  public final TorveFenRadioButton rbCategory3;

  @NonNull
  public final RadioGroup rgCategories;

  /**
   * Unlike the other fields, this holds a child binding, not a view. Callers reach the views
   * inside the presenter through its fields, and its root is the view bind found under
   * R.id.rootPresenter.
   */
  @NonNull
  public final RootPresenterBinding rootPresenter;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final TorveFenToastableLayout slError;

  @NonNull
  public final TorveFenTextInputLayout tilEmail;

  @NonNull
  public final TorveFenTextInputLayout tilFirstName;

  @NonNull
  public final TorveFenTextInputLayout tilLastName;

  @NonNull
  public final TorveFenTextInputLayout tilMembership;

  @NonNull
  public final TorveFenTextInputLayout tilPhone;

  @NonNull
  public final TorveFenTextInputLayout tilRegion;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCategoryDescription;

  @NonNull
  public final TextView tvCategoryMessage;

  @NonNull
  public final TextView tvConsentRequired;

  @NonNull
  public final TextView tvCustomerInfoTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEmailHint;

  @NonNull
  public final TextView tvEnrollmentExistMessage;

  @NonNull
  public final TextView tvEnrollmentExistTitle;

  @NonNull
  public final TextView tvFirstNameHint;

  @NonNull
  public final AppCompatTextView tvHasComplete;

  @NonNull
  public final AppCompatTextView tvHasInvited;

  @NonNull
  public final TextView tvLastNameHint;

  @NonNull
  public final TextView tvMembershipHint;

  @NonNull
  public final TextView tvOptionsRequired;

  @NonNull
  public final TextView tvPhoneHint;

  @NonNull
  public final TextView tvRegionLanguage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUnderstands;

  @NonNull
  public final View vDivider;

  /**
   * Private, so bind is the only caller, and bind passes values only after all of its null checks
   * have passed. The parameter order must match the argument list in bind's return statement
   * exactly; because many parameters share a type, a swap there would still compile but wire the
   * wrong view to a field.
   */
  private DialogInviteToAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialAutoCompleteTextView actvMembership,
      @NonNull MaterialAutoCompleteTextView actvRegion, @NonNull MaterialButton btnOk,
      @NonNull ProgressButton btnSubmit, @NonNull TorveFenCheckBox cbApproved,
      @NonNull ConstraintLayout clToolbar, @NonNull MaterialCardView cvEnrollmentExist,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull TextInputEditText etPhone,
      @NonNull ShapeableImageView ivEnrollmentExist, @NonNull ImageView ivHasComplete,
      @NonNull ImageView ivHasInvited, @NonNull ImageView ivUnderstands,
      @NonNull ProgressBar pbProgress, @NonNull TorveFenRadioButton rbCategory1,
      @NonNull TorveFenRadioButton rbCategory2, @NonNull TorveFenRadioButton rbCategory3,
      @NonNull RadioGroup rgCategories, @NonNull RootPresenterBinding rootPresenter,
      @NonNull NestedScrollView scrollContainer, @NonNull TorveFenToastableLayout slError,
      @NonNull TorveFenTextInputLayout tilEmail, @NonNull TorveFenTextInputLayout tilFirstName,
      @NonNull TorveFenTextInputLayout tilLastName, @NonNull TorveFenTextInputLayout tilMembership,
      @NonNull TorveFenTextInputLayout tilPhone, @NonNull TorveFenTextInputLayout tilRegion,
      @NonNull TextView tvCancel, @NonNull TextView tvCategoryDescription,
      @NonNull TextView tvCategoryMessage, @NonNull TextView tvConsentRequired,
      @NonNull TextView tvCustomerInfoTitle, @NonNull TextView tvDescription,
      @NonNull TextView tvEmailHint, @NonNull TextView tvEnrollmentExistMessage,
      @NonNull TextView tvEnrollmentExistTitle, @NonNull TextView tvFirstNameHint,
      @NonNull AppCompatTextView tvHasComplete, @NonNull AppCompatTextView tvHasInvited,
      @NonNull TextView tvLastNameHint, @NonNull TextView tvMembershipHint,
      @NonNull TextView tvOptionsRequired, @NonNull TextView tvPhoneHint,
      @NonNull TextView tvRegionLanguage, @NonNull TextView tvTitle,
      @NonNull AppCompatTextView tvUnderstands, @NonNull View vDivider) {
    this.rootView = rootView;
    this.actvMembership = actvMembership;
    this.actvRegion = actvRegion;
    this.btnOk = btnOk;
    this.btnSubmit = btnSubmit;
    this.cbApproved = cbApproved;
    this.clToolbar = clToolbar;
    this.cvEnrollmentExist = cvEnrollmentExist;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhone = etPhone;
    this.ivEnrollmentExist = ivEnrollmentExist;
    this.ivHasComplete = ivHasComplete;
    this.ivHasInvited = ivHasInvited;
    this.ivUnderstands = ivUnderstands;
    this.pbProgress = pbProgress;
    this.rbCategory1 = rbCategory1;
    this.rbCategory2 = rbCategory2;
    this.rbCategory3 = rbCategory3;
    this.rgCategories = rgCategories;
    this.rootPresenter = rootPresenter;
    this.scrollContainer = scrollContainer;
    this.slError = slError;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilMembership = tilMembership;
    this.tilPhone = tilPhone;
    this.tilRegion = tilRegion;
    this.tvCancel = tvCancel;
    this.tvCategoryDescription = tvCategoryDescription;
    this.tvCategoryMessage = tvCategoryMessage;
    this.tvConsentRequired = tvConsentRequired;
    this.tvCustomerInfoTitle = tvCustomerInfoTitle;
    this.tvDescription = tvDescription;
    this.tvEmailHint = tvEmailHint;
    this.tvEnrollmentExistMessage = tvEnrollmentExistMessage;
    this.tvEnrollmentExistTitle = tvEnrollmentExistTitle;
    this.tvFirstNameHint = tvFirstNameHint;
    this.tvHasComplete = tvHasComplete;
    this.tvHasInvited = tvHasInvited;
    this.tvLastNameHint = tvLastNameHint;
    this.tvMembershipHint = tvMembershipHint;
    this.tvOptionsRequired = tvOptionsRequired;
    this.tvPhoneHint = tvPhoneHint;
    this.tvRegionLanguage = tvRegionLanguage;
    this.tvTitle = tvTitle;
    this.tvUnderstands = tvUnderstands;
    this.vDivider = vDivider;
  }

  /**
   * Returns the same ConstraintLayout bind received, with no lookup, so repeated calls always
   * yield one instance. This is the view a caller places in a window or dialog.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the dialog layout and returns a binding over it. parent may be null only when
   * attachToParent is false; with true and a null parent, the addView call throws
   * NullPointerException before any binding is made.
   */
  @NonNull
  public static DialogInviteToAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false. With true, the inflater would
    // return parent instead of the new layout root, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.dialog_invite_to_app, parent, false);
    // Attaching by hand afterwards keeps the caller's choice while root still refers to the
    // layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups and the missing-view check happen in bind, so inflate and a direct bind
    // call behave the same.
    return bind(root);
  }

  /**
   * Precondition: rootView must be the top view of this layout and must be a ConstraintLayout, or
   * the cast at the return fails with ClassCastException. Each child is found by ID in a fixed
   * sequence. The first lookup that comes back null ends the search, so only that ID is reported
   * even when several views are missing.
   */
  @NonNull
  public static DialogInviteToAppBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when the block is left early, it still holds the ID that
    // was being looked for. The error message after the block relies on this.
    int id;
    // A labelled block acts as a single exit for every failed lookup. Success returns from inside
    // the block, so the statements after it run only when some view was missing.
    missingId: {
      id = R.id.actvMembership;
      // findChildViewById returns null when no matching view is found, which triggers the break
      // below. Its result is cast to the declared type by inference, so a view of an incompatible
      // class under this ID fails with ClassCastException instead of a null.
      MaterialAutoCompleteTextView actvMembership = ViewBindings.findChildViewById(rootView, id);
      if (actvMembership == null) {
        break missingId;
      }

      id = R.id.actvRegion;
      MaterialAutoCompleteTextView actvRegion = ViewBindings.findChildViewById(rootView, id);
      if (actvRegion == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      ProgressButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbApproved;
      TorveFenCheckBox cbApproved = ViewBindings.findChildViewById(rootView, id);
      if (cbApproved == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.cvEnrollmentExist;
      MaterialCardView cvEnrollmentExist = ViewBindings.findChildViewById(rootView, id);
      if (cvEnrollmentExist == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivEnrollmentExist;
      ShapeableImageView ivEnrollmentExist = ViewBindings.findChildViewById(rootView, id);
      if (ivEnrollmentExist == null) {
        break missingId;
      }

      id = R.id.ivHasComplete;
      ImageView ivHasComplete = ViewBindings.findChildViewById(rootView, id);
      if (ivHasComplete == null) {
        break missingId;
      }

      id = R.id.ivHasInvited;
      ImageView ivHasInvited = ViewBindings.findChildViewById(rootView, id);
      if (ivHasInvited == null) {
        break missingId;
      }

      id = R.id.ivUnderstands;
      ImageView ivUnderstands = ViewBindings.findChildViewById(rootView, id);
      if (ivUnderstands == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rbCategory1;
      TorveFenRadioButton rbCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCategory1 == null) {
        break missingId;
      }

      id = R.id.rbCategory2;
      TorveFenRadioButton rbCategory2 = ViewBindings.findChildViewById(rootView, id);
      if (rbCategory2 == null) {
        break missingId;
      }

      id = R.id.rbCategory3;
      TorveFenRadioButton rbCategory3 = ViewBindings.findChildViewById(rootView, id);
      if (rbCategory3 == null) {
        break missingId;
      }

      id = R.id.rgCategories;
      RadioGroup rgCategories = ViewBindings.findChildViewById(rootView, id);
      if (rgCategories == null) {
        break missingId;
      }

      // Looked up as a plain View, because the field stores a binding rather than the view itself.
      id = R.id.rootPresenter;
      View rootPresenter = ViewBindings.findChildViewById(rootView, id);
      if (rootPresenter == null) {
        break missingId;
      }
      // Builds the nested binding at once, so a problem inside RootPresenterBinding.bind is thrown
      // from there and does not pass through this method's missing-ID message. It runs only after
      // the presenter view was found.
      RootPresenterBinding binding_rootPresenter = RootPresenterBinding.bind(rootPresenter);

      // The remaining lookups follow the same pattern. Reordering them changes only which ID is
      // reported when more than one view is missing.
      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.slError;
      TorveFenToastableLayout slError = ViewBindings.findChildViewById(rootView, id);
      if (slError == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TorveFenTextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      TorveFenTextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      TorveFenTextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tilMembership;
      TorveFenTextInputLayout tilMembership = ViewBindings.findChildViewById(rootView, id);
      if (tilMembership == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TorveFenTextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tilRegion;
      TorveFenTextInputLayout tilRegion = ViewBindings.findChildViewById(rootView, id);
      if (tilRegion == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCategoryDescription;
      TextView tvCategoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDescription == null) {
        break missingId;
      }

      id = R.id.tvCategoryMessage;
      TextView tvCategoryMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryMessage == null) {
        break missingId;
      }

      id = R.id.tvConsentRequired;
      TextView tvConsentRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvConsentRequired == null) {
        break missingId;
      }

      id = R.id.tvCustomerInfoTitle;
      TextView tvCustomerInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEmailHint;
      TextView tvEmailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailHint == null) {
        break missingId;
      }

      id = R.id.tvEnrollmentExistMessage;
      TextView tvEnrollmentExistMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollmentExistMessage == null) {
        break missingId;
      }

      id = R.id.tvEnrollmentExistTitle;
      TextView tvEnrollmentExistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEnrollmentExistTitle == null) {
        break missingId;
      }

      id = R.id.tvFirstNameHint;
      TextView tvFirstNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNameHint == null) {
        break missingId;
      }

      id = R.id.tvHasComplete;
      AppCompatTextView tvHasComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvHasComplete == null) {
        break missingId;
      }

      id = R.id.tvHasInvited;
      AppCompatTextView tvHasInvited = ViewBindings.findChildViewById(rootView, id);
      if (tvHasInvited == null) {
        break missingId;
      }

      id = R.id.tvLastNameHint;
      TextView tvLastNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLastNameHint == null) {
        break missingId;
      }

      id = R.id.tvMembershipHint;
      TextView tvMembershipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipHint == null) {
        break missingId;
      }

      id = R.id.tvOptionsRequired;
      TextView tvOptionsRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsRequired == null) {
        break missingId;
      }

      id = R.id.tvPhoneHint;
      TextView tvPhoneHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHint == null) {
        break missingId;
      }

      id = R.id.tvRegionLanguage;
      TextView tvRegionLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionLanguage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnderstands;
      AppCompatTextView tvUnderstands = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderstands == null) {
        break missingId;
      }

      // Last lookup in the sequence. Reaching the return below means all fifty child references
      // were found, one of them wrapped as rootPresenter.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout. Arguments are listed in
      // the constructor's exact order, with binding_rootPresenter passed where a view would
      // otherwise go.
      return new DialogInviteToAppBinding((ConstraintLayout) rootView, actvMembership, actvRegion,
          btnOk, btnSubmit, cbApproved, clToolbar, cvEnrollmentExist, etEmail, etFirstName,
          etLastName, etPhone, ivEnrollmentExist, ivHasComplete, ivHasInvited, ivUnderstands,
          pbProgress, rbCategory1, rbCategory2, rbCategory3, rgCategories, binding_rootPresenter,
          scrollContainer, slError, tilEmail, tilFirstName, tilLastName, tilMembership, tilPhone,
          tilRegion, tvCancel, tvCategoryDescription, tvCategoryMessage, tvConsentRequired,
          tvCustomerInfoTitle, tvDescription, tvEmailHint, tvEnrollmentExistMessage,
          tvEnrollmentExistTitle, tvFirstNameHint, tvHasComplete, tvHasInvited, tvLastNameHint,
          tvMembershipHint, tvOptionsRequired, tvPhoneHint, tvRegionLanguage, tvTitle,
          tvUnderstands, vDivider);
    }
    // Turns the numeric ID into its full resource name. For example, if tvTitle were absent, id
    // would still equal R.id.tvTitle from the last assignment, and the name would have the form
    // package:id/tvTitle. getResourceName throws Resources.NotFoundException if the ID is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message carries the resource name.
    // Callers that catch it get the name of the first missing view, not the full set of missing
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
