/*
 * Gives typed access to six views of the contact conflict layout under a LinearLayout root: an
 * avatar image, three text views and two progress buttons. Each inflate overload inflates that
 * layout and passes its root to bind. bind can also be called on a view inflated elsewhere. bind
 * resolves the ids in field order and builds the instance only when all six are present; otherwise
 * it throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.ProgressButton;
import com.melaleuca.cn.R;

/**
 * Binds the views of fragment contact conflict (layout fragment_contact_conflict).
 */
public final class ContactFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContactAvatar;

  @NonNull
  public final TextView tvContactType;

  @NonNull
  public final TextView tvContactName;

  /**
   * The lookup result is assigned to this button type. An id that maps to another widget class
   * therefore fails with ClassCastException at the assignment, not with the missing-view message.
   */
  @NonNull
  public final ProgressButton btnOverrideContact;

  @NonNull
  public final ProgressButton btnKeepData;

  @NonNull
  public final TextView tvSelectedContact;

  /**
   * Private, so instances exist only once bind has found all six views.
   */
  private ContactFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContactAvatar, @NonNull TextView tvContactType, @NonNull TextView tvContactName, @NonNull ProgressButton btnOverrideContact, @NonNull ProgressButton btnKeepData, @NonNull TextView tvSelectedContact) {
    this.rootView = rootView;
    this.ivContactAvatar = ivContactAvatar;
    this.tvContactType = tvContactType;
    this.tvContactName = tvContactName;
    this.btnOverrideContact = btnOverrideContact;
    this.btnKeepData = btnKeepData;
    this.tvSelectedContact = tvSelectedContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root and not parent.
    // Attaching, when asked for, is done separately.
    View root = inflater.inflate(R.layout.fragment_contact_conflict, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Inflates into parent and attaches the new view to it. */
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Same as the three-argument form with attachToParent true. The root is added as parent's last
    // child before bind runs.
    return inflate(inflater, parent, true);
  }

  @NonNull
  public static ContactFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out with id still holding the id just sought. A layout missing both
    // btnKeepData and tvSelectedContact reports btnKeepData.
    missingId: {
      id = R.id.ivContactAvatar;
      ImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.tvContactType;
      TextView tvContactType = ViewBindings.findChildViewById(rootView, id);
      if (tvContactType == null) {
        break missingId;
      }

      id = R.id.tvContactName;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.btnOverrideContact;
      ProgressButton btnOverrideContact = ViewBindings.findChildViewById(rootView, id);
      if (btnOverrideContact == null) {
        break missingId;
      }

      id = R.id.btnKeepData;
      ProgressButton btnKeepData = ViewBindings.findChildViewById(rootView, id);
      if (btnKeepData == null) {
        break missingId;
      }

      id = R.id.tvSelectedContact;
      TextView tvSelectedContact = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedContact == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded. The cast requires the root to be a LinearLayout.
      return new ContactFragmentBinding((LinearLayout) rootView, ivContactAvatar, tvContactType, tvContactName, btnOverrideContact, btnKeepData, tvSelectedContact);
    }
    // The raw id is turned into its full resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
