/*
 * Binds the sheet_add_contact layout, a LinearLayout root holding an AddLabelsView, an avatar
 * image, edit texts with two input layouts, many text views, two chip groups, two horizontal
 * scroll views, a recycler view, a progress bar and several containers. The inflate overloads all
 * end in the three-argument form, which inflates detached, attaches on request and calls bind.
 * bind resolves thirty-five child ids in a fixed order and constructs the binding only when every
 * one is found, so no public field is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.contacts.manage.addcontact.compounds.labels.AddLabelsView;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenTextInputLayout;
import com.google.android.material.chip.ChipGroup;
import com.melaleuca.cn.R;

/**
 * Binds the views of sheet add contact (layout sheet_add_contact).
 */
public final class TorveFenAddContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A custom AddLabelsView, so bind requires the view at labelsContainer to be of this class.
   */
  @NonNull
  public final AddLabelsView labelsContainer;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout methodsSection;

  /**
   * Only the first-name and birthday inputs have a TorveFenTextInputLayout field. The other edit
   * texts are bound without a wrapping layout field.
   */
  @NonNull
  public final TorveFenTextInputLayout firstNameLayout;

  @NonNull
  public final TorveFenTextInputLayout birthdayLayout;

  /**
   * Typed as plain EditText, so any EditText subclass at this id satisfies bind.
   */
  @NonNull
  public final EditText firstNameInput;

  @NonNull
  public final EditText lastNameInput;

  /**
   * saveButton and cancelButton are typed TextView, so any TextView subclass at those ids
   * satisfies bind.
   */
  @NonNull
  public final TextView saveButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The binding attaches no adapter or layout manager to this list.
   */
  @NonNull
  public final RecyclerView methodsList;

  @NonNull
  public final TextView cancelButton;

  /**
   * The language ChipGroup and languageScrollView are looked up independently, so each needs its
   * own id in the layout.
   */
  @NonNull
  public final ChipGroup languageGroup;

  @NonNull
  public final TextView languageHint;

  @NonNull
  public final HorizontalScrollView languageScrollView;

  @NonNull
  public final ChipGroup contactTypeGroup;

  @NonNull
  public final TextView contactTypeHint;

  @NonNull
  public final HorizontalScrollView typeScrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView firstNameHint;

  @NonNull
  public final TextView lastNameHint;

  @NonNull
  public final TextView aboutTitle;

  @NonNull
  public final TextView descriptionHint;

  @NonNull
  public final TextView addressHint;

  @NonNull
  public final TextView birthdayHint;

  @NonNull
  public final TextView methodsTitle;

  /**
   * birthdayInput is an EditText while birthdayLayout is a TorveFenTextInputLayout. They are
   * separate lookups, and nothing here ties one to the other.
   */
  @NonNull
  public final EditText birthdayInput;

  @NonNull
  public final EditText descriptionInput;

  @NonNull
  public final EditText addressInput;

  /** Shown only when an existing contact is edited: "Delete contact". */
  @NonNull
  public final FrameLayout deleteUserContainer;

  /**
   * Looked up from the root like every other view, not from inside deleteUserContainer.
   */
  @NonNull
  public final TextView deleteUserButton;

  /** Unlink section, shown on the edit screen for a contact linked to a user. */
  @NonNull
  public final FrameLayout unlinkContactContainer;

  /**
   * unlinkContactSection, unlinkDetailsText and unlinkButton are each fetched from the root, so
   * their nesting in the layout does not affect bind.
   */
  @NonNull
  public final LinearLayout unlinkContactSection;

  @NonNull
  public final TextView unlinkDetailsText;

  @NonNull
  public final TextView unlinkButton;

  /**
   * Takes thirty-six references: the root plus one per lookup in bind. Argument order must match
   * the field order, since many neighbouring parameters share TextView or EditText types and a
   * swap would still compile.
   */
  private TorveFenAddContactBinding(@NonNull LinearLayout rootView, @NonNull AddLabelsView labelsContainer, @NonNull FrameLayout progressContainer, @NonNull ImageView avatarImage, @NonNull LinearLayout methodsSection, @NonNull TorveFenTextInputLayout firstNameLayout, @NonNull TorveFenTextInputLayout birthdayLayout, @NonNull EditText firstNameInput, @NonNull EditText lastNameInput, @NonNull TextView saveButton, @NonNull ProgressBar progressBar, @NonNull RecyclerView methodsList, @NonNull TextView cancelButton, @NonNull ChipGroup languageGroup, @NonNull TextView languageHint, @NonNull HorizontalScrollView languageScrollView, @NonNull ChipGroup contactTypeGroup, @NonNull TextView contactTypeHint, @NonNull HorizontalScrollView typeScrollView, @NonNull TextView titleText, @NonNull TextView firstNameHint, @NonNull TextView lastNameHint, @NonNull TextView aboutTitle, @NonNull TextView descriptionHint, @NonNull TextView addressHint, @NonNull TextView birthdayHint, @NonNull TextView methodsTitle, @NonNull EditText birthdayInput, @NonNull EditText descriptionInput, @NonNull EditText addressInput, @NonNull FrameLayout deleteUserContainer, @NonNull TextView deleteUserButton, @NonNull FrameLayout unlinkContactContainer, @NonNull LinearLayout unlinkContactSection, @NonNull TextView unlinkDetailsText, @NonNull TextView unlinkButton) {
    this.rootView = rootView;
    this.labelsContainer = labelsContainer;
    this.progressContainer = progressContainer;
    this.avatarImage = avatarImage;
    this.methodsSection = methodsSection;
    this.firstNameLayout = firstNameLayout;
    this.birthdayLayout = birthdayLayout;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.saveButton = saveButton;
    this.progressBar = progressBar;
    this.methodsList = methodsList;
    this.cancelButton = cancelButton;
    this.languageGroup = languageGroup;
    this.languageHint = languageHint;
    this.languageScrollView = languageScrollView;
    this.contactTypeGroup = contactTypeGroup;
    this.contactTypeHint = contactTypeHint;
    this.typeScrollView = typeScrollView;
    this.titleText = titleText;
    this.firstNameHint = firstNameHint;
    this.lastNameHint = lastNameHint;
    this.aboutTitle = aboutTitle;
    this.descriptionHint = descriptionHint;
    this.addressHint = addressHint;
    this.birthdayHint = birthdayHint;
    this.methodsTitle = methodsTitle;
    this.birthdayInput = birthdayInput;
    this.descriptionInput = descriptionInput;
    this.addressInput = addressInput;
    this.deleteUserContainer = deleteUserContainer;
    this.deleteUserButton = deleteUserButton;
    this.unlinkContactContainer = unlinkContactContainer;
    this.unlinkContactSection = unlinkContactSection;
    this.unlinkDetailsText = unlinkDetailsText;
    this.unlinkButton = unlinkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast and stored; it never changes after
    // construction.
    return rootView;
  }

  @NonNull
  public static TorveFenAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TorveFenAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the sheet root. If inflate attached
    // directly it would return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.sheet_add_contact, parent, false);
    // Attachment happens only on request and needs a non-null parent; true with null throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static TorveFenAddContactBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static TorveFenAddContactBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; only its value at the moment of a break is used.
    int id;
    missingId: {
      // Lookups follow a fixed order, which sets the reported id when several views are missing.
      // labelsContainer is checked first and unlinkButton last.
      id = R.id.labelsContainer;
      AddLabelsView labelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelsContainer == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.methodsSection;
      LinearLayout methodsSection = ViewBindings.findChildViewById(rootView, id);
      if (methodsSection == null) {
        break missingId;
      }

      // firstNameLayout and firstNameInput are separate lookups, and the layout is checked two
      // steps before the input.
      id = R.id.firstNameLayout;
      TorveFenTextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.birthdayLayout;
      TorveFenTextInputLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthdayLayout == null) {
        break missingId;
      }

      id = R.id.firstNameInput;
      EditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      EditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // This progressBar and progressContainer are independent lookups, each required on its own.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast to RecyclerView happens on assignment, so a different view class at methodsList
      // throws ClassCastException rather than yielding null.
      id = R.id.methodsList;
      RecyclerView methodsList = ViewBindings.findChildViewById(rootView, id);
      if (methodsList == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Each ChipGroup is found before its scroll view, so with both missing the message names the
      // ChipGroup.
      id = R.id.languageGroup;
      ChipGroup languageGroup = ViewBindings.findChildViewById(rootView, id);
      if (languageGroup == null) {
        break missingId;
      }

      id = R.id.languageHint;
      TextView languageHint = ViewBindings.findChildViewById(rootView, id);
      if (languageHint == null) {
        break missingId;
      }

      id = R.id.languageScrollView;
      HorizontalScrollView languageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (languageScrollView == null) {
        break missingId;
      }

      id = R.id.contactTypeGroup;
      ChipGroup contactTypeGroup = ViewBindings.findChildViewById(rootView, id);
      if (contactTypeGroup == null) {
        break missingId;
      }

      id = R.id.contactTypeHint;
      TextView contactTypeHint = ViewBindings.findChildViewById(rootView, id);
      if (contactTypeHint == null) {
        break missingId;
      }

      id = R.id.typeScrollView;
      HorizontalScrollView typeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (typeScrollView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.firstNameHint;
      TextView firstNameHint = ViewBindings.findChildViewById(rootView, id);
      if (firstNameHint == null) {
        break missingId;
      }

      id = R.id.lastNameHint;
      TextView lastNameHint = ViewBindings.findChildViewById(rootView, id);
      if (lastNameHint == null) {
        break missingId;
      }

      id = R.id.aboutTitle;
      TextView aboutTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitle == null) {
        break missingId;
      }

      id = R.id.descriptionHint;
      TextView descriptionHint = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHint == null) {
        break missingId;
      }

      id = R.id.addressHint;
      TextView addressHint = ViewBindings.findChildViewById(rootView, id);
      if (addressHint == null) {
        break missingId;
      }

      id = R.id.birthdayHint;
      TextView birthdayHint = ViewBindings.findChildViewById(rootView, id);
      if (birthdayHint == null) {
        break missingId;
      }

      id = R.id.methodsTitle;
      TextView methodsTitle = ViewBindings.findChildViewById(rootView, id);
      if (methodsTitle == null) {
        break missingId;
      }

      // The three remaining edit texts come late in the order, after every plain text view. A
      // layout lacking both birthdayHint and birthdayInput therefore reports birthdayHint.
      id = R.id.birthdayInput;
      EditText birthdayInput = ViewBindings.findChildViewById(rootView, id);
      if (birthdayInput == null) {
        break missingId;
      }

      id = R.id.descriptionInput;
      EditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.addressInput;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      // The delete and unlink views are checked like the rest, so the layout must always contain
      // them. Visibility plays no part in the lookup.
      id = R.id.deleteUserContainer;
      FrameLayout deleteUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserContainer == null) {
        break missingId;
      }

      id = R.id.deleteUserButton;
      TextView deleteUserButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserButton == null) {
        break missingId;
      }

      id = R.id.unlinkContactContainer;
      FrameLayout unlinkContactContainer = ViewBindings.findChildViewById(rootView, id);
      if (unlinkContactContainer == null) {
        break missingId;
      }

      id = R.id.unlinkContactSection;
      LinearLayout unlinkContactSection = ViewBindings.findChildViewById(rootView, id);
      if (unlinkContactSection == null) {
        break missingId;
      }

      id = R.id.unlinkDetailsText;
      TextView unlinkDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (unlinkDetailsText == null) {
        break missingId;
      }

      // unlinkButton is the last lookup, so reaching the constructor below means all thirty-five
      // were found.
      id = R.id.unlinkButton;
      TextView unlinkButton = ViewBindings.findChildViewById(rootView, id);
      if (unlinkButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. It runs after every lookup, so a wrong root type
      // surfaces only when all children exist.
      return new TorveFenAddContactBinding((LinearLayout) rootView, labelsContainer, progressContainer, avatarImage, methodsSection, firstNameLayout, birthdayLayout, firstNameInput, lastNameInput, saveButton, progressBar, methodsList, cancelButton, languageGroup, languageHint, languageScrollView, contactTypeGroup, contactTypeHint, typeScrollView, titleText, firstNameHint, lastNameHint, aboutTitle, descriptionHint, addressHint, birthdayHint, methodsTitle, birthdayInput, descriptionInput, addressInput, deleteUserContainer, deleteUserButton, unlinkContactContainer, unlinkContactSection, unlinkDetailsText, unlinkButton);
    }
    // For example, a layout with every view except addressInput gives a message ending in
    // id/addressInput, since all earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
