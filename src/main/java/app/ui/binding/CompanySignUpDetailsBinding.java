/*
 * Binds the sign-up details screen built from fragment_company_sign_up_details: name fields with
 * their input layouts and hints, a consent checkbox, continue and sign-in buttons, loading views
 * and an included footer. inflate builds the view tree and passes it to bind, which looks up each
 * child by id in a fixed order and stops at the first one that is absent. The included footer is
 * bound through LabelsFooterBinding partway through the lookups, so this class holds a nested
 * binding as well as plain views. All fields are final and set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.melaleuca.cn.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenCheckBox;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenToastableLayout;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.evrinex.evrinex.core.common.view.ui.RWTextInputLayout;

public final class CompanySignUpDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressButton btnContinue;

  @NonNull
  public final MaterialButton btnSignIn;

  @NonNull
  public final TorveFenCheckBox cbRules;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final FrameLayout flLoader;

  /**
   * A nested binding rather than a view; its own views are reached through it, and its root is the
   * view found under R.id.footer.
   */
  @NonNull
  public final LabelsFooterBinding footerBinding;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final Space space;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TorveFenToastableLayout swipeToast;

  @NonNull
  public final RWTextInputLayout tilFirstName;

  @NonNull
  public final RWTextInputLayout tilLastName;

  @NonNull
  public final TextView tvConsentRequired;

  @NonNull
  public final TextView tvFirstNameHint;

  /**
   * Found under id tvLabel, not under a name matching this field.
   */
  @NonNull
  public final TranslatableCompatTextView labelText;

  @NonNull
  public final TextView tvLastNameHint;

  @NonNull
  public final TextView tvMessage;

  /**
   * Only reached from bind, once all twenty views and the footerBinding binding have been found.
   */
  private CompanySignUpDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressButton btnContinue, @NonNull MaterialButton btnSignIn,
      @NonNull TorveFenCheckBox cbRules, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull FrameLayout flLoader,
      @NonNull LabelsFooterBinding footerBinding, @NonNull ImageView ivCover, @NonNull ImageView ivLogo,
      @NonNull ProgressBar pbProgress, @NonNull Space space, @NonNull NestedScrollView svContent,
      @NonNull TorveFenToastableLayout swipeToast, @NonNull RWTextInputLayout tilFirstName,
      @NonNull RWTextInputLayout tilLastName, @NonNull TextView tvConsentRequired,
      @NonNull TextView tvFirstNameHint, @NonNull TranslatableCompatTextView labelText,
      @NonNull TextView tvLastNameHint, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnSignIn = btnSignIn;
    this.cbRules = cbRules;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.flLoader = flLoader;
    this.footerBinding = footerBinding;
    this.ivCover = ivCover;
    this.ivLogo = ivLogo;
    this.pbProgress = pbProgress;
    this.space = space;
    this.svContent = svContent;
    this.swipeToast = swipeToast;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tvConsentRequired = tvConsentRequired;
    this.tvFirstNameHint = tvFirstNameHint;
    this.labelText = labelText;
    this.tvLastNameHint = tvLastNameHint;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attach set to false and then adds the root itself, so the binding's root is
   * always the inflated layout and not the parent that LayoutInflater returns when attaching. When
   * attachToParent is true, parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static CompanySignUpDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_company_sign_up_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws only once the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Each lookup sets id first, then breaks out of the labelled block on null; code after the block
   * turns that id into its resource name and throws. For example, if etLastName is absent while
   * the five ids before it resolve, the message ends in id/etLastName and no later id is checked.
   * Success returns from inside the block, so the throw is reached only on a miss.
   */
  @NonNull
  public static CompanySignUpDetailsBinding bind(@NonNull View rootView) {
    // id is set before each lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnContinue;
      ProgressButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btnSignIn;
      MaterialButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.cbRules;
      TorveFenCheckBox cbRules = ViewBindings.findChildViewById(rootView, id);
      if (cbRules == null) {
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

      id = R.id.flLoader;
      FrameLayout flLoader = ViewBindings.findChildViewById(rootView, id);
      if (flLoader == null) {
        break missingId;
      }

      // The include's own id is what is looked up here, so a missing include is reported as
      // id/footer.
      id = R.id.footer;
      // footerBinding is an included layout. It is found as a plain View and handed to
      // LabelsFooterBinding, which checks its own children. A failure there throws before any
      // later id here is checked.
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The nested binding, not the raw footer view, is what gets stored in the field.
      LabelsFooterBinding binding_footer = LabelsFooterBinding.bind(footerBinding);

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

      id = R.id.tilFirstName;
      RWTextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      RWTextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tvConsentRequired;
      TextView tvConsentRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvConsentRequired == null) {
        break missingId;
      }

      id = R.id.tvFirstNameHint;
      TextView tvFirstNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstNameHint == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TranslatableCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.tvLastNameHint;
      TextView tvLastNameHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLastNameHint == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException only once every id has been found.
      return new CompanySignUpDetailsBinding((ConstraintLayout) rootView, btnContinue, btnSignIn,
          cbRules, etFirstName, etLastName, flLoader, binding_footer, ivCover, ivLogo, pbProgress,
          space, svContent, swipeToast, tilFirstName, tilLastName, tvConsentRequired,
          tvFirstNameHint, labelText, tvLastNameHint, tvMessage);
    }
    // getResourceName yields the full package:type/entry form, so the message names the id as it
    // is declared in resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
