/*
 * Binds the layout_fragment_settings screen: label texts, option rows, a language value text and a
 * nested toolbar binding. inflate creates the tree and calls bind, which checks eighteen ids in
 * order. Seventeen of them are kept as plain views; the toolbar is found as a View and then turned
 * into its own binding. The first id not found stops the walk and is reported in a
 * NullPointerException; otherwise every field, toolbar included, is set once and never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.core.common.customs.views.TranslatableCompatTextView;
import com.melaleuca.cn.R;

/**
 * Holds the views of the layout_fragment_settings layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class SettingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView accountDeletionLabel;

  /**
   * Option rows are typed as LinearLayout, so each row's view must be one, or the lookup's cast
   * fails.
   */
  @NonNull
  public final LinearLayout accountDeletionOption;

  /**
   * Not every option row has a matching label field; changePasswordOption, for one, has none here.
   */
  @NonNull
  public final LinearLayout changePasswordOption;

  @NonNull
  public final LinearLayout editLanguageOption;

  @NonNull
  public final LinearLayout editNotificationsOption;

  @NonNull
  public final TranslatableCompatTextView editProfileLabel;

  @NonNull
  public final LinearLayout editProfileOption;

  @NonNull
  public final TranslatableCompatTextView languageLabel;

  /**
   * A separate text view from languageLabel, bound by its own id, so the two can be set
   * independently.
   */
  @NonNull
  public final TranslatableCompatTextView languageValue;

  @NonNull
  public final TranslatableCompatTextView notificationsLabel;

  @NonNull
  public final TranslatableCompatTextView privacyLabel;

  @NonNull
  public final LinearLayout privacyOption;

  @NonNull
  public final TranslatableCompatTextView securityLabel;

  @NonNull
  public final LinearLayout socialAccountOption;

  @NonNull
  public final TranslatableCompatTextView socialAccountsLabel;

  @NonNull
  public final TranslatableCompatTextView termsLabel;

  @NonNull
  public final LinearLayout termsOption;

  /**
   * Holds a binding rather than a view; the toolbar's own root is reached through
   * toolbar.getRoot().
   */
  @NonNull
  public final SettingsToolbarBinding toolbar;

  /**
   * Takes nineteen arguments in the exact order bind passes them. Many share a type, so reordering
   * either side would compile and mix up views.
   */
  private SettingsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView accountDeletionLabel, @NonNull LinearLayout accountDeletionOption, @NonNull LinearLayout changePasswordOption, @NonNull LinearLayout editLanguageOption, @NonNull LinearLayout editNotificationsOption, @NonNull TranslatableCompatTextView editProfileLabel, @NonNull LinearLayout editProfileOption, @NonNull TranslatableCompatTextView languageLabel, @NonNull TranslatableCompatTextView languageValue, @NonNull TranslatableCompatTextView notificationsLabel, @NonNull TranslatableCompatTextView privacyLabel, @NonNull LinearLayout privacyOption, @NonNull TranslatableCompatTextView securityLabel, @NonNull LinearLayout socialAccountOption, @NonNull TranslatableCompatTextView socialAccountsLabel, @NonNull TranslatableCompatTextView termsLabel, @NonNull LinearLayout termsOption, @NonNull SettingsToolbarBinding toolbar) {
    this.rootView = rootView;
    this.accountDeletionLabel = accountDeletionLabel;
    this.accountDeletionOption = accountDeletionOption;
    this.changePasswordOption = changePasswordOption;
    this.editLanguageOption = editLanguageOption;
    this.editNotificationsOption = editNotificationsOption;
    this.editProfileLabel = editProfileLabel;
    this.editProfileOption = editProfileOption;
    this.languageLabel = languageLabel;
    this.languageValue = languageValue;
    this.notificationsLabel = notificationsLabel;
    this.privacyLabel = privacyLabel;
    this.privacyOption = privacyOption;
    this.securityLabel = securityLabel;
    this.socialAccountOption = socialAccountOption;
    this.socialAccountsLabel = socialAccountsLabel;
    this.termsLabel = termsLabel;
    this.termsOption = termsOption;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the returned view is the layout root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.layout_fragment_settings, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any failed lookup into a jump to the throw below, with id naming
    // that lookup.
    missingId: {
      // accountDeletionLabel is checked first, so a root that has none of these ids reports
      // accountDeletionLabel.
      id = R.id.accountDeletionLabel;
      TranslatableCompatTextView accountDeletionLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionLabel == null) {
        break missingId;
      }

      id = R.id.accountDeletionOption;
      LinearLayout accountDeletionOption = ViewBindings.findChildViewById(rootView, id);
      if (accountDeletionOption == null) {
        break missingId;
      }

      id = R.id.changePasswordOption;
      LinearLayout changePasswordOption = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordOption == null) {
        break missingId;
      }

      id = R.id.editLanguageOption;
      LinearLayout editLanguageOption = ViewBindings.findChildViewById(rootView, id);
      if (editLanguageOption == null) {
        break missingId;
      }

      id = R.id.editNotificationsOption;
      LinearLayout editNotificationsOption = ViewBindings.findChildViewById(rootView, id);
      if (editNotificationsOption == null) {
        break missingId;
      }

      id = R.id.editProfileLabel;
      TranslatableCompatTextView editProfileLabel = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLabel == null) {
        break missingId;
      }

      id = R.id.editProfileOption;
      LinearLayout editProfileOption = ViewBindings.findChildViewById(rootView, id);
      if (editProfileOption == null) {
        break missingId;
      }

      // From here the label and value views are checked in sequence; if languageLabel is present
      // but languageValue is not, the message names languageValue.
      id = R.id.languageLabel;
      TranslatableCompatTextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.languageValue;
      TranslatableCompatTextView languageValue = ViewBindings.findChildViewById(rootView, id);
      if (languageValue == null) {
        break missingId;
      }

      id = R.id.notificationsLabel;
      TranslatableCompatTextView notificationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLabel == null) {
        break missingId;
      }

      id = R.id.privacyLabel;
      TranslatableCompatTextView privacyLabel = ViewBindings.findChildViewById(rootView, id);
      if (privacyLabel == null) {
        break missingId;
      }

      id = R.id.privacyOption;
      LinearLayout privacyOption = ViewBindings.findChildViewById(rootView, id);
      if (privacyOption == null) {
        break missingId;
      }

      id = R.id.securityLabel;
      TranslatableCompatTextView securityLabel = ViewBindings.findChildViewById(rootView, id);
      if (securityLabel == null) {
        break missingId;
      }

      id = R.id.socialAccountOption;
      LinearLayout socialAccountOption = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountOption == null) {
        break missingId;
      }

      id = R.id.socialAccountsLabel;
      TranslatableCompatTextView socialAccountsLabel = ViewBindings.findChildViewById(rootView, id);
      if (socialAccountsLabel == null) {
        break missingId;
      }

      id = R.id.termsLabel;
      TranslatableCompatTextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      // termsOption is the last plain view; after it only the toolbar remains to be found.
      id = R.id.termsOption;
      LinearLayout termsOption = ViewBindings.findChildViewById(rootView, id);
      if (termsOption == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class with this id passes; only its children are
      // checked, by the nested bind.
      id = R.id.toolbar;
      View toolbar_ = ViewBindings.findChildViewById(rootView, id);
      if (toolbar_ == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found. Anything SettingsToolbarBinding.bind throws
      // passes straight out of this method, because the error path below handles only breaks.
      SettingsToolbarBinding toolbar = SettingsToolbarBinding.bind(toolbar_);

      // Reached once all seventeen views and the toolbar binding are in hand. A root that is not a
      // LinearLayout fails this cast.
      return new SettingsFragmentBinding((LinearLayout) rootView, accountDeletionLabel, accountDeletionOption, changePasswordOption, editLanguageOption, editNotificationsOption, editProfileLabel, editProfileOption, languageLabel, languageValue, notificationsLabel, privacyLabel, privacyOption, securityLabel, socialAccountOption, socialAccountsLabel, termsLabel, termsOption, toolbar);
    }
    // id is the last id assigned before the break, for example termsLabel when every earlier
    // lookup succeeded and termsLabel did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
