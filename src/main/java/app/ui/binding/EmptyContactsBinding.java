/*
 * Holds the views of an empty-contacts state inside a LinearLayout: an image, a title, a message,
 * and two outlined buttons for adding or importing contacts. bind is the only factory. It looks up
 * five children, reuses the root itself as the container field, and throws, naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melaleuca.cn.R;
import com.evrinex.evrinex.bundleTorveFen.uicomponents.TorveFenOutlinedButton;

public final class EmptyContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TorveFenOutlinedButton btnAddContact;

  @NonNull
  public final TorveFenOutlinedButton btnImportContacts;

  @NonNull
  public final ImageView ivContactsEmpty;

  /**
   * Always the same object as rootView: bind passes the root for both fields, and both fields are
   * final.
   */
  @NonNull
  public final LinearLayout contactsEmptyContainer;

  @NonNull
  public final TextView noContactsMessage;

  @NonNull
  public final TextView noContactsTitle;

  private EmptyContactsBinding(@NonNull LinearLayout rootView,
      @NonNull TorveFenOutlinedButton btnAddContact,
      @NonNull TorveFenOutlinedButton btnImportContacts, @NonNull ImageView ivContactsEmpty,
      @NonNull LinearLayout contactsEmptyContainer, @NonNull TextView noContactsMessage,
      @NonNull TextView noContactsTitle) {
    this.rootView = rootView;
    this.btnAddContact = btnAddContact;
    this.btnImportContacts = btnImportContacts;
    this.ivContactsEmpty = ivContactsEmpty;
    this.contactsEmptyContainer = contactsEmptyContainer;
    this.noContactsMessage = noContactsMessage;
    this.noContactsTitle = noContactsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyContactsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnAddContact;
      TorveFenOutlinedButton btnAddContact = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContact == null) {
        break missingId;
      }

      id = R.id.btnImportContacts;
      TorveFenOutlinedButton btnImportContacts = ViewBindings.findChildViewById(rootView, id);
      if (btnImportContacts == null) {
        break missingId;
      }

      id = R.id.ivContactsEmpty;
      ImageView ivContactsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivContactsEmpty == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by a cast and not by a lookup, because
      // the child search never tests the root view. This step cannot break out of the block, but
      // it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contactsEmptyContainer = (LinearLayout) rootView;

      // The ids begin with tv while the fields drop that prefix. When tracing a missing-view
      // message, search for the id, not the field name.
      id = R.id.tvNoContactsMessage;
      TextView noContactsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noContactsMessage == null) {
        break missingId;
      }

      id = R.id.tvNoContactsTitle;
      TextView noContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noContactsTitle == null) {
        break missingId;
      }

      // rootView is cast a second time here; this cast cannot fail, because the same cast in the
      // container step already succeeded or threw.
      return new EmptyContactsBinding((LinearLayout) rootView, btnAddContact, btnImportContacts,
          ivContactsEmpty, contactsEmptyContainer, noContactsMessage, noContactsTitle);
    }
    // Reached only by a break, with id naming the first absent view; for example,
    // R.id.ivContactsEmpty when both buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
