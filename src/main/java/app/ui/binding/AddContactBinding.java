/*
 * Gives typed access to the add_contact layout: a LinearLayout root and four translatable text
 * views. inflate creates the tree without attaching it, optionally adds it to a parent, then calls
 * bind, which resolves the four text views in a fixed order and returns the binding only when all
 * are present.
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
 * Holds the views of the add_contact layout that its callers use; bind throws naming the first
 * missing id.
 */
public final class AddContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TranslatableCompatTextView tvCancel;

  @NonNull
  public final TranslatableCompatTextView tvCreateContact;

  @NonNull
  public final TranslatableCompatTextView tvImportContacts;

  @NonNull
  public final TranslatableCompatTextView tvTitle;

  /**
   * Private so every instance comes from bind, after each argument has been checked for null.
   */
  private AddContactBinding(@NonNull LinearLayout rootView, @NonNull TranslatableCompatTextView tvCancel, @NonNull TranslatableCompatTextView tvCreateContact, @NonNull TranslatableCompatTextView tvImportContacts, @NonNull TranslatableCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCreateContact = tvCreateContact;
    this.tvImportContacts = tvImportContacts;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params; if attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.add_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddContactBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below can name whichever id was being searched when
    // the break happened.
    int id;
    // Lookups run tvCancel, tvCreateContact, tvImportContacts, tvTitle; if tvCreateContact and
    // tvTitle were both absent, the break happens at tvCreateContact and only it is named.
    missingId: {
      id = R.id.tvCancel;
      TranslatableCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCreateContact;
      TranslatableCompatTextView tvCreateContact = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateContact == null) {
        break missingId;
      }

      id = R.id.tvImportContacts;
      TranslatableCompatTextView tvImportContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvImportContacts == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // A view under this id of another class than TranslatableCompatTextView fails here with
      // ClassCastException, not with the missing-view exception.
      TranslatableCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new AddContactBinding((LinearLayout) rootView, tvCancel, tvCreateContact, tvImportContacts, tvTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
